package com.braravik.base.dao;

import com.braravik.base.entity.EvrAreaAdmissionScore;

/**
 * 评估地区录取线
 *
 */
public interface EvrAreaAdmissionScoreDao extends AbstractDao<EvrAreaAdmissionScore>  {

	
}
