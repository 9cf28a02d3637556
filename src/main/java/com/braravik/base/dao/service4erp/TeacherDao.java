/*
 * Declares teacher queries beyond AbstractDao for Teacher: a filtered paged list, planned and
 * taught hours within a time window, and teacher ids chosen by rest time.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.Teacher;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface TeacherDao extends AbstractDao<Teacher> {
	/**
	 * Filters arrive as separate Strings plus a PageResult and an Integer roleCode, and userId is
	 * passed as a String here.
	 */
	public List<Map<String, Object>> getTeacherList(String code, String name,String phone,
			String subject, String org, String feeRangeWarnPrice,
			 PageResult<Map<String, Object>> page, String empName, String empPost, 
			String empPhone, String userId, Integer roleCode) throws Exception;

	public List<Map<String, Object>> getTeacherPlanHours(String stime, String etime, String typeCode)
			throws Exception;

	public List<Map<String, Object>> getTeacherTeachedHours(String stime, String etime, String typeCode)
			throws Exception;
	
	public Set<Integer> getTeacherIdsByRestTIme(String restdates,String reststartTime,String restendTime,String restPerson,Integer subjectId) throws Exception;
}
