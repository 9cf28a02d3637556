package com.braravik.base.dao;

import com.braravik.base.entity.EvrAdmitRate;

/**
 * 评估录取率
 *
 */
public interface EvrAdmitRateDao extends AbstractDao<EvrAdmitRate>  {

	
}
