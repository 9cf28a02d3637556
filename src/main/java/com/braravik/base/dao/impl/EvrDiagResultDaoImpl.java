/*
 * Binds the generic AbstractDaoImpl to the EvrDiagResult entity class, with id as the name of its
 * key column.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrDiagResultDao;
import com.braravik.base.entity.EvrDiagResult;

public class EvrDiagResultDaoImpl extends AbstractDaoImpl<EvrDiagResult> implements EvrDiagResultDao{

	@Override
	public Class<EvrDiagResult> getMyClass() {
		
		return EvrDiagResult.class;
	}

	@Override
	public String getMyId() {
		
		return "id";
	}

}
