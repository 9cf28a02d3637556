/*
 * Binds the inherited AbstractDaoImpl to the SysConstants entity by returning its class and
 * sys_constants_id as the id column.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.SysConstantsDao;
import com.braravik.base.entity.SysConstants;

/**   
 * 系统常量Dao
 */
public class SysConstantsDaoImpl extends AbstractDaoImpl<SysConstants> implements SysConstantsDao {

	@Override
	public Class<SysConstants> getMyClass() {
		return SysConstants.class;
	}

	@Override
	public String getMyId() {
		return "sys_constants_id";
	}
}
