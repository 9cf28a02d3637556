/*
 * Counts each advisor's communication records by intention level under optional filters, producing
 * one row per advisor. The SQL joins records to active users of type 2 who hold role 6. A
 * condition and its parameter are appended only for each non-empty argument. The tally is built in
 * a map keyed by user id.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.service.lms.CommunicateService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CommunicateServiceImpl implements CommunicateService {
	
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;

	/**
	 * 按顾问统计区间内各意向级别的沟通结果
	 * @throws Exception
	 */
	@Override
	public Collection<Object[]> queryAdvisorCommResult(Integer intentionBigType, String startDate, String endDate) throws Exception {
		List<Object> params = new ArrayList<>();
		StringBuffer sql = new StringBuffer();
		sql.append(" select u.user_id userId, u.name name, r.intention_level intentionLevel ");
		sql.append(" from communication_record r, user_info u ");
		sql.append(" where r.communication_person = u.user_id ");  //沟通老师与顾问一对多关联
		sql.append(" and u.status = 1 and user_type = 2 ");       //未删除的顾问
		sql.append(" and u.user_id in(select user_id from user_info_role where role_id = 6) "); //根据顾问拥有的角色来判断顾问
		//根据意向区分大类判断
		if(StringUtils.isNotEmpty(intentionBigType)){
			sql.append(" and r.intention_big_type = ? ");
			params.add(intentionBigType);
		}
		//根据沟通开始时间进行筛选
		if(StringUtils.isNotEmpty(startDate)){
			// The date range is open at the start and closed at the end: start_time > startDate
			// and start_time <= endDate.
			sql.append(" and r.start_time > ? ");     //时间，沟通开始时间
			params.add(startDate);
		}
		if(StringUtils.isNotEmpty(endDate)){
			sql.append(" and r.start_time <= ? ");
			params.add(endDate);
		}
		List<Map<String, Object>> list = publicDao.getMaps(sql.toString(), params.toArray());
		Map<Integer, Object[]> data = new HashMap<>();
		for(Map<String, Object> record : list){
			int key = (int)record.get("userId");			//同一顾问的沟通记录结果放到一起
			Object[] objs = data.get(key);
			if(objs==null){
				// Indexes 0–8 count records per intention level, 9 holds the total and 10 the
				// advisor's name, so levels are expected to lie in 0–8.
				objs = new Object[]{0,0,0,0,0,0,0,0,0,0,0};//数组的长度为10个数据项+1个名字项
				objs[10] = (String)record.get("name");
				data.put(key, objs);
			}
			int level = (int)record.get("intentionLevel");//获取意向级别
			// For example, records at levels 2, 2 and 5 give objs[2]=2, objs[5]=1 and objs[9]=3.
			objs[level] = (int)objs[level] + 1;			  //对应下标+1
			objs[9] = (int)objs[9] + 1;					  //下标为9的数组项存放总和  
		}
		// These are HashMap values, so the order of advisors is not defined.
		return data.values();
	}
		
}
