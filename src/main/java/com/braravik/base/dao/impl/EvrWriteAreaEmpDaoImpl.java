/*
 * Binds the generic AbstractDaoImpl to the EvrWriteAreaEmp entity class, with id as the name of
 * its key column.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrWriteAreaEmpDao;
import com.braravik.base.entity.EvrWriteAreaEmp;

public class EvrWriteAreaEmpDaoImpl extends AbstractDaoImpl<EvrWriteAreaEmp> implements EvrWriteAreaEmpDao{

	@Override
	public Class<EvrWriteAreaEmp> getMyClass() {
		
		return EvrWriteAreaEmp.class;
	}

	@Override
	public String getMyId() {
		
		return "id";
	}

}
