/*
 * Keeps one lessonpay_log row per lesson plan: the first call for a plan inserts it with
 * error_count 0, and later calls that have a non-empty description add one to error_count and
 * overwrite the description and updater.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.LessonpayLogDao;
import com.braravik.base.entity.LessonpayLog;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.database.dao.BaseDao;

/**
 * @description  约课--支付异常Dao实现层
 */
public class LessonpayLogDaoImpl extends BaseDao<LessonpayLog> implements LessonpayLogDao {
	
    /**
     * @description  如果需要插入约课异常明细，则在执行插入语句添加此方法，该方法会自动汇总lessonpay_log中count的值
     * @param lessonPlanId 约课信息id
     * @param description 更新内容描述
     * @param createUserid 创建者id
     * @param updateUserid 修改者id
     */
	@Override
	public void insertOrUpdateLessonpayLog(int lessonPlanId, String description, int createUserid, int updateUserid)
			throws Exception {
		// The plan id is formatted straight into the SQL text here, while the insert and update
		// below bind it as a parameter.
		String sql = String.format("select count(*) countnum from lessonpay_log where lesson_plan_id = %1$s", lessonPlanId);
		// count(*) comes back as a Long, so it is unboxed and then narrowed to int.
		int count = (int) ((Long) getSingleValue(sql)).longValue();
		if ( count == 0 ) {
			//不存在记录，即count=0，则新增当前添加记录，此处error_count数由于默认值是0.所以将新增的值0赋值
			String addSql = "insert into lessonpay_log(lesson_plan_id,error_count,description,create_time,update_time,create_userid,update_userid) " +
					"values(?,?,?,now(),now(),?,?)";
			execute(addSql, new Object[]{lessonPlanId, 0, description, createUserid, updateUserid});
		} else if (StringUtils.isNotEmpty(description)) {
			// A null or empty description on an existing row changes nothing; three calls with
			// text leave error_count at 2 (insert at 0, then 1, then 2).
			String updateSql = "update lessonpay_log set error_count = error_count+1,description = ? ,update_time = now(),update_userid = ? where lesson_plan_id = ?";
			execute(updateSql, new Object[]{description, updateUserid, lessonPlanId});
		}
	}
	
}
