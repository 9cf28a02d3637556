/*
 * Inserts a supervisor_weight row in one of two shapes, chosen by the type argument.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.SupervisorWeightDao;
import com.braravik.base.entity.SupervisorWeight;
import com.braravik.framework.database.dao.BaseDao;

public class SupervisorWeightDaoImpl extends BaseDao<SupervisorWeight> implements SupervisorWeightDao {

	@Override
	public int addSupervisorWeight(SupervisorWeight supervisorWeight,int type) throws Exception {
			// type 1 stores the start and end range and writes 2 into the type column. Any other
			// type skips the range and writes 1. Either branch returns the executeUpdate result.
			if(type==1){
			String sql = "insert into supervisor_weight(start,end,supervisor_type,supervisor_order,type)values(?,?,?,?,?)";
			Object[] params= {supervisorWeight.getStart(),supervisorWeight.getEnd(),supervisorWeight.getSupervisorType(),supervisorWeight.getSupervisorOrder(),2};
			int result = executeUpdate(sql,params);
			return result;
		} 
			String sql = "insert into supervisor_weight(supervisor_type,supervisor_order,type)values(?,?,?)";
			Object[] params= {supervisorWeight.getSupervisorType(),supervisorWeight.getSupervisorOrder(),1};
			int result = executeUpdate(sql,params);
			return result;
	}
}
