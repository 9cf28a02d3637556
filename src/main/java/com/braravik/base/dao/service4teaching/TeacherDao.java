/*
 * Declares teacher account and profile work: reading subjects and attributes, saving profile and
 * course relations, changing status, resetting passwords, and paged teacher lists. The same data
 * is keyed in three ways, by user id, teacher id or teacher info id, so callers must pass the
 * right kind. Reads return maps or lists of maps, and writes return an int.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.Teacher;
import com.braravik.base.entity.UserInfo;

import java.util.List;
import java.util.Map;

public interface TeacherDao extends AbstractDao<Teacher> {
	/**
	 * This lookup takes a user id, not a teacher id like getAttributeSubjects below.
	 */
	public List<Map<String, Object>> getUserRoleSubjects(Integer userId) throws Exception;

	// 根据老师id，查询老师专长科目及科目年级
	public List<Map<String, Object>> getAttributeSubjects(Integer teacherId) throws Exception;

	/**
	 * One call carries the teacher id, a UserInfo, a Teacher and two Integer arrays of subject and
	 * attribute ids.
	 */
	public int addTeacherInfoAndAttributeRelations(Integer teacherId, UserInfo userInfo, Teacher teacher, Integer[] subjectIds,
			Integer[] attributeIds) throws Exception;

	/**
	 * Despite its plural name, subjectIds is a single Integer here, not an array as in the method
	 * above.
	 */
	public int attributeOrCancleCourseRelations(Integer teacherId, Integer subjectIds) throws Exception;

	// 新增老师课程关联信息
	public int addOrUpdateTeachingInfo(Integer teacherInfoId, Long id, Integer sysDicCodeSubjectId, Integer sysDicCodeLevelId,
			Integer sysDicCodeTypeId, String lessonName, Integer courseType, String teachingAssistantRemarks, Integer sort)
			throws Exception;

	// 提交老师信息校验
	public int commitTeacherStatus(Integer teacherId, Integer userId) throws Exception;
	
	// 更改老师状态
	public int disableOrRestartTeacherStatus(Integer teacherId, Integer status) throws Exception;
	
	
	// 查询老师详细信息
	public Map<String, Object> getTeacherDetailInfo(Integer teacherId) throws Exception;

	/**
	 * Takes the new password as a plain String together with the teacher id, and returns an int.
	 */
	int resetTeacherPassword(Integer teacherId, String password) throws Exception;
	
	//查询老师列表
	public List<Map<String, Object>> getTeacherListByCheck(String real_name,String account,Integer school_id,Integer xueduan_id,Integer status,Integer typeOrStatus,
			PageResult<Map<String, Object>> page,Integer org_id)throws Exception;
	
	//查询教研组成员
	public List<Map<String, Object>> getTeachingGroupMembers()throws Exception;
	
	//获取所有的课程类型
	public List<Map<String, Object>> listcoursetypeandnum(String deptcode)throws Exception;
	
	//获取所有的学段
	public List<Map<String, Object>> listgrade(String code)throws Exception;
	
	//获取老师的课程属性
	public List<Map<String, Object>> getTeachingCourseList(Integer teacherInfoId, Integer subjectId, Integer gradeId, Integer courseType)throws Exception;
	
	//获取老师的专长信息
	public List<Map<String, Object>> getTeacherAttributeInfo(Integer teacherInfoId)throws Exception;
	
	//获取老师当前时间之后的上课次数
	public int getTeacherLessionAfterNow(Integer teacherInfoId)throws Exception;
}
