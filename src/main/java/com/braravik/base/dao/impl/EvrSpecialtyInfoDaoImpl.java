/*
 * Binds the generic AbstractDaoImpl to the EvrSpecialtyInfo entity class, using id as the name of
 * its key column.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrSpecialtyInfoDao;
import com.braravik.base.entity.EvrSpecialtyInfo;

public class EvrSpecialtyInfoDaoImpl extends AbstractDaoImpl<EvrSpecialtyInfo> implements EvrSpecialtyInfoDao{

	@Override
	public Class<EvrSpecialtyInfo> getMyClass() {
		
		return EvrSpecialtyInfo.class;
	}

	@Override
	public String getMyId() {
		
		return "id";
	}



}
