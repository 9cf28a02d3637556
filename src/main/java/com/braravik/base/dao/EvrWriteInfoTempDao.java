/*
 * Binds AbstractDao to EvrWriteInfoTemp and adds no methods of its own.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.EvrWriteInfoTemp;

public interface EvrWriteInfoTempDao extends AbstractDao<EvrWriteInfoTemp> {

}
