/*
 * Binds the EvrWriteInfoTemp entity to the inherited AbstractDaoImpl operations, giving "id" as
 * its id name, and adds no queries of its own.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrWriteInfoTempDao;
import com.braravik.base.entity.EvrWriteInfoTemp;

public class EvrWriteInfoTempDaoImpl extends
		AbstractDaoImpl<EvrWriteInfoTemp> implements EvrWriteInfoTempDao {

	@Override
	public Class<EvrWriteInfoTemp> getMyClass() {
		return EvrWriteInfoTemp.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

}
