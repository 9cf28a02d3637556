package com.braravik.base.service.evr;

/**
 * @Description 评测报告推荐学校Service层
 *
 */
public interface EvrReportRecommendSchoolService {
	
}
