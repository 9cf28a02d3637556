/*
 * Declares data access for managing teachers: searching them by name, phone or email, their
 * teaching permissions, profile and password, notices and messages, related students and teaching
 * records, and uniqueness checks on contact fields. It is typed on Object, so most results come
 * back as column maps or object arrays.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.TeachingPermission;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

public interface ServerManageTeacherDao extends Dao<Object>{

	public List<Map<String, Object>> findTeacherByNameOrPhoneOrEmail(String name,String phone,String email) throws Exception;

	public List<Object[]> findAllTeachingPermissionByTeacherId(int id) throws Exception;

	/**
	 * Overloaded by the next method, which differs only in taking an Integer subjectId in place of
	 * the int subjectType.
	 */
	public int addTeachingPermission(int userId, int subjectType, Integer levelId) throws Exception;

	public int addTeachingPermission(int userId, Integer subjectId, Integer levelId) throws Exception;

	public int deleteTeachingPermission(int subjectType, Integer teacherId, Integer userId) throws Exception;
	
	public Map<String,Object> findTeacherMessageById(Integer teacherId) throws Exception;

	public int saveTeacherMessage(String teacherLogin, String teacherName, String teacherPhone, int status, String updator, String photo, int userId) throws Exception;

	/**
	 * Returns the stored password as a String; changePassword below writes a new value for the
	 * same userId.
	 */
	public String selectOldPassword(int userId) throws Exception;
	
	public void changePassword(int userId, String newPassword) throws Exception;
	
	public int addTeacher(String teacherLogin, int teacherName, String teacherPhone, int teacherStatus, String updator, String userId) throws Exception;

	public List<Map<String, Object>> getAllNotices(int userId) throws  Exception;

	public Map<String,Object> careNoticeDetail(int id) throws Exception;

	public int sendMessage(String teacherTitle, String teacherEditor, int userId) throws Exception;
	
	public List<Map<String,Object>> getRelatedStudent(int userId) throws Exception;
	
	public List<Map<String,Object>> teachingRecord(int courseScheduleId) throws Exception;

	public List<Map<String,Object>> getTeachPermissionByTeacherId(int id) throws Exception;

	public List<Map<String,Object>> getStudentByTeacherId(int userId) throws Exception;

	public List<Map<String,Object>> getSubjectByTeacherId(int userId) throws Exception;

	public List<Map<String,Object>> findTeachingRecordByCondition(int teacherId, int studentId, int courseScheduleId,int localType) throws Exception;

	/**
	 * The checkSetData methods take the teacher's own id together with the value, while the
	 * checkAddTea methods further down take only the value.
	 */
	public Map<String,Object> checkSetDataEmail(int id,String email) throws Exception;

	public Map<String,Object> checkSetDataPhone(int id,String phone) throws Exception;

	public Map<String,Object> checkSetDataTeachQq(int id,String qq) throws Exception;

	public Map<String,Object> checkAddTeaPhone(String addTeachPhone) throws Exception;

	public Map<String,Object> checkAddTeaTeachQq(String addTeachQq) throws Exception;

	public Map<String,Object> checkAddTeaEmail(String addTeachEmail) throws Exception;

	public List<Map<String,Object>> getAllCurriculumSubjects() throws Exception;

	/**
	 * Returns typed TeachingPermission entities, whereas findAllTeachingPermissionByTeacherId
	 * returns raw Object arrays.
	 */
	public List<TeachingPermission> findAllTeachingPermission(int teacherId) throws Exception;
}
