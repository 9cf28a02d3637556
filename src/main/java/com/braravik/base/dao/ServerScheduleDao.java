/*
 * Declares data access for scheduling and finance work: paged prepaid records, voucher audits,
 * drawbacks, communication records filtered by handler and status, punish lessons, free lesson
 * plans, and staff lists by role. Typed on Object, most reads return lists of column maps. A
 * drawback is handled through separate calls that update its status, the coupon and the account
 * balance, each a call of its own.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.PrepaidRecords;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

public interface ServerScheduleDao extends Dao<Object> {

	/**
	 * Pair with PrepaidRecordCount using the same assignUserId, assignPersonal and departmentId so
	 * the page and the total count describe the same rows.
	 */
	public List<Map<String, Object>> findPrepaidRecordList(String assignUserId, Integer assignPersonal, int departmentId,
			PageResult<Map<String, Object>> pageResult) throws Exception;

	public int PrepaidRecordCount(String assignUserId, Integer assignPersonal, int departmentId) throws Exception;

	/**
	 * Audit outcomes are split into two calls: the rejecting one records an auditor id and the
	 * passing one an accessor id.
	 */
	public void financeVoucherAuditNot(int voucherId, int auditor) throws Exception;

	public void financeVoucherAuditPass(int voucherId, int accessor) throws Exception;

	public List<Map<String, Object>> findDrawbackAccountList() throws Exception;

	/**
	 * The findComm variants share the triple assignPersonal, assignUserId and status, but this one
	 * takes assignPersonal as a primitive int, so it cannot be null, while the director variants
	 * take Integer.
	 */
	public List<Map<String, Object>> findCommByToDealWithPerson(int assignPersonal, Integer assignUserId, Integer status) throws Exception;

	public void dealWithRecord(int id) throws Exception;

	public List<Map<String, Object>> findCommByCourseDirector(Integer assignPersonal, Integer assignUserId, Integer status) throws Exception;

	public List<Map<String, Object>> findPunishLessonList(int assignPersonal) throws Exception;

	/**
	 * Takes an int named assignUserId as the lookup key; dealWithPunishLesson takes a row map of
	 * the same Map type, so the map returned here can be passed on to it.
	 */
	public Map<String, Object> findPunishLessonById(int assignUserId) throws Exception;

	public void dealWithPunishLesson(int assignPersonal, Map<String, Object> map) throws Exception;

	public List<Map<String, Object>> findMenuListByRoleId(StringBuffer stringBuffer, int id) throws Exception;

	public Map<String, Object> findFreeLessonPlanById(int assignPersonal) throws Exception;

	public int insertFinanceFree(int assignPersonal, Map<String, Object> map) throws Exception;
	/**
	 * 插入充值记录
	 * <p>Title: insertPrepaidRecord</p>
	 * <p>Description: </p>
	 * @param prepaidRecord
	 * @throws Exception
	 */
	public void insertPrepaidRecord(PrepaidRecords prepaidRecord) throws Exception;
	/**
	 * 新增账号金额
	 * <p>Title: addAccountMoney</p>
	 * <p>Description: </p>
	 * @param accountId
	 * @param accountMoney
	 * @throws Exception
	 */
	public void addAccountMoney(int accountId, double accountMoney) throws Exception;
	/**
	 * 修改退费的状态
	 * <p>Title: updateDrawbackStatus</p>
	 * <p>Description: </p>
	 * @param drawbackId
	 * @param updator
	 * @throws Exception
	 */
	public void updateDrawbackStatus(int drawbackId,int updator) throws Exception;
	/**
	 * 修改优惠券
	 * <p>Title: updateCouponByDrawback</p>
	 * <p>Description: </p>
	 * @param couponId
	 * @param drawbackId
	 * @throws Exception
	 */
	public void updateCouponByDrawback(int couponId,int drawbackId)throws Exception;
	/**
	 * 修改账户金额
	 * <p>Title: updateAccountByDrawback</p>
	 * <p>Description: </p>
	 * @param drawbackMoney
	 * @param accountId
	 * @throws Exception
	 */
	public void updateAccountByDrawback(int drawbackMoney,int accountId)throws Exception;

	/**
	 * Counterpart of findCommByToDealWithPerson, with the same parameter types.
	 */
	public List<Map<String, Object>> findAssistCommByToDealWithPerson(int assignPersonal, Integer assignUserId, Integer status) throws Exception;

	public List<Map<String, Object>> findCommByAssistDirector(Integer assignPersonal, Integer assignUserId, Integer status) throws Exception;

	public List<Map<String, Object>> findCommByCustomServiceDirector(Integer assignPersonal, Integer assignUserId, Integer status) throws Exception;

	/**
	 * Adds a fourth filter, assignPersonalType, to the usual assignPersonal, assignUserId and
	 * status triple.
	 */
	public List<Map<String, Object>> findCommByCustomRelationshipDirector(Integer assignPersonal, Integer assignUserId, Integer status,
	                                                                      Integer assignPersonalType) throws Exception;

	public List<Map<String, Object>> findAllCourConsu() throws Exception;

	public List<Map<String, Object>> findAllAssist() throws Exception;

	public List<Map<String, Object>> findAllCustomService() throws Exception;

	public List<Map<String, Object>> findUserByPersonTag(Integer assignTeacher) throws Exception;

	public List<Map<String, Object>> findAssistAvailable() throws Exception;

	public List<Map<String, Object>> findCourConsuAvailable() throws Exception;

	public List<Map<String, Object>> findAllCourAndAssist() throws Exception;
}
