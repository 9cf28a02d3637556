/*
 * Binds the generic AbstractDaoImpl to the EvrAreaAdmissionScore entity class, using id as the
 * name of its key column.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrAreaAdmissionScoreDao;
import com.braravik.base.entity.EvrAreaAdmissionScore;

public class EvrAreaAdmissionScoreDaoImpl extends AbstractDaoImpl<EvrAreaAdmissionScore> implements EvrAreaAdmissionScoreDao{

	@Override
	public Class<EvrAreaAdmissionScore> getMyClass() {
		
		return EvrAreaAdmissionScore.class;
	}

	@Override
	public String getMyId() {
		
		return "id";
	}

}
