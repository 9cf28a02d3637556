/*
 * Loads every row of the voip table as Voip objects, using a fixed select with no parameters
 * through the inherited getList helper.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.VoipDao;
import com.braravik.base.entity.Voip;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

public class VoipDaoImpl extends BaseDao<Voip> implements VoipDao {

	@Override
	public List<Voip> getVoipList() throws Exception {
		String sql = " select * from voip ";

		List<Voip> list = this.getList(sql, Voip.class);
		return list;
	}

}
