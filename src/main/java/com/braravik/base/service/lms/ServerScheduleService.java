/*
 * Declares finance and scheduling back-office operations. These include recharge review (pass,
 * reject with a remark, freeze), voucher audits, drawbacks, punish-lesson and free-lesson-plan
 * handling, commission lists per role by year, month and curriculum, staff and tag lookups, lesson
 * plan submission and consultant reassignment. Most action methods take the acting userId, and
 * list methods return rows as maps.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.BigTypeCurriculum;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.DDIC;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

public interface ServerScheduleService {

	/**
	 * recharge is a primitive int and must be given, while status is boxed and may be null.
	 */
	PageResult<Map<String, Object>> findPrepaidRecordList(String phone, Integer status, int recharge, PageResult<Map<String, Object>> page) throws Exception;

	Object verifyRechargePass(Integer id, Integer userId, Integer recharge) throws Exception;

	Object frozenRecharge(Integer id, Integer userId)throws Exception;

	/**
	 * Rejection adds a remark. Passing, by contrast, takes a recharge value.
	 */
	Object verifRechargeNotPass(Integer id, String remark, Integer userId)throws Exception;

	/**
	 * Both voucher audits take a primitive voucher id and the acting user id.
	 */
	void financeVoucherAuditNot(int vid, int userId) throws Exception;

	void financeVoucherAuditPass(int vid, int userId) throws Exception;

	List<Map<String, Object>> findDrawbackAccountList() throws Exception;

	/**
	 * curriId and month are boxed, so either may be null.
	 */
	List<Map<String, Object>> findCommByCourseConsultant(int userId,
			Integer curriId, Integer month)throws Exception;

	void dealWithRecord(int userId) throws Exception;

	List<Map<String, Object>> findCommByCourseConsultantDirector(Integer id, Integer curriId, Integer month)throws Exception;

	List<Map<String, Object>> findPunishLessonList(int userId)throws Exception;

	void dealWithPunishLesson(int recordId, int userId)throws Exception;

	/**
	 * Role ids come as a Set, so duplicate ids collapse before the call.
	 */
	List<Map<String, Object>> findMenuListByRoleId(Set<Integer> roleIds,int userId)throws Exception;

	void freeLessonPlanAudit(int recordId, int userId)throws Exception;

	/**
	 * status is a primitive int, so a value is always present.
	 */
	void drawbackAccount(int recordId, int userId, int status)throws Exception;

	List<Map<String, Object>> findAssistCommList(int month, Integer curriId, Integer status)throws Exception;

	/**
	 * year and month are boxed here, unlike findAssistCommList, which takes month as an int.
	 */
	List<Map<String, Object>> findAssistDirectorCommList(Integer year, Integer month, Integer curriId)throws Exception;

	List<Map<String, Object>> findCustomServiceCommList(Integer year, Integer month, Integer id) throws Exception;

	List<Map<String, Object>> findCustomRelationshipCommList(Integer year, Integer month, Integer id, Integer status)throws Exception;

	Collection<BigTypeCurriculum> findAllBigType()throws Exception;

	Collection<DDIC> findAllIntentionLevel()throws Exception;

	List<Map<String, Object>> findAllCourConsu()throws Exception;

	List<Map<String, Object>> findAllAssist()throws Exception;

	List<Map<String, Object>> findAllCustomService()throws Exception;

	Collection<DDIC> findAllPersonTag()throws Exception;

	ResponseBody findUserByPersonTag(Integer tag)throws Exception;

	/**
	 * Every numeric field is a boxed Integer and may be null. intentions is passed as one String.
	 */
	ResponseBody submitLessonPlan(Integer userid, Integer assistUserid, Integer curriId, Integer year, Integer month, Integer status, Integer courNum,String intentions,String remark) throws Exception;

	List<Map<String, Object>> findAssistAvailable()throws Exception;

	List<Map<String, Object>> findCourConsuAvailable()throws Exception;

	/**
	 * All three ids are primitive ints, so none can be null.
	 */
	ResponseBody changeConsultant(int studentId, int courConsuId, int assistId)throws Exception;

	List<Map<String, Object>> findAllCourAndAssist()throws Exception;

}
