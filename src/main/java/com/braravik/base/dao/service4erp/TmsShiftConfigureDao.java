/*
 * Declares shift-configuration reads and an update for TmsShiftConfigure beyond AbstractDao,
 * selecting by id, by a parameter map, or by name, date range, class type and department.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsShiftConfigure;

import java.util.Date;
import java.util.List;
import java.util.Map;

public interface TmsShiftConfigureDao extends AbstractDao<TmsShiftConfigure>{
	
	public List<Map<String, Object>> queryShiftConfigureList(Map<String, Object> params) throws Exception ;
	
	public TmsShiftConfigure queryShiftConfigureById(Integer id) throws Exception;
	
	/**
	 * Unlike the other methods here, it declares no checked exception and reports its outcome as a
	 * boolean.
	 */
	public boolean updateShiftConfigure(TmsShiftConfigure tmsShiftConfigure);
	
	public List<TmsShiftConfigure> queryShiftConfigureByCondition(String name,Date startDate,Date endDate,String classType,Integer deptId) throws Exception ;
}
