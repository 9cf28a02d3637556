/*
 * Stores and reads app notifications for students and queues lesson-reminder pushes. Tomorrow's
 * lesson plans are selected through a shared SQL fragment and turned into pending push rows or
 * per-student message-centre entries, and pending rows are later marked pushed by lesson id. A
 * homework check both stores an entry and pushes to the student's phone alias. Raw SQL goes
 * through publicDao, and the entity DAOs handle inserts.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.dao.AppJpushMsgDao;
import com.braravik.base.dao.AppMsgCenterDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AppJpushMsgDaoImpl;
import com.braravik.base.dao.impl.AppMsgCenterDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.AppJpushMsg;
import com.braravik.base.entity.AppMsgCenter;
import com.braravik.base.entity.LessonPlan;
import com.braravik.base.service.hls.AppMsgService;
import com.braravik.base.util.MessagePush;
import com.braravik.framework.beans.Bean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 消息中心info_type：1 手机上课提醒（PhoneQueueExec），2 明天课程，3 作业已批改。
 * app_jpush_msg：table_id 为课程id，status 0 待推送、1 已推送。
 */
public class AppMsgServiceImpl implements AppMsgService {

	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	@Bean(thisClass = AppMsgCenterDaoImpl.class)
	private AppMsgCenterDao appMsgCenterDao;
	@Bean(thisClass = AppJpushMsgDaoImpl.class)
	private AppJpushMsgDao appJpushMsgDao;

	/** 明天的有效课程 */
	private static final String TOMORROW = " to_days(plan_start_time) = to_days(now()) + 1 and status > 0 ";

	@Override
	public void saveAppJpushMsg(List<LessonPlan> lessnPlans) throws Exception {
		// Writes one pending row per lesson plan, keyed to the student and lesson id and timed at
		// the plan's start; an empty list writes nothing, and duplicates are not filtered.
		for (LessonPlan lessonPlan : lessnPlans) {
			AppJpushMsg msg = new AppJpushMsg();
			msg.setUserId(lessonPlan.getStudentId());
			msg.setTableId(lessonPlan.getLessonPlanId());
			msg.setSendTime(lessonPlan.getPlanStartTime());
			msg.setStatus(0);
			appJpushMsgDao.saveAppJpushMsg(msg);
		}
	}

	/** 调用方传入的是课程id，即消息的table_id */
	@Override
	public Boolean changeAppJpushMsgStatus(Integer msgId) throws Exception {
		// Marks every push row for the given lesson id, not a single message, and returns true
		// when at least one row matched.
		return publicDao.executeUpdate("update app_jpush_msg set status = 1 where table_id = ?", new Object[] { msgId }) > 0;
	}

	@Override
	public List<LessonPlan> getTomorrowLessonPlan() throws Exception {
		return publicDao.getList("select * from lesson_plan where" + TOMORROW + "order by student_id, plan_start_time", LessonPlan.class);
	}

	@Override
	public long getTommorrowLessonPlanCountByUserId(Integer userId) throws Exception {
		// TOMORROW begins with a space, so concatenating it after "and" yields valid SQL; the
		// count is read through Number, so any numeric type the driver returns works.
		Object count = publicDao.getSingleValue("select count(*) from lesson_plan where student_id = ? and" + TOMORROW,
				new Object[] { userId });
		return ((Number) count).longValue();
	}

	/** 调用方在userId处传消息类型：1 手机消息（send_phone_msg_status），其他为pad消息（send_pad_msg_status） */
	@Override
	public int updateLessonPlanMsgStatus(Integer id, int status, Integer userId) throws Exception {
		// Integer.valueOf(1).equals tolerates null: 1 selects the phone column, while 2 or null
		// select the pad column; only these two literals ever reach the SQL text.
		String column = Integer.valueOf(1).equals(userId) ? "send_phone_msg_status" : "send_pad_msg_status";
		return publicDao.executeUpdate("update lesson_plan set " + column + " = ? where lesson_plan_id = ?", new Object[] { status, id });
	}

