package com.braravik.base.service.evr;

/**
 * @Description evr院校专业Service层
 *
 */
public interface EvrUniversitySpecialtyService {
	
}
