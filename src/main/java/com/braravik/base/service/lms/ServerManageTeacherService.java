/*
 * Declares teacher administration: searching teachers, granting and removing teaching permissions
 * by big type and subject, editing profile and password, notices, related students, teaching
 * records, and checks for email, phone and QQ values. Most lookups return lists of maps, so the
 * column names are set by the implementation.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.BigTypeCurriculum;
import com.braravik.base.entity.Notice;
import com.braravik.framework.net.http.entity.Model;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ServerManageTeacherService {

	/**
	 * All three filters are Strings, including subjectId.
	 */
	List<Map<String, Object>> getTeacher(String phone, String subjectId, String sex)throws Exception;

	Collection<BigTypeCurriculum> getBigTypes()throws Exception;

	List<Object[]> getCurriculumPlans(int bigTypeId)throws Exception;

	/**
	 * bigType and smallSubject are boxed and may be null. deleteTeachingPermission takes the same
	 * three arguments.
	 */
	boolean addTeachingPermission(int teacherId, Integer bigType,Integer smallSubject)throws Exception;

	boolean deleteTeachingPermission(int teacherId, Integer bigType,Integer smallSubject)throws Exception;

	/**
	 * The view Model is passed in with the id, so an implementation can add attributes to it as
	 * well as return the map.
	 */
	Map<String, Object> findTeacherMessageById(Integer id, Model model)throws Exception;

	void saveTeacherMessage(String name, String phone, String Email,int sex, String qq, String address, int id)throws Exception;

	Object selectOldPassword(int id, String oldPwd)throws Exception;

	/**
	 * Both this and selectOldPassword receive the old password alongside the teacher id.
	 */
	ResponseBody changePassword(int id, String oldPass, String newPass)throws Exception;

	Object addTeacher(String phone, int sex, String code, int userId,String teacherName, String qq)throws Exception;

	List<Map<String, Object>> getAllNotices(int teacherId) throws Exception;

	Map<String, Object> careNoticeDetail(int noticeId)throws Exception;

	ResponseBody sendMessage(Notice notice) throws Exception;

	List<Map<String, Object>> getRelatedStudent(int teacherId)throws Exception;

	List<Map<String, Object>> teachingRecord(int teacherId)throws Exception;

	List<Map<String, Object>> getTeachPermissionByTeacherId(int teacherId)throws Exception;

	List<Map<String, Object>> getStudentByTeacherId(int teacherId)throws Exception;

	List<Map<String, Object>> getSubjectByTeacherId(int teacherId)throws Exception;

	/**
	 * Year, month and subject are primitive ints, so all three must be supplied.
	 */
	List<Map<String, Object>> findTeachingRecordByCondition(int userId,
			int yea, int month, int subjectId)throws Exception;

	/**
	 * The checkSetData variants take a teacherId with the value. The checkAdd variants below take
	 * only a single String.
	 */
	Object checkSetDataEmail(int teacherId, String setEmail)throws Exception;

	Object checkSetDataPhone(int teacherId, String setPhone)throws Exception;

	Object checkSetDataTeachQq(int teacherId, String setTeachqq)throws Exception;

	Object checkAddTeaPhone(String code)throws Exception;

	Object checkAddTeaTeachQq(String phone)throws Exception;

	Object checkAddTeaEmail(String addTeaEmail)throws Exception;

	List<Object[]> getAllCurriculumSubjects(int bigTypeId)throws Exception;

	Map<String, Object> getCitysInitMap(Map<String, Object> map) throws Exception;
	
}
