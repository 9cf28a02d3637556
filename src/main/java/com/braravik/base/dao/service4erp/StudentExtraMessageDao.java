/*
 * Declares StudentExtraMessage access beyond AbstractDao: lookup by student id, a condition-map
 * search, and deletion by intention id alone or together with a phone number.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.StudentExtraMessage;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface StudentExtraMessageDao extends AbstractDao<StudentExtraMessage>{
	
	public List<StudentExtraMessage> queryExtraMessageByStuId(Integer studentId) throws Exception;
	 
	/**
	 * The condition search returns String-keyed maps, unlike queryExtraMessageByStuId, which
	 * returns entities.
	 */
	public List<Map<String, Object>> queryStudentExtraMessageBycondition(
			Map<String, Object> condition) throws SQLException ;
	
	public Integer deleteByIntentionId(Integer intentionId) throws SQLException ;
	
	/**
	 * 根据意向id和联系方式，删除学情概况
	 * @param intentionId
	 * @param phone
	 * @return Integer
	 * @throws SQLException
	 */
	public Integer deleteByIntentionIdAndPhone(Integer intentionId,String phone) throws SQLException ;

}
