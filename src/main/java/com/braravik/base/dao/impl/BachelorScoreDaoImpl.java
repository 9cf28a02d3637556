/*
 * Binds AbstractDaoImpl to BachelorScore with bachelor_score_id as its id column, and adds one
 * lookup keyed by year and area.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.BachelorScoreDao;
import com.braravik.base.entity.BachelorScore;

public class BachelorScoreDaoImpl extends AbstractDaoImpl<BachelorScore> implements BachelorScoreDao {

	@Override
	public Class<BachelorScore> getMyClass() {
		return BachelorScore.class;
	}

	@Override
	public String getMyId() {
		return "bachelor_score_id";
	}

	@Override
	public BachelorScore queryScore(BachelorScore bachelor) throws Exception {
		// Takes year and area_id from the given entity, fixes type to '1' and returns at most one
		// row.
		String sql = "select * from bachelor_score where year = ? and type= '1' and area_id = ? limit 1";
		BachelorScore list = (BachelorScore) getEntity(sql, new Object[]{bachelor.getYear(),bachelor.getAreaId()}, BachelorScore.class);
		return list;
	}

}