	/** 消息存入学生的消息中心，并推送到学生手机 */
	@Override
	public boolean sendMsgAfterTeaCheckHomeWork(Integer workId) throws Exception {
		// Joins from the homework to its lesson plan, curriculum property, curriculum and the
		// student's user row, yielding the student id, the phone and a task name made of the
		// curriculum name, a space and the version name.
		Map<String, Object> work = publicDao.getMap("select lp.student_id studentId, ui.phone, concat(cp.curr_plan_name,' ',cpp.version_name) taskName"
				+ " from home_work hw join lesson_plan lp on lp.lesson_plan_id = hw.lesson_plan_id"
				+ " join curriculum_plans_property cpp on cpp.curr_plan_property_id = lp.curr_plan_property_id"
				+ " join curriculum_plans cp on cp.curr_plan_id = cpp.curr_plan_id"
				+ " join user_info ui on ui.user_id = lp.student_id where hw.home_work_id = ?", new Object[] { workId });
		String msgContent = "老师已批改完您的" + work.get("taskName") + "作业，快去查看吧";
		List<AppMsgCenter> appMsgCenters = new ArrayList<>();
		appMsgCenters.add(newAppMsgCenter((Integer) work.get("studentId"), workId, 3, msgContent));
		// The entry is saved before pushing, so a failed push still leaves the stored message.
		saveAppMsgCenters(appMsgCenters);
		Map<String, String> extras = new HashMap<>();
		extras.put("infoType", "3");
		extras.put("homeWorkId", String.valueOf(workId));
		// Pushes to the alias equal to the student's phone with a lifetime argument of 24*60*60 =
		// 86400; the push result becomes this method's return value.
		return new MessagePush(msgContent, 24 * 60 * 60L, "APP_KEY_PLACEHOLDER", "MASTER_SECRET_PLACEHOLDER")
				.sendPushAlias((String) work.get("phone"), extras);
	}

	@Override
	public void saveAppMsgCenters(List<AppMsgCenter> appMsgCenters) throws Exception {
		for (AppMsgCenter appMsgCenter : appMsgCenters) {
			appMsgCenterDao.insertEntityAndReturnId(appMsgCenter);
		}
	}

	@Override
	public void saveTommorrowLessonPlanMsgToMsgCenter(Set<Integer> userIds) throws Exception {
		List<AppMsgCenter> appMsgCenters = new ArrayList<>();
		// Each user costs one count query, and all messages are built before any is saved, so a
		// failing count leaves nothing stored.
		for (Integer userId : userIds) {
			String msgContent = "您明天有" + getTommorrowLessonPlanCountByUserId(userId) + "节课，请按时上课";
			appMsgCenters.add(newAppMsgCenter(userId, null, 2, msgContent));
		}
		saveAppMsgCenters(appMsgCenters);
	}

	@Override
	public boolean updateAppMsgCenter2Readed(Integer userId, Integer isRead, String msgIds) throws Exception {
		// find_in_set matches ids in a comma list such as 5,9,12 but does not trim spaces, so "5,
		// 9" misses 9; the user_id condition confines the update to that user's rows.
		return publicDao.executeUpdate("update app_msg_center set is_read = ? where user_id = ? and find_in_set(app_msg_center_id, ?) > 0",
				new Object[] { isRead, userId, msgIds }) > 0;
	}

	/** msgType 为 lessonPlan 时只取课程消息（info_type 1、2），其他类型不限 */
	@Override
	public List<AppMsgCenter> getAppMsgCentersByUserIdAndReadStatus(Integer userId, Integer isRead, String msgType) throws Exception {
		// Deleted rows are excluded and the newest come first; a null msgType fails the equals
		// check, so no type filter is added.
		return publicDao.getList("select * from app_msg_center where user_id = ? and is_read = ? and delete_flag = 0"
				+ ("lessonPlan".equals(msgType) ? " and info_type in (1, 2)" : "") + " order by create_time desc",
				new Object[] { userId, isRead }, AppMsgCenter.class);
	}

	/** 逻辑删除（delete_flag = 1） */
	@Override
	public boolean delAppMsgFromMsgCenter(Integer userId, String[] ids) throws Exception {
		// The ids are joined with commas, so {3, 7} becomes 3,7; an empty array gives an empty
		// list that matches nothing and returns false.
		return publicDao.executeUpdate("update app_msg_center set delete_flag = 1 where user_id = ? and find_in_set(app_msg_center_id, ?) > 0",
				new Object[] { userId, String.join(",", ids) }) > 0;
	}

	private AppMsgCenter newAppMsgCenter(Integer userId, Integer referenceId, int infoType, String msgContent) {
		AppMsgCenter appMsgCenter = new AppMsgCenter();
		appMsgCenter.setUserId(userId);
		appMsgCenter.setReferenceId(referenceId);
		appMsgCenter.setInfoType(infoType);
		appMsgCenter.setMsgContent(msgContent);
		return appMsgCenter;
	}
}
