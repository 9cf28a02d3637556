package com.braravik.base.dao;

import com.braravik.base.entity.EvrDiagResult;

/**
 * 评估分析报告 评估根报告
 *
 */
public interface EvrDiagResultDao extends AbstractDao<EvrDiagResult>  {

	
}
