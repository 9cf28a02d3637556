package com.braravik.base.service.hls;

import com.braravik.base.entity.AppMsgCenter;
import com.braravik.base.entity.LessonPlan;

import java.util.List;
import java.util.Set;

/**
 * Stores and updates app push messages and message-center entries for tomorrow's lessons and for
 * checked homework.
 */
public interface AppMsgService {

	/**
	 * 	保存app推送的课程消息
	 * @param lessnPlans
	 * @throws Exception
	 */
	void saveAppJpushMsg(List<LessonPlan> lessnPlans) throws Exception;

	/**
	 * 将某个消息的状态设置为已推送
	 * @param msgId
	 * @return
	 * @throws Exception
	 */
	Boolean changeAppJpushMsgStatus(Integer msgId) throws Exception;

	/**
	 * 	获取所有的课程安排，并且按用户分组，准备推送(hls)
	 * @return
	 * @throws Exception
	 */
	List<LessonPlan> getTomorrowLessonPlan() throws Exception;

	/**
	 * 	获取某一用户的明天的课程数量
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	long getTommorrowLessonPlanCountByUserId(Integer userId) throws Exception;
	/**
	 * Sets the status of one lesson-plan message for a user. It returns an int where the other
	 * update methods here return boolean.
	 */
	public int updateLessonPlanMsgStatus(Integer id,int status,Integer userId) throws Exception;
	
	/**
	 * 	老师批改完作业后，给app推送消息
	 * @param workId
	 * @throws Exception
	 */
	boolean sendMsgAfterTeaCheckHomeWork(Integer workId) throws Exception;

	/**
	 * 	存储((明天课程/老师批改作业)的推送消息到消息中心)
	 *
	 * @param appMsgCenters
	 * @throws Exception
	 */
	void saveAppMsgCenters(List<AppMsgCenter> appMsgCenters) throws Exception;

	/**
	 * 	存储 明天课程的消息到消息中心
	 * @param userIds 可能重复，因此用set
	 */
	void saveTommorrowLessonPlanMsgToMsgCenter(Set<Integer> userIds) throws Exception;

	/**
	 * 	更新消息中心消息的阅读状态
	 * @param userId
	 * @param isRead  0（未读）、1（已读）
	 * @param msgIds  所有的消息id  用逗号分隔
	 * @return
	 */
	boolean updateAppMsgCenter2Readed(Integer userId , Integer isRead ,String msgIds) throws Exception;
	
	/**
	 * 	根据userid， isread ， msgType 获取消息中心的数据
	 * @param userId
	 * @param isRead 0（未读）、1（已读）
	 * @param msgType: bgsk, kcyxs,lessonPlan
	 * @return
	 */
	List<AppMsgCenter> getAppMsgCentersByUserIdAndReadStatus(Integer userId , Integer isRead , String msgType) throws Exception;

	/**
	 * 	从消息中心删除消息
	 * @param userId
	 * @param ids 要删除的消息id
	 * @return
	 * @throws Exception
	 */
	boolean delAppMsgFromMsgCenter(Integer userId , String[] ids) throws Exception;

}
