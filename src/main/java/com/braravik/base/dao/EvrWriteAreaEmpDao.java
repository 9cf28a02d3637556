/*
 * Binds AbstractDao to EvrWriteAreaEmp and adds no methods of its own.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.EvrWriteAreaEmp;

public interface EvrWriteAreaEmpDao extends AbstractDao<EvrWriteAreaEmp> {

}
