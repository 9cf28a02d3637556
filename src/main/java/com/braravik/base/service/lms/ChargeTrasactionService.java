/*
 * Declares the assignment and change of course advisors and service assistants for students, plus
 * duty roster reads. Assignment and change methods take int ids and return a fastjson JSONObject
 * with the outcome. Roster reads take boxed Integer arguments and return SupervisorWeight,
 * SupervisorDuty or string-keyed map lists. insertInfo and updateInfo take a name and a phone
 * number and return nothing.
 */
package com.braravik.base.service.lms;

import com.alibaba.fastjson.JSONObject;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.SupervisorDuty;
import com.braravik.base.entity.SupervisorWeight;

import java.util.List;
import java.util.Map;

/**
 * Of the three advisor-assignment methods, only allotConsounlerForStu takes a boolean checkSex;
 * the two batch variants take the same three ints without it. allotAssistantForStu and
 * allotAssistantForAuto differ in signature only by the leading int personTag.
 */
public interface ChargeTrasactionService {
	
	/*
	 * 在客服服务学生和课程顾问服务学生界面调用的通信反馈模块
	 */
	public PageResult<Map<String, Object>> queryCommunicationByPersonTag(Map<String, Object> condition,
			PageResult<Map<String, Object>> page, int personTag,Integer personId) throws Exception;

	// 查询所有课程顾问id、名称
	public List<Map<String, Object>> queryCourseConsounselorInfo() throws Exception;
	
	// 为学生分配课程顾问
	public JSONObject allotConsounlerForStu(int personTag,int stuId,int advisorId,boolean checkSex) throws Exception;
	
	// 查询所有服务学管师id、名称
	public List<Map<String, Object>> queryAssistant() throws Exception;

	// 为学生分配服务学管
	public JSONObject allotAssistantForStu(int stuId,int edusteId) throws Exception;
	
	// 更换课程顾问
	public JSONObject changeConsultant(int stuId,int advisorId,int operationId) throws Exception;
	
	// 更换服务学管
	public JSONObject changeAssistant(int stuId,int edusteId,int operationId) throws Exception;

	// 获取所有客服值班成员id，名称
	public List<SupervisorWeight> getDutyOrder(Integer num) throws Exception;
	
	// 获取客服第二天要值班id
	public List<SupervisorDuty> getDutyNext(Integer num) throws Exception;
	
	// 获取客服的值班表，填充一周值班的表格
	public List<Map<String, Object>> getDutySchedule(Integer dutyId, Integer weekId) throws Exception;

	// 获取客服的值班表，填充一周值班的表格，第二天的
	public List<Map<String, Object>> getDutyScheduleSecondDay(Integer dutyId, Integer weekId) throws Exception;

	// 为学生分配服务学管
	public JSONObject allotAssistantForAuto(int personTag,int stuId,int edusteId) throws Exception;
	
	// 判断手机号是否在黑名单中，是拒绝短信发送，否，插入学生信息
	public void insertInfo(String name, String phoneNum) throws Exception;
	
	// 判断手机号是否在黑名单中，是拒绝短信发送，否，更新学生信息
	public void updateInfo(String name, String phoneNum)throws Exception;
	
	// 批量为class表中studentId字段的学生分配课程顾问，男老师配男生，女老师配女生
	public JSONObject allotConsounlerForStuForBatch(int personTag,int stuId,int advisorId) throws Exception;
	
	// 批量为class表中studentId字段的学生分配课程顾问，不考虑是否同性别
	public JSONObject allotConsounlerForStuForBatchNotSameName(int personTag,int stuId,int advisorId) throws Exception;

}
