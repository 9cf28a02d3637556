/*
 * Runs a single background worker that sends lesson-ready push notifications for lesson plan ids.
 * add looks up the plan, may skip it, then appends the id to the static queue and notifies; run,
 * started once on its own thread, waits on that queue's monitor and drains it, calling sendMsgExec
 * per id. sendMsgExec pushes a message to the student's phone alias, records it in the message
 * center whether or not the push worked, then stores a send status of 1 or 0 on the lesson plan.
 * Instances come only from getSingleExec.
 */
package com.braravik.base.util;

import com.braravik.base.dao.AppMsgCenterDao;
import com.braravik.base.dao.CurriculumPlansPropertyDao;
import com.braravik.base.dao.LessionPlanDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.impl.AppMsgCenterDaoImpl;
import com.braravik.base.dao.impl.CurriculumPlansPropertyDaoImpl;
import com.braravik.base.dao.impl.LessionPlanDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.entity.AppMsgCenter;
import com.braravik.base.entity.LessonPlan;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.service.hls.AppMsgService;
import com.braravik.base.service.hls.impl.AppMsgServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.logging.LoggerFactory;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.slf4j.Logger;

public class PhoneQueueExec implements Runnable {
	private static final Logger LOGGER = LoggerFactory.getLogger(PhoneQueueExec.class);
	/**
	 * Shared by every caller and guarded by its own monitor; run and add touch it only inside
	 * synchronized (queue).
	 */
	public static List<Integer> queue = new LinkedList<Integer>();
	/**
	 * Volatile so that the double-checked locking in getSingleExec hands other threads a fully
	 * constructed instance.
	 */
	private static volatile PhoneQueueExec e = null;
	/**
	 * The DAOs and service are fetched from BeanManager once, when the singleton is created.
	 */
	LessionPlanDao lessionPlanDao = BeanManager.registrationClass(LessionPlanDaoImpl.class);
	CurriculumPlansPropertyDao curriculumPlansPropertyDao = BeanManager
			.registrationClass(CurriculumPlansPropertyDaoImpl.class);
	UserDao userDao = BeanManager.registrationClass(UserDaoImpl.class);
	AppMsgCenterDao appMsgCenterDao = BeanManager.registrationClass(AppMsgCenterDaoImpl.class);
	AppMsgService appMsgService = BeanManager.registrationClass(AppMsgServiceImpl.class);

	private PhoneQueueExec() {

	}

	/**
	 * The outer null check skips locking after creation; the inner one stops two threads that both
	 * saw null from building two instances.
	 */
	public static PhoneQueueExec getSingleExec() {
		if (e == null) {
			synchronized (PhoneQueueExec.class) {
				if (e == null) {
					e = new PhoneQueueExec();
				}

			}
		}

		return e;

	}

	@Override
	public void run() {
		// Never returns, so the thread it runs on stays busy for the life of the process.
		while (true) {
			synchronized (queue) {
				// 如果队列中没有任务需执行，则线程等待
				while (queue.isEmpty()) {
					try {
						LOGGER.debug("wait...");
						// The loop re-tests isEmpty after each wakeup, so a wakeup with nothing
						// queued, or an interrupt, just waits again.
						queue.wait();
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}

				// 如果队列有任务需执行，则从队列中移除任务并执行
				List<Integer> ts = queue;
				// ts is the same list as queue, and the lock is held throughout, so add callers
				// block until this drain ends.
				while (!ts.isEmpty()) {
					// The id is removed before sending, so a failed send is not retried.
					Integer t = ts.remove(0);
					try {
						LOGGER.debug("执行消息通知任务");
						sendMsgExec(t);
					} catch (Exception e) {
						e.printStackTrace();
					}

				}

				LOGGER.debug("end");
			}
		}
	}

	/**
	 * Mode 0 skips plans whose sendPhoneMsgStatus is above zero, and any other mode always queues;
	 * for example, status 1 with mode 0 returns early, while mode 1 queues. The lookup runs before
	 * taking the lock.
	 */
	public void add(Integer t, Integer sendModel) throws Exception {
		LessonPlan lessonPlan = lessionPlanDao.queryInfoById(t);
		// 模式0下已发送过的课程不再重复发送
		if (sendModel == 0 && lessonPlan.getSendPhoneMsgStatus() != null && lessonPlan.getSendPhoneMsgStatus() > 0) {
			return;
		}
		synchronized (queue) {
			queue.add(t);
			// Wakes the worker if it is waiting in run.
			queue.notify();
		}
	}

	/**
	 * Starts the worker and queues lesson plan 200 in mode 1, so it bypasses the already-sent
	 * check.
	 */
	public static void main(String[] args) throws Exception {
		PhoneQueueExec e = PhoneQueueExec.getSingleExec();

		ExecutorService executorService = Executors.newSingleThreadExecutor();
		executorService.execute(e);
		e.add(200, 1);
	}

	/**
	 * The plan and student lookups come before the try, so their exceptions propagate to run and
	 * skip both the record and the status update.
	 */
	public int sendMsgExec(Integer lessonPlanId) throws Exception {
		LessonPlan lessonPlan = lessionPlanDao.queryInfoById(lessonPlanId);
		// The plan's fields become push extras, plus infoType "1" and the course name.
		Map<String, String> map = BeanUtils.entityToMap(lessonPlan);
		String currPlanName = curriculumPlansPropertyDao.getSubjectAndCurrPlanNameById(lessonPlan.getCurrPlanPropertyId());
		String planStartTime = DateUtils.formatDate(lessonPlan.getPlanStartTime(), "yyyy年MM月dd日HH点mm分");
		String msgContent = "您在" + planStartTime + "的" + currPlanName + "课程已准备就绪，请启用上课辅助功能进入课堂";
		map.put("infoType", "1");
		map.put("currPlanName", currPlanName);
		// 发送消息并插入消息发送记录表
		UserInfo student = userDao.getUserByUserId(lessonPlan.getStudentId());
		boolean flag = true;
		try {
			// Passes the message, the value 24*60*60 = 86400 (a day in seconds) and this class's
			// app credentials; the push result becomes flag.
			flag = new MessagePush(msgContent, 24 * 60 * 60L,"APP_KEY_PLACEHOLDER", "MASTER_SECRET_PLACEHOLDER").sendPushAlias(student.getPhone(),
					map);
		} catch (Exception e) {
			flag = false;
			e.printStackTrace();
			LOGGER.debug(e.getMessage(), e);
		} finally {

			// Runs in finally, so a message center row with infoType 1 is written even when the
			// push threw.
			AppMsgCenter appMsgCenter = new AppMsgCenter();
			appMsgCenter.setUserId(lessonPlan.getStudentId());
			appMsgCenter.setReferenceId(lessonPlan.getLessonPlanId());
			appMsgCenter.setInfoType(1);
			appMsgCenter.setMsgContent(msgContent);
			appMsgCenterDao.insertEntityAndReturnId(appMsgCenter);

		}
		// Maps push success to status 1 and failure to 0; the update's int result is returned.
		int status = (flag == true) ? 1 : 0;
		return appMsgService.updateLessonPlanMsgStatus(lessonPlan.getLessonPlanId(), status, 1);
	}

}
