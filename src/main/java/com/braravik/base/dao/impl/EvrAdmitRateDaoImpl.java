/*
 * Binds the generic AbstractDaoImpl to the EvrAdmitRate entity class with id as its key column
 * name.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrAdmitRateDao;
import com.braravik.base.entity.EvrAdmitRate;

public class EvrAdmitRateDaoImpl extends AbstractDaoImpl<EvrAdmitRate> implements EvrAdmitRateDao{

	@Override
	public Class<EvrAdmitRate> getMyClass() {
		
		return EvrAdmitRate.class;
	}

	@Override
	public String getMyId() {
		
		return "id";
	}

}
