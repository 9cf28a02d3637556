/*
 * Implements the charge-transaction service on top of injected DAOs and hand-built SQL. It lists
 * communication records with display fields added, and builds per-staff statistic rows for course
 * consultants and assistants. It assigns or reassigns consultants and assistants to student
 * intentions, and reads or writes duty-order and duty-schedule rows. The assignment methods share
 * one order of steps: read the current owner to tell allocation from reallocation, update the
 * student table, point pending communication records at the new owner, then record an intention
 * status change through StuManageOfServerCenterService.
 */
package com.braravik.base.service.lms.impl;

import com.alibaba.fastjson.JSONObject;
import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.CommunicationRecordDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.StudentStatusChangeLogDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.impl.CommunicationRecordDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.dao.impl.StudentStatusChangeLogDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.SupervisorDuty;
import com.braravik.base.entity.SupervisorWeight;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.service.lms.ChargeTrasactionService;
import com.braravik.base.service.lms.StuManageOfServerCenterService;
import com.braravik.base.util.Constants;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseBody;
import com.braravik.framework.net.transport.ResponseJson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChargeTrasactionServiceImpl implements ChargeTrasactionService {
	
	
	@Bean(thisClass=CommunicationRecordDaoImpl.class)
	private CommunicationRecordDao communicationRecordDao;
	@Bean(thisClass=UserDaoImpl.class)
	private UserDao userDao;
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;
	@Bean(thisClass=StudentDaoImpl.class)
	private StudentDao studentDao;
	/**
	 * Only allotConsounlerForStu uses this DAO, and only on a first-time consultant allocation,
	 * where it logs status 2 before the entity is saved.
	 */
	@Bean(thisClass=StudentStatusChangeLogDaoImpl.class)
	private StudentStatusChangeLogDao studentStatusChangeLogDao;//学生意向变化记录
	/**
	 * Every assignment and change method uses this service to read a student's current owner, or
	 * to record the reallocation status after an update.
	 */
	@Bean(thisClass=StuManageOfServerCenterServiceImpl.class)
	private StuManageOfServerCenterService stuManageOfServerCenterService;//学生内部接口服务
	
	
	/**
	 * Fetches one page of communication records and adds camelCase display keys to each raw row in
	 * place. It then puts that same list into pageResult, together with a total from a separate
	 * count query that takes the same four arguments.
	 */
	@Override
	public PageResult<Map<String, Object>> queryCommunicationByPersonTag(Map<String, Object> condition,
			PageResult<Map<String, Object>> pageResult, int personTag,Integer toDealWithPerson) throws Exception {
		List<Map<String,Object>> list=communicationRecordDao.findCommunicationByPersonTag(condition, pageResult, personTag, toDealWithPerson);
		// The size check only skips the loop for an empty page; the count query and the pageResult
		// setters still run.
		if(list.size()>0){
			for(int i=0;i<list.size();i++){
				Map<String, Object> map=list.get(i);
				// Both times are cast to Date and dereferenced, so every row must carry start_time
				// and end_time.
				Date stime=(Date) map.get("start_time");
				Date etime=(Date) map.get("end_time");
				SimpleDateFormat formate=new SimpleDateFormat("yyyy-MM-dd HH:mm");
				// Duration in whole minutes, truncated. For example, 13:00 to 14:35 gives 95, so
				// hour is 1 and minutis is 35.
				long diff=(etime.getTime()-stime.getTime())/(1000*60);
				long hour=diff/60;
				long minutis=diff%60;
				map.put("recordId", map.get("communication_record_id"));
				map.put("startTime", formate.format(stime));
				map.put("endTime", formate.format(etime));
				// Zero parts are left out: 95 minutes shows as 1小时35分钟, 60 as 1小时, and an end
				// equal to or before the start gives an empty string, because neither part is
				// above zero.
				map.put("timeDiff", (hour>0?hour+"小时":"")+(minutis>0?minutis+"分钟":""));
				map.put("communicationPhone", map.get("communication_phone"));
				map.put("content", map.get("content"));
				// A missing next contact time is shown as a dash rather than left absent or null.
				if(map.get("next_communication_time")!=null){
					map.put("nextCommunicationTime", formate.format(map.get("next_communication_time")));
				}else{
					map.put("nextCommunicationTime", "-");
				}
				// The row's person_tag code is looked up in the TP013 dictionary of AppContext,
				// and that entry's value becomes nowpersonTag.
				String tag=AppContext.findDdic("TP013", (Integer)map.get("person_tag")).getValue();//查询tag
				map.put("nowpersonTag", tag);
				// intention_big_type is optional; without it, bigType is an empty string instead
				// of a type name from AppContext.
				if(map.get("intention_big_type")!=null){
					map.put("bigType",AppContext.findBigTypeCommunication((Integer)map.get("intention_big_type")).getTypeName());//意向大类
				}else{
					map.put("bigType","");
				}
				map.put("intentionLevel",map.get("intention_level"));
				map.put("commucationPersonId", map.get("communication_person"));
				// personTag 1 resolves the phone against student intentions and sets itentionId;
				// any other tag resolves it against user accounts and sets studentId. Each row
				// therefore carries only one of the two id keys.
				if(personTag==1){//咨询师
					// Reads the communicationPhone key copied earlier in the loop, so that copy
					// must stay above this lookup.
					Student si=studentDao.getIntentionByPhone((String)map.get("communicationPhone"));
					if(si!=null){
						map.put("student", si.getName());
						map.put("itentionId", si.getStudentIntentionId());
					}else{
						// With no match, the name falls back to the row's stName column and the id
						// key is still written, as null.
						map.put("student", map.get("stName"));
						map.put("itentionId",null);
					}
				}else{
					UserInfo user=userDao.getUserByPhone((String)map.get("communicationPhone"));
					if(user!=null){
						map.put("student", user.getName());
						map.put("studentId", user.getUserId());
					}else{
						map.put("student", map.get("stName"));
						map.put("studentId", null);
					}
				}
			}
		}
		// The count comes from its own query, so dataCount is the total across all pages, not the
		// size of this page.
		int count=communicationRecordDao.findCommunicationByPersonTagCount(condition, pageResult, personTag, toDealWithPerson);
		pageResult.setContent(list);
		pageResult.setDataCount(count);
		return pageResult;
	}

	/**
	 * Returns one row per active user holding role_id 6. Each row is left-joined with six derived
	 * tables keyed by consultant: last month's prepaid sum, all-time prepaid sum, distinct
	 * prepaying students, total intentions, intentions assigned this month and overdue pending
	 * communications. The SQL takes no parameters.
	 */
	@Override
	public List<Map<String, Object>> queryCourseConsounselorInfo() throws Exception {
		StringBuilder sb =new StringBuilder("SELECT u.name,u.user_id,");
		sb.append("t.last_month_money,tt.all_month_money,n.all_student ,");
		sb.append("dd.had_prepaid_student,");
		// Prepaying students over all intentions, as a percentage to two decimals; 3 of 8 gives
		// 37.50. The rate is NULL when either count is missing from its LEFT JOIN.
		sb.append("ROUND(dd.had_prepaid_student/n.all_student*100,2) AS success_rate,");
		// Non-prepaying count, for example 8 - 3 = 5; NULL arithmetic makes it NULL when the
		// consultant has no prepaying student, and the Java loop below does not replace it.
		sb.append("(n.all_student-dd.had_prepaid_student) AS no_prepaid_student,");
		sb.append("l.this_month_student,j.not_do_things ");
		sb.append(" FROM user_info u");
		sb.append(" LEFT JOIN ");
		sb.append(" (");
		sb.append("   SELECT SUM(p.prepaid_amount) AS last_month_money,by_course_consultant ");
		sb.append("   FROM prepaid_records p ");
		sb.append("   LEFT JOIN student ON student_id=p.user_id ");
		sb.append("   WHERE p.user_id IN( ");
		sb.append("   SELECT s.student_id FROM student s ");
		sb.append("   INNER JOIN user_info u9 ON s.by_course_consultant=u9.user_id ");
		sb.append("   ) ");
		// Matches on year-month strings, so the sum covers the whole calendar month before the
		// current one, whatever the current day is.
		sb.append("   AND DATE_FORMAT(p.create_time,'%Y-%m')=DATE_FORMAT(DATE_SUB(CURDATE(),INTERVAL 1 MONTH),'%Y-%m') ");
		sb.append("   GROUP BY by_course_consultant ");
		sb.append(" ) t  ON t.by_course_consultant=u.user_id ");
		sb.append(" LEFT JOIN  ");
		sb.append(" ( ");
		sb.append("   SELECT SUM(p.prepaid_amount)AS all_month_money,by_course_consultant ");
		sb.append("   FROM prepaid_records p ");
		sb.append("   LEFT JOIN student ON student_id=p.user_id ");
		sb.append("   WHERE p.user_id IN( ");
		sb.append("   SELECT s.student_id FROM student s ");
		sb.append("   INNER JOIN user_info u ON s.by_course_consultant=u.user_id ");
		sb.append("   ) ");
		sb.append("   GROUP BY by_course_consultant ");
		sb.append(" ) tt ON tt.by_course_consultant=u.user_id ");
		sb.append(" LEFT JOIN ");
		sb.append(" ( ");
		// The inner query reduces prepaid_records to one row per paying student, so a student with
		// several payments counts once.
		sb.append("   SELECT COUNT(*) AS had_prepaid_student,cc.by_course_consultant FROM( ");
		sb.append("   SELECT DISTINCT user_id, by_course_consultant FROM prepaid_records ");
		sb.append("   LEFT JOIN student ON student_id=user_id ");
		sb.append("   WHERE user_id IN( ");
		sb.append("   SELECT s.student_id FROM student s ");
		sb.append("   INNER JOIN user_info u ON s.by_course_consultant=u.user_id ");
		sb.append("   ) ");
		sb.append("   GROUP BY user_id) AS cc ");
		sb.append("   GROUP BY  cc.by_course_consultant ");
		sb.append(" ) dd ON dd.by_course_consultant = u.user_id ");
		sb.append(" LEFT JOIN  ");
		sb.append(" ( ");
		// Counts intention rows, not distinct students, per consultant.
		sb.append("   SELECT COUNT(student_intention_id) AS all_student,by_course_consultant FROM student ");
		sb.append("   INNER JOIN user_info  ON by_course_consultant=user_id ");
		sb.append("   GROUP BY by_course_consultant ");
		sb.append(" ) n ON n.by_course_consultant=u.user_id ");
		sb.append(" LEFT JOIN ");
		sb.append(" ( ");
		sb.append("   SELECT COUNT(student_intention_id) AS this_month_student,by_course_consultant FROM student ");
		sb.append("   INNER JOIN user_info  ON by_course_consultant=user_id ");
		// Counts intentions whose by_cour_consu_time falls in the current calendar month; the
		// allotment and change methods below reset that column, so a reassigned intention counts
		// for its new consultant.
		sb.append("   WHERE DATE_FORMAT(by_cour_consu_time,'%Y-%m')=DATE_FORMAT(NOW(),'%Y-%m') ");
		sb.append("   GROUP BY by_course_consultant ");
		sb.append(" ) l ON l.by_course_consultant=u.user_id ");
		sb.append(" LEFT JOIN  ");
		sb.append(" ( ");
		// Pending means the next contact date is today or earlier and no to_deal_with_person has
		// been set. Comparing '%Y-%m-%d' strings works because that format sorts the same way as
		// the dates.
		sb.append("   SELECT COUNT(*) AS not_do_things,communication_person FROM communication_record ");
		sb.append("   WHERE  DATE_FORMAT(next_communication_time,'%Y-%m-%d')<=DATE_FORMAT(NOW(),'%Y-%m-%d') ");
		sb.append("   AND to_deal_with_person IS NULL ");
		sb.append("   GROUP BY communication_person ");
		sb.append(" ) j  ON j.communication_person=u.user_id ");
		// Only users with role_id 6 and status 1 get a row; other users are left out even if they
		// own students.
		sb.append(" WHERE user_id IN(  ");
		sb.append(" SELECT user_id FROM user_info_role ");
		sb.append(" WHERE role_id=6 ");
		sb.append(" ) and u.status=1 ");
		List<Map<String,Object>> list=publicDao.getMaps(sb.toString());
		// LEFT JOIN misses come back as null. Only these three columns are replaced with 0;
		// all_month_money, all_student, had_prepaid_student, success_rate and no_prepaid_student
		// can stay null.
		for(int i=0;i<list.size();i++){
			Map<String, Object> map=list.get(i);
			if(map.get("not_do_things")==null){
				map.put("not_do_things", 0);
			}
			if(map.get("last_month_money")==null){
				map.put("last_month_money", 0);
			}
			if(map.get("this_month_student")==null){
				map.put("this_month_student", 0);
			}
		}
		return list;
	}

	/**
	 * Assigns consultant clId to itentionId and to every same-name intention owned by another
	 * consultant, moves their pending communications to clId, and then records a status change for
	 * itentionId only. A first allocation sets status 2 with a log entry; a reallocation goes
	 * through the service.
	 */
	@Override
	public JSONObject allotConsounlerForStu(int itentionId, int clId,int recordId,  boolean isAuto) throws Exception {
		
		// Read before any update, so a non-null by_course_consultant here marks a reallocation
		// rather than a first allocation.
		Student beforeResult = studentDao.getIntentionById(itentionId);
		//判断是否是重新分配还是分配
		boolean isReallocate = false;
		if(null != beforeResult && beforeResult.getByCourseConsultant()!=null){
			isReallocate =  true;
		}
		
		//根据相同学生姓名更新所有意向
		StringBuffer sql=new StringBuffer();
		sql.append(" select name from student where student_intention_id = ? ");
		Object[] paramClId={itentionId};
		Object name =  publicDao.getSingleValue(sql.toString(), paramClId);
		
		sql=new StringBuffer();
		// by_course_consultant != ? drops rows already on clId; in SQL a comparison with NULL is
		// not true, so intentions with no consultant are not matched either.
		sql.append(" select student_intention_id from student where name = ? and by_course_consultant != ? ");
		Object[] paramSameNameAndClId={name,clId};
		Object[] otherItentionIdsWithSameName = publicDao.getValues(sql.toString(), paramSameNameAndClId);
		List<Object> itentionIdList = new ArrayList<Object>();
		// The target intention is always first in the list, ahead of the same-name matches, so
		// result[0] belongs to it.
		itentionIdList.add(itentionId);
		for( int i = 0 ; otherItentionIdsWithSameName!=null && i < otherItentionIdsWithSameName.length ; i++ ){
			itentionIdList.add(otherItentionIdsWithSameName[i]);
		}
		
		sql=new StringBuffer();
		sql.append(" UPDATE student SET by_course_consultant= ? ,by_cour_consu_time= ? WHERE student_intention_id=? ");
		
		List<Object[]> paramList = new ArrayList<Object[]>();
		
		for( int i = 0 ; i < itentionIdList.size() ; i++ ){
			// Each id is cast to Integer, so every value in the list must be an Integer.
			Integer id = (Integer)itentionIdList.get(i);
			// Every row gets the same clId, with a timestamp created separately for each row.
			Object[] paramArr={clId, new Date(), id };
			paramList.add(paramArr);
		}
		
		//更新待处理人
		communicationRecordDao.updateDealPersonsById(itentionIdList.toArray(), clId);
			
		// updateDealPersonsById has already run, before this batch and whatever its outcome.
		int[] result = publicDao.executeBatch(sql.toString(), paramList);
		
		//找到第一条更新成功的记录
		int i = 0; 
		// Stops at the first batch entry that changed at least one row; i reaches result.length
		// when none did. For example, counts {0,1,0} stop at i=1, and {0,0} leave i at 2.
		for (; i < result.length; i++) {
			if(result[i]>=1){				
				break;
			}
		}
		
		
		// Re-read after the update, so the entity carries the new consultant before it is logged
		// or saved back.
		Student intention = studentDao.getIntentionById(itentionId);
		
		
		// isAuto only changes the reason text; both branches make the same calls, with the
		// intention's createPerson as the operator.
		if( isAuto ){
			if(isReallocate){
				this.stuManageOfServerCenterService.updateStudentIntentionStatus(intention.getCreatePerson(), itentionId, Constants.INTENTION_STATUS_REALLOCATE_ADVISER, "系统自动重新分配课程顾问");
			}else{
				// The log is written with status 2 before the entity's own status is changed and
				// saved.
				this.studentStatusChangeLogDao.addStudentStatusChangeLog(intention.getCreatePerson(), 2, "系统自动分配", intention);
				intention.setIntentionStatus(2);
				intention.setChangeReason("系统自动分配");
				// updateEntity is keyed through this condition map, so only this intention's row
				// is saved.
				Map<String,Object> condition = new HashMap<String,Object>();
				condition.put("studentIntentionId", intention.getStudentIntentionId());
				studentDao.updateEntity(intention, condition);
			}
		}else{
			if(isReallocate){
				this.stuManageOfServerCenterService.updateStudentIntentionStatus(intention.getCreatePerson(), itentionId, Constants.INTENTION_STATUS_REALLOCATE_ADVISER, "手动分配课程顾问");
			}else{
				this.studentStatusChangeLogDao.addStudentStatusChangeLog(intention.getCreatePerson(), 2, "手动分配", intention);
				intention.setIntentionStatus(2);
				intention.setChangeReason("手动分配");
				Map<String,Object> condition = new HashMap<String,Object>();
				condition.put("studentIntentionId", intention.getStudentIntentionId());
				studentDao.updateEntity(intention, condition);
			}
		}
		
		
		// This check runs after the status changes, so those are already written when the
		// AjaxException is thrown.
		if(i>=result.length){
			throw new AjaxException(ResponseJson.createJson(0, "课程顾问分配失败！"));
		}else{
			return ResponseJson.createJson(1, "课程顾问分配成功！");
		}
	}

	/**
	 * Does the same grouping, communication move and batch update as allotConsounlerForStu. Every
	 * status change is recorded as a reallocation under userId, and the method returns code 0 at
	 * the first status update that fails.
	 */
	@Override
	public JSONObject allotConsounlerForStuForBatch(int itentionId, int clId, int userId) throws Exception {
		
		//根据相同学生姓名更新所有意向
		StringBuffer sql=new StringBuffer();
		sql.append(" select name from student where student_intention_id = ? ");
		Object[] paramClId={itentionId};
		Object name =  publicDao.getSingleValue(sql.toString(), paramClId);
		
		sql=new StringBuffer();
		sql.append(" select student_intention_id from student where name = ? and by_course_consultant != ? ");
		Object[] paramSameNameAndClId={name,clId};
		Object[] otherItentionIdsWithSameName = publicDao.getValues(sql.toString(), paramSameNameAndClId);
		List<Object> itentionIdList = new ArrayList<Object>();
		itentionIdList.add(itentionId);
		for( int i = 0 ; otherItentionIdsWithSameName!=null && i < otherItentionIdsWithSameName.length ; i++ ){
			// Drops the target id if the same-name query returns it again, so it is updated only
			// once.
			if(!otherItentionIdsWithSameName[i].equals(itentionId)){
				itentionIdList.add(otherItentionIdsWithSameName[i]);
			}
			
		}
		
		sql=new StringBuffer();
		sql.append(" UPDATE student SET by_course_consultant= ? ,by_cour_consu_time= ? WHERE student_intention_id=? ");
		
		List<Object[]> paramList = new ArrayList<Object[]>();
		
		for( int i = 0 ; i < itentionIdList.size() ; i++ ){
			Integer id = (Integer)itentionIdList.get(i);
			Object[] paramArr={clId, new Date(), id };
			paramList.add(paramArr);
		}
		
		//更新待处理人
		communicationRecordDao.updateDealPersonsById(itentionIdList.toArray(), clId);
		
		int[] result = publicDao.executeBatch(sql.toString(), paramList);
		
		//找到第一条更新成功的记录
		int i = 0; 
		for (; i < result.length; i++) {
			if(result[i]>=1){				
				break;
			}
		}
		// Here the failure throws before any status change is made.
		if(i>=result.length){
			throw new AjaxException(ResponseJson.createJson(0, "课程顾问分配失败！"));
		}
		
		// Continues from the first successful index, so list entries before it get no status
		// change. For example, result {0,1,1} updates the status of entries 1 and 2 only.
		for (; i < itentionIdList.size(); i++) {
			
			Integer id = (Integer) itentionIdList.get(i);
			Integer intentionstatus = Constants.INTENTION_STATUS_REALLOCATE_ADVISER;
			String reason = "重新分配课程顾问";
			boolean flag=stuManageOfServerCenterService.updateStudentIntentionStatus(userId, id, intentionstatus, reason);
			// Returns at the first false; status changes already made for earlier ids stay in
			// place.
			if(!flag){
				return ResponseJson.createJson(0, "更新学生意向失败！");
			}
			
		}
		return ResponseJson.createJson(1, "课程顾问分配成功！");
	}
	
	/**
	 * Updates only itentionId: the list passed to the update holds just the target, so exactly one
	 * UPDATE and one communication move are issued.
	 */
	@Override
	public JSONObject allotConsounlerForStuForBatchNotSameName(int itentionId, int clId, int userId) throws Exception {

		System.out.println("1111111");
		StringBuffer sql=new StringBuffer();
		sql.append(" select name from student where student_intention_id = ? ");
		Object[] paramClId={itentionId};
		Object name =  publicDao.getSingleValue(sql.toString(), paramClId);
		
		sql=new StringBuffer();
		sql.append(" select student_intention_id from student where name = ? and by_course_consultant != ? ");
		Object[] paramSameNameAndClId={name,clId};
		Object[] otherItentionIdsWithSameName = publicDao.getValues(sql.toString(), paramSameNameAndClId);
		System.out.println(otherItentionIdsWithSameName.length);
		
		List<Object> itentionIdList = new ArrayList<Object>();
		itentionIdList.add(itentionId);
		
		sql=new StringBuffer();
		sql.append(" UPDATE student SET by_course_consultant= ? ,by_cour_consu_time= ? WHERE student_intention_id=? ");
		
		List<Object[]> paramList = new ArrayList<Object[]>();
		
		for( int i = 0 ; i < itentionIdList.size() ; i++ ){
			Integer id = (Integer)itentionIdList.get(i);
			Object[] paramArr={clId, new Date(), id };
			paramList.add(paramArr);
		}
		
		//更新待处理人
		communicationRecordDao.updateDealPersonsById(itentionIdList.toArray(), clId);
		
		int[] result = publicDao.executeBatch(sql.toString(), paramList);
		
		//找到第一条更新成功的记录
		int i = 0; 
		// With one entry, i ends at 0 on success and at 1 otherwise, which throws.
		for (; i < result.length; i++) {
			if(result[i]>=1){				
				break;
			}
		}
		if(i>=result.length){
			throw new AjaxException(ResponseJson.createJson(0, "课程顾问分配失败！"));
		}
		
		int k = 0;
		// With a one-element list and i at 0, the body runs once and applies the reallocation
		// status to the target under userId.
		for (; i < itentionIdList.size(); i++) {
			
			Integer id = (Integer) itentionIdList.get(k);
			Integer intentionstatus = Constants.INTENTION_STATUS_REALLOCATE_ADVISER;
			String reason = "重新分配课程顾问";
			boolean flag=stuManageOfServerCenterService.updateStudentIntentionStatus(userId, id, intentionstatus, reason);
			if(!flag){
				return ResponseJson.createJson(0, "更新学生意向失败！");
			}
			
		}
		return ResponseJson.createJson(1, "课程顾问分配成功！");
	}
	
	/**
	 * Returns one row per user holding role_id 7, left-joined with five derived tables keyed by
	 * assistant: lesson hours in total and this month, distinct students with hours left,
	 * communications due today or earlier, and students assigned this month. Unlike the consultant
	 * query, it has no u.status filter, and the pending count does not require to_deal_with_person
	 * to be NULL.
	 */
	@Override
	public List<Map<String, Object>> queryAssistant() throws Exception {
		StringBuffer sb=new StringBuffer("SELECT u.name,u.user_id ," );
		sb.append("a.all_assistant_hours,b.now_student,");
		sb.append("c.tmonth_assistant_hours,not_do_things,this_month_student");
		sb.append(" FROM user_info u ");
		sb.append(" LEFT JOIN ");
		sb.append(" ( ");
		// Each lesson adds its minutes over 60, so a 90-minute lesson adds 1.5. Only lessons
		// with status 3 are counted.
		sb.append("   SELECT SUM(TIMESTAMPDIFF(MINUTE,real_start_time,real_end_time))/60 AS all_assistant_hours,s.by_assistant ");
		sb.append("   FROM lesson_plan l ");
		sb.append("   LEFT JOIN student s ON s.student_id=l.student_id ");
		sb.append("   WHERE l.student_id IN( ");
		sb.append("   SELECT student_id FROM student ");
		sb.append("   INNER JOIN user_info ON by_assistant=user_id ");
		sb.append("   ) ");
		sb.append("   AND l.status=3 ");
		sb.append("   GROUP BY s.by_assistant ");
		sb.append(" ) a ON u.user_id=a.by_assistant ");
		sb.append(" LEFT JOIN ");
		sb.append(" ( ");
		// COUNT DISTINCT means a student with several plans that still have hours counts once.
		sb.append("   SELECT  COUNT(DISTINCT ucp.student_id) AS now_student ,s.by_assistant ");
		sb.append("   FROM user_curriculum_plans  ucp ");
		sb.append("   LEFT JOIN student s ON s.student_id=ucp.student_id ");
		sb.append("   WHERE ucp.student_id IN( ");
		sb.append("   SELECT student_id FROM student ");
		sb.append("   INNER JOIN user_info ON by_assistant=user_id ");
		sb.append("   ) ");
		sb.append("   AND residue_hour!=0 ");
		sb.append("   GROUP BY s.by_assistant ");
		sb.append(" ) b ON b.by_assistant=u.user_id ");
		sb.append(" LEFT JOIN ");
		sb.append(" ( ");
		sb.append("   SELECT SUM(TIMESTAMPDIFF(MINUTE,real_start_time,real_end_time))/60 AS tmonth_assistant_hours,s.by_assistant ");
		sb.append("   FROM lesson_plan l ");
		sb.append("   LEFT JOIN student s ON s.student_id=l.student_id ");
		sb.append("   WHERE l.student_id IN( ");
		sb.append("   SELECT student_id FROM student  ");
		sb.append("   INNER JOIN user_info ON by_assistant=user_id ");
		sb.append("   ) ");
		sb.append("   AND l.status=3  ");
		// Lessons are placed in the current month by real_start_time.
		sb.append("   AND DATE_FORMAT(l.real_start_time,'%Y-%m')=DATE_FORMAT(NOW(),'%Y-%m') ");
		sb.append("   GROUP BY s.by_assistant ");
		sb.append(" ) c ON c.by_assistant=u.user_id ");
		sb.append(" LEFT JOIN  ");
		sb.append(" ( ");
		sb.append("   SELECT COUNT(*) AS not_do_things,communication_person FROM communication_record ");
		sb.append("   WHERE  DATE_FORMAT(next_communication_time,'%Y-%m-%d')<=DATE_FORMAT(NOW(),'%Y-%m-%d') ");//今天和今天之前没处理的
		sb.append("   GROUP BY communication_person ");
		sb.append(" ) d  ON d.communication_person=u.user_id ");
		sb.append(" LEFT JOIN ");
		sb.append(" ( ");
		// by_assistant_time is the column reset by the assistant allotment and change methods.
		sb.append("   SELECT COUNT(student_id) AS this_month_student,by_assistant FROM student  ");
		sb.append("   INNER JOIN user_info  ON by_assistant=user_id ");
		sb.append("   WHERE DATE_FORMAT(by_assistant_time,'%Y-%m')=DATE_FORMAT(NOW(),'%Y-%m') ");
		sb.append("   GROUP BY by_assistant ");
		sb.append(" ) e ON e.by_assistant=u.user_id ");
		sb.append(" WHERE user_id IN( ");
		sb.append(" SELECT user_id FROM user_info_role ");
		sb.append(" WHERE role_id=7 ");
		sb.append(" ) ");
		List<Map<String,Object>> list=publicDao.getMaps(sb.toString());
		// Every computed column is defaulted to 0 here, so unlike queryCourseConsounselorInfo no
		// statistic stays null.
		for(int i=0;i<list.size();i++){
			Map<String, Object> map=list.get(i);
			if(map.get("not_do_things")==null){
				map.put("not_do_things", 0);
			}
			if(map.get("all_assistant_hours")==null){
				map.put("all_assistant_hours", 0);
			}
			if(map.get("tmonth_assistant_hours")==null){
				map.put("tmonth_assistant_hours", 0);
			}
			if(map.get("this_month_student")==null){
				map.put("this_month_student", 0);
			}
			if(map.get("now_student")==null){
				map.put("now_student", 0);
			}
		}
		return list;
	}

	/**
	 * Assigns assistantId to the student with id stuId. When the UPDATE changes no row, the method
	 * returns code 0 and skips both the communication move and the status change.
	 */
	@Override
	public JSONObject allotAssistantForStu(int assistantId, int stuId) throws Exception {
		Student student = new Student();
		student.setStudentId(stuId);
		//判断是否是重新分配还是分配
		boolean isReallocate = false;
		// Only studentId is set on the probe, and the first returned student decides whether this
		// is a reallocation.
		List<Student> students = stuManageOfServerCenterService.queryStudentInfosByCondition(student);
		if(students.size()>0 && students.get(0) !=null && students.get(0).getByAssistant()!=null){
			isReallocate =  true;
		}
		
		String sql="UPDATE student SET by_assistant=?,by_assistant_time=? WHERE student_id=?";
		Object[] params={assistantId,new Date(),stuId};
		int result=publicDao.executeUpdate(sql, params);
		if(result!=0){
			//更新待处理人
			communicationRecordDao.updateDealPersonsByStudentId(stuId, assistantId);
			if(isReallocate){
				Student stuResult =students.get(0);
				// Records the reallocation under the student's createPerson; unlike
				// allotAssistantForAuto, the result of this call does not change the response.
				stuManageOfServerCenterService.updateStudentIntentionStatus(stuResult.getCreatePerson(), stuResult.getStudentIntentionId(), Constants.INTENTION_STATUS_REALLOCATE_TEACHER, "手动重新分配助教");
			}
			return ResponseJson.createJson(1, "助教分配成功！");
		}else{
			return ResponseJson.createJson(0,"助教分配失败！");
		}
	}

	/**
	 * Same as allotAssistantForStu, but keyed by intention id. A failed status update returns code
	 * 0 after the assignment has already been written.
	 */
	@Override
	public JSONObject allotAssistantForAuto(int assistantId, int intentionId,int userId) throws Exception {
		Student student = new Student();
		student.setStudentIntentionId(intentionId);
		//判断是否是重新分配还是分配
		boolean isReallocate = false;
		List<Student> students = stuManageOfServerCenterService.queryStudentInfosByCondition(student);
		if(students.size()>0 && students.get(0) !=null && students.get(0).getByAssistant()!=null){
			isReallocate =  true;
		}
		
		
		String sql="UPDATE student SET by_assistant=?,by_assistant_time=? WHERE student_intention_id=?";
		Object[] params={assistantId,new Date(),intentionId};
		int result=publicDao.executeUpdate(sql, params);
		if(result!=0){
			//更新待处理人
			communicationRecordDao.updateDealPersonsByIntentionId(intentionId, assistantId);
			if(isReallocate){
				Student stuResult = students.get(0);
				String reason = "";
				// userId 0 marks a system call: the student's creator becomes the operator and the
				// reason says the change was automatic. Any other userId is used as given.
				if(userId == 0 ){
					userId = stuResult.getCreatePerson();
					reason = "系统自动重新分配助教";
				}else{
					reason = "重新分配助教";
				}
				boolean flag=stuManageOfServerCenterService.updateStudentIntentionStatus(userId,stuResult.getStudentIntentionId() , Constants.INTENTION_STATUS_REALLOCATE_TEACHER, reason);
				if(!flag){
					return ResponseJson.createJson(0, "更新学生意向失败！");
				}
				
			}
			return ResponseJson.createJson(1, "助教分配成功！");
		}else{
			return ResponseJson.createJson(0,"助教分配失败！");
		}
	}

	/**
	 * Moves every student owned by toDealWithPerson to changeDealWithPerson in one UPDATE, then
	 * records a reallocation status for each moved intention under userId. Zero updated rows throw
	 * an AjaxException.
	 */
	@Override
	public JSONObject changeConsultant(int toDealWithPerson, int changeDealWithPerson,int userId) throws Exception {
		Student student = new Student();
		student.setByCourseConsultant(toDealWithPerson);
		// Queried before the UPDATE because afterwards by_course_consultant no longer matches
		// toDealWithPerson and the list would come back empty.
		List<Student> studentInfos = stuManageOfServerCenterService.queryStudentInfosByCondition(student);
		String sql="UPDATE student SET by_course_consultant=?,by_cour_consu_time=? where by_course_consultant=? ";
		Object[] params={changeDealWithPerson,new Date(),toDealWithPerson};
		int result=publicDao.executeUpdate(sql, params);
		if(result==0){
			throw new AjaxException(ResponseBody.createBody(0, "课程顾问更改失败！"));
		}else{
			if( studentInfos !=null && studentInfos.size() > 0  ){
				
				for (Student object : studentInfos) {
					Integer status = Constants.INTENTION_STATUS_REALLOCATE_ADVISER;
					String reason = "更改课程顾问";
					boolean flag=stuManageOfServerCenterService.updateStudentIntentionStatus(userId, object.getStudentIntentionId(), status, reason);
					// Returns at the first failed status update; the consultant change and any
					// earlier status changes remain.
					if(!flag){
						return ResponseJson.createJson(0, "更新学生意向失败！");
					}
				}
			}
			return ResponseJson.createJson(1, "课程顾问更改成功！");
		}
	}

	/**
	 * Same as changeConsultant but on by_assistant with the teacher reallocation status; here zero
	 * updated rows return code 0 instead of throwing.
	 */
	@Override
	public JSONObject changeAssistant(int toDealWithPerson, int changeDealWithPerson,int userId) throws Exception {
		Student student = new Student();
		student.setByAssistant(toDealWithPerson);
		List<Student> studentInfos = stuManageOfServerCenterService.queryStudentInfosByCondition(student);
		String sql="UPDATE student SET by_assistant=?,by_assistant_time=? where by_assistant=? ";
		Object[] params={changeDealWithPerson,new Date(),toDealWithPerson};
		int result=publicDao.executeUpdate(sql, params);
		if(result==0){
			return ResponseJson.createJson(0, "助教更改失败！");
		}else{
			if( studentInfos !=null && studentInfos.size() > 0  ){
				
				for (Student object : studentInfos) {
					Integer status = Constants.INTENTION_STATUS_REALLOCATE_TEACHER;
					String reason = "更改助教";
					boolean flag = stuManageOfServerCenterService.updateStudentIntentionStatus(userId, object.getStudentIntentionId(), status, reason);
					if(!flag){
						return ResponseJson.createJson(0, "更新学生意向失败！");
					}
					
				}
			}
			return ResponseJson.createJson(1, "助教更改成功！");
		}
	}

	/**
	 * Prefers type '2' weight rows whose start..end window contains now. Only when there are none
	 * does it fall back to type 1 rows with no window. Both queries use the same supervisor_type
	 * parameter.
	 */
	@Override
	public List<SupervisorWeight> getDutyOrder(Integer personTag) throws Exception {
		String sql = "select * from supervisor_weight where (now() >= start and now()<= end) and type='2' and supervisor_type = ? ";
		Object [] params = {personTag};
		List<SupervisorWeight> result = publicDao.getList(sql, params, SupervisorWeight.class);
		// A null or empty first result both trigger the fallback; the fallback result is returned
		// as is, even if empty.
		if( result == null || result.size() == 0  ){
			sql = "select * from supervisor_weight where type = 1 and start is null and end is null and supervisor_type = ? ";
			result = publicDao.getList(sql, params, SupervisorWeight.class);
		}
		return result;
	}

	@Override
	public List<SupervisorDuty> getDutyNext(Integer personTag) throws Exception {
		// Matches today's rows by comparing duty_date with the current date formatted as
		// '%Y-%m-%d'.
		String sql = "select * from supervisor_duty where duty_date = DATE_FORMAT(now(),'%Y-%m-%d') and supervisor_type = ? ";
		Object [] params = {personTag};
		List<SupervisorDuty> result = publicDao.getList(sql, params, SupervisorDuty.class);
		return result;
	}

	/**
	 * personTag 1 selects role_id 6 and any other value selects role_id 7, the same roles the two
	 * statistics queries use; tag filters duty_type, and only today's schedule rows are returned.
	 */
	@Override
	public List<Map<String, Object>> getDutySchedule(Integer personTag,Integer tag) throws Exception {
		StringBuffer  sql= new StringBuffer();
		sql.append(" select ss.*,u.name from supervisor_scheduling ss");
		sql.append(" left join user_info u on ss.user_id = u.user_id ");
		sql.append(" left join user_info_role r on r.user_id = u.user_id ");
		sql.append(" where duty_date = DATE_FORMAT(now(),'%Y-%m-%d') and ss.duty_type = ? ");
		sql.append(" and r.role_id = ? ");
		Object [] params;
		if(personTag==1){
			params = new Object[]{tag,6};
		}else{
			params = new Object[]{tag,7};
		}
		List<Map<String,Object>> result = publicDao.getMaps(sql.toString(), params );
		return result;
	}

	@Override
	public List<Map<String, Object>> getDutyScheduleSecondDay(Integer personTag, Integer tag) throws Exception {
		StringBuffer  sql= new StringBuffer();
		sql.append(" select ss.*,u.name from supervisor_scheduling ss");
		sql.append(" left join user_info u on ss.user_id = u.user_id ");
		sql.append(" left join user_info_role r on r.user_id = u.user_id ");
		// Same as getDutySchedule, but date_add moves the compared date one day forward, to
		// tomorrow.
		sql.append(" where duty_date = DATE_FORMAT(date_add(now(), interval 1 day),'%Y-%m-%d') and ss.duty_type = ? ");
		sql.append(" and r.role_id = ? ");
		Object [] params;
		if(personTag==1){
			params = new Object[]{tag,6};
		}else{
			params = new Object[]{tag,7};
		}
		List<Map<String,Object>> result = publicDao.getMaps(sql.toString(), params );
		return result;
	}
	
	@Override
	public void insertInfo(String nextName,String supervisorType)throws Exception {
		// Inserts a row dated today; nothing here checks whether one already exists for this
		// supervisor_type, while updateInfo changes an existing row instead.
		String sql = "insert into supervisor_duty (next_duty_name,duty_date,supervisor_type) values (?,DATE_FORMAT(now(),'%Y-%m-%d'),?) ";
		Object [] params = {nextName,supervisorType};
		publicDao.execute(sql, params);
	}

	@Override
	public void updateInfo(String nextName,String supervisorType) throws Exception {
		// Changes every row for today and this supervisor_type; when no such row exists the
		// statement changes nothing and no error is raised here.
		String sql = "update supervisor_duty set next_duty_name = ? where duty_date = DATE_FORMAT(now(),'%Y-%m-%d') and supervisor_type = ? ";
		Object [] params = {nextName,supervisorType};
		publicDao.execute(sql, params);
	}

}
