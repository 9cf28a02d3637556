package com.braravik.base.dao;

import com.braravik.base.entity.BachelorScore;

/**
 * Only adds queryScore, which takes a filled BachelorScore as its criteria.
 */
public interface BachelorScoreDao extends AbstractDao<BachelorScore>{
	
	/**
	 * 根据条件查询
	 * 
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public BachelorScore queryScore(BachelorScore param) throws Exception;
}
