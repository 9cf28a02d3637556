/*
 * Builds a weekly duty grid per supervisor and keeps a persisted display order in
 * supervisor_weight. getSupervisorScheduling loads the matching users, marks their duty slots for
 * the date range, then hands the grid to sortScheduling. sortScheduling reads or creates the order
 * rows, reconciles them with the current names, and returns the grid in that order. Type 1
 * supervisor_weight rows act as the default order, and type 2 rows hold the order for one
 * start/end range. singleScheduling and updatesupervisorWeight write duty rows and orders
 * directly.
 */
package com.braravik.base.service.lms.ex.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.SupervisorWeightDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.SupervisorWeightDaoImpl;
import com.braravik.base.entity.SupervisorWeight;
import com.braravik.base.service.lms.ex.SupervisorSchedulingService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class SupervisorSchedulingServiceImpl implements SupervisorSchedulingService {
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	
	@Bean(thisClass = SupervisorWeightDaoImpl.class)
	private SupervisorWeightDao supervisorWeightDao;

	/**
	 * Writes the order both to the row for this range and to the type 1 default row for the same
	 * supervisor_type, so later new ranges inherit it. Always returns true.
	 */
	@Override
	public boolean updatesupervisorWeight(int type,String start, String end, String supervisorOrder) throws Exception{
		publicDao.execute("update supervisor_weight set supervisor_order = ? where start = ? and end = ?  and supervisor_type = ? ", new Object[]{supervisorOrder,start,end,type});
		publicDao.execute("update supervisor_weight set supervisor_order = ? where  type = 1   and  supervisor_type = ? ", new Object[]{supervisorOrder,type});
		return true;
	}
	
	/**
	 * Type 0 selects users with role_id 6 or 7, type 1 only 6, and any other value only 7. The
	 * same filter is applied to both queries.
	 */
	@Override
	public Map<String, Object> getSupervisorScheduling(int type,String start, String end) throws SQLException, Exception {
		Map<String,Object> result = new HashMap<String,Object>();
		Map<String,Object> schedulingMap = new HashMap<String,Object>();
		StringBuffer initSql = new StringBuffer();
		initSql.append( " select u.name name ,u.user_id from user_info u ");
		initSql.append(" left join user_info_role ur on u.user_id = ur.user_id where u.status !=0 and ");
		
		if (type == 0) {
			initSql.append( " (role_id = 6 or role_id = 7) ");
		} else if (type == 1) {
			initSql.append( " role_id = 6 ");
		} else {
			initSql.append(" role_id = 7 ");
		}
		initSql.append("  group by u.name ");
		List<Object[]> initlists = publicDao.getList(initSql.toString());
		for ( Object[] objects : initlists) {
			// Each name maps to {user_id, int[14]}. Slots 0–6 are days of duty_type 1 counted from
			// start, and slots 7–13 are the same days for any other duty_type.
			schedulingMap.put((String)objects[0], new Object[]{objects[1],new int[]{0,0,0,0,0,0,0,0,0,0,0,0,0,0}});
		}
		StringBuffer sql = new StringBuffer();
		sql.append( " select u.name name ,s.duty_date ,s.duty_type ,u.user_id userId, ur.role_id roleId from user_info u ");
		sql.append(" left join user_info_role ur on u.user_id = ur.user_id  ");
		sql.append(" left join supervisor_scheduling s on  u.user_id = s.user_id where u.status !=0 and ");
		if (type == 0){
			sql.append(" (role_id = 6 or role_id = 7) ");
		} else if (type == 1 ) {
			
			sql.append(" role_id = 6 ");
		}else {
			
			sql.append(" role_id = 7 ");
		}
		sql.append(" and s.duty_date <= ? and s.duty_date >= ? " );
		sql.append(" order by  u.name asc,s.duty_date asc ,s.duty_type asc ");
		// Bound as end then start, matching the <= then >= order in the SQL.
		List<Object[]> lists = publicDao.getList(sql.toString(), new Object[]{end, start});
		for (Object[] objects : lists) {
			String name = (String) objects[0];
			String dutydate = (String) objects[1];
			String dutytype = String.valueOf(objects[2]);
			int[] scheduling = (int[]) ((Object[])schedulingMap.get(name))[1];
			SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
			// Millisecond gap divided down to whole days. Example: a duty_date three days after
			// start with duty_type 2 gives d 3, so index 10. The 14-slot array expects end to be
			// no more than six days after start.
			Long c=sf.parse(dutydate).getTime() - sf.parse(start).getTime();
			long d = c/1000L/60L/60L/24L; 
			int index = 0;
			if (dutytype.equals("1")) {
				index = (int) d;
			} else {
				index = (int) (d + 7);
			}
			scheduling[index] = 1;
		}
		result.put("scheduling", sortScheduling(schedulingMap,type,start,end));
		return result;
	}
	
	/**
	 * Returns every key followed by a comma, for example "A,B,", in HashMap order. An empty map
	 * gives "".
	 */
	private String joinTeacherNames(Map<String,Object> schedulingMap){
		StringBuffer list = new StringBuffer();
		for (String teacherName : schedulingMap.keySet()) {
			list.append(teacherName + ",");
		}
		return list.toString();
	}
	
	/**
	 * Appends names present now but missing from the stored order, then drops stored names no
	 * longer present. Wrapping in commas makes the indexOf and replace match whole names only.
	 * Example: stored "B,C," and current "A,B," becomes "B,C,A," and then "B,A,". Both inputs are
	 * expected in the trailing-comma form.
	 */
	private String mergeSupervisorOrder(String sortList,String supervisoOrder){
		String[] sortLists = sortList.split(",");
		for (String teacherName : sortLists) {
			if (StringUtils.isNotEmpty(teacherName) && ("," + supervisoOrder).indexOf("," + teacherName + ",")==-1){
				supervisoOrder = supervisoOrder + teacherName + ",";
			}
		}
		for (String teacherName : supervisoOrder.split(",")) {
			if (StringUtils.isNotEmpty(teacherName) && ("," + sortList).indexOf("," + teacherName + ",")==-1) {
				supervisoOrder = ("," + supervisoOrder).replace(("," + teacherName+","),",").substring(1);
			}
		}
		return  supervisoOrder;
	}

	/**
	 * Looks up the order for this exact range first, then the default row with null start and end.
	 * If neither exists, it creates both from the current names.
	 */
	private Map<String,Object> sortScheduling(Map<String, Object> schedulingMap,int type,String start,String end) throws Exception{
		String sortList = joinTeacherNames(schedulingMap);
		if (StringUtils.isEmpty(sortList)) {
			return schedulingMap;
		}
		Map<String,Object> sortMap = new LinkedHashMap<String,Object>();
		
		String sql = "select * from supervisor_weight where start = ? and end = ? and supervisor_type = ?";
		SupervisorWeight supervisorWeight =  publicDao.getEntity(sql,new Object[]{start,end,type},SupervisorWeight.class);
		if (supervisorWeight == null) {
			String defaultSql = "select * from supervisor_weight where start is null  and end is null and supervisor_type= ?";
			supervisorWeight = publicDao.getEntity(defaultSql,new Object[]{type},SupervisorWeight.class);
			if (supervisorWeight == null) {
				supervisorWeight = new SupervisorWeight();
				supervisorWeight.setSupervisorOrder(sortList);
				supervisorWeight.setType(1);
				supervisorWeight.setSupervisorType(type);
				// The first insert has no start or end set, so it becomes the default row that the
				// null start/end lookup finds next time.
				supervisorWeightDao.addSupervisorWeight(supervisorWeight,2);
				supervisorWeight.setStart(start);
				supervisorWeight.setEnd(end);
				supervisorWeight.setType(2);
				supervisorWeightDao.addSupervisorWeight(supervisorWeight,1);
			} else {
				String supervisoOrder = supervisorWeight.getSupervisorOrder();
				supervisoOrder = mergeSupervisorOrder(sortList,supervisoOrder);
				sortList = supervisoOrder;
				publicDao.execute("update supervisor_weight set supervisor_order = ? where supervisor_weight_id = ? ", new Object[]{supervisoOrder,supervisorWeight.getSupervisorWeightId()});
				// Clearing the id makes the following insert create a new range row, instead of
				// reusing the default row it was loaded from.
				supervisorWeight.setSupervisorWeightId(null);
				supervisorWeight.setStart(start);
				supervisorWeight.setEnd(end);
				supervisorWeight.setType(2);
				supervisorWeight.setSupervisorOrder(supervisoOrder);
				supervisorWeightDao.addSupervisorWeight(supervisorWeight,1);
			}
			
		} else {
			String supervisoOrder = supervisorWeight.getSupervisorOrder();
			supervisoOrder = mergeSupervisorOrder(sortList,supervisoOrder);
			sortList = supervisoOrder;
			publicDao.execute("update supervisor_weight set supervisor_order = ? where supervisor_weight_id = ? ", new Object[]{supervisoOrder,supervisorWeight.getSupervisorWeightId()});
			// Also pushes the merged order to the type 1 default row, as updatesupervisorWeight
			// does.
			publicDao.execute("update supervisor_weight set supervisor_order = ? where type = 1   and  supervisor_type = ?", new Object[]{supervisoOrder,type});
		}
		// Empty pieces from the trailing comma are skipped, so the LinkedHashMap keeps exactly the
		// order's names in sequence.
		for (String teacherName : sortList.split(",")) {
			if (StringUtils.isNotEmpty(teacherName)) {
				sortMap.put(teacherName, schedulingMap.get(teacherName));
			}
		}
		return sortMap;
	}

	/**
	 * operateType "1" inserts a duty row, and any other value deletes the matching one. Always
	 * returns true.
	 */
	@Override
	public boolean singleScheduling(int userId, String date, String type, String operateType) throws Exception {
		if ("1".equals(operateType)) {
			String sqlAdd = "insert into supervisor_scheduling(user_id,duty_date,duty_type) values (? ,?,?)";
			publicDao.execute(sqlAdd, new Object[]{userId,date,type});
		} else {
			String sqlUpdate = "delete from  supervisor_scheduling where user_id = ? and duty_date =? and duty_type = ? ";
			publicDao.execute(sqlUpdate, new Object[]{userId,date,type});
		}
		return true;
	}
}
