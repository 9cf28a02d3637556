/*
 * Manages lesson leave and rescheduling requests stored in change_lession. Students create
 * requests through applyChangeLession (handle status 1, reschedule) or AskForLeave (handle status
 * 2, leave). A request with no operator is listed by changeLessionQry. byAssistantConfirmation or
 * responseChangeClass then sets an operator, which moves it to changeLessionHandleQry while its
 * status is 0. changeLessionCheck finally approves or rejects it: an approved leave resets the
 * lesson_plan status, and an approved reschedule moves the lesson into a free slot chosen from
 * getTeacherFree, whose "date start/end" text it parses back. All SQL goes through publicDao.
 */
package com.braravik.base.service.lms.ex.impl;

import com.braravik.base.dao.ChangeLessionDao;
import com.braravik.base.dao.CurriculumPlansPropertyDao;
import com.braravik.base.dao.LessionPlanDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.RoleDao;
import com.braravik.base.dao.impl.ChangeLessionDaoImpl;
import com.braravik.base.dao.impl.CurriculumPlansPropertyDaoImpl;
import com.braravik.base.dao.impl.LessionPlanDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.RoleDaoImpl;
import com.braravik.base.entity.ChangeLession;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.base.entity.LessonPlan;
import com.braravik.base.entity.RevtPlanTime;
import com.braravik.base.entity.Role;
import com.braravik.base.service.hls.AppMsgService;
import com.braravik.base.service.hls.impl.AppMsgServiceImpl;
import com.braravik.base.service.lms.ex.LessionOperateService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.RandomUtil;
import com.braravik.framework.net.transport.ResponseBody;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LessionOperateServiceImpl implements LessionOperateService {

	// 通用dao
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;

	/**
	 * Used only by changeLessionQry, to decide whether the caller sees all pending requests.
	 */
	@Bean(thisClass = RoleDaoImpl.class)
	private RoleDao roleDao;

	/**
	 * Loads a request by id for approved leave, and rejects duplicate submissions before insert.
	 */
	@Bean(thisClass = ChangeLessionDaoImpl.class)
	private ChangeLessionDao changeLessionDao;
	@Bean(thisClass = LessionPlanDaoImpl.class)
	private LessionPlanDao lessionPlanDao;
	@Bean(thisClass = CurriculumPlansPropertyDaoImpl.class)
	private CurriculumPlansPropertyDao curriculumPlansPropertyDao;
	/**
	 * Used only by askForCancel, to update push messages tied to a cancelled lesson.
	 */
	@Bean(thisClass = AppMsgServiceImpl.class)
	private AppMsgService appMsgService;
	/**
	 * Lists requests that nobody has taken up yet. A user holding role 13 sees all of them. Anyone
	 * else sees only requests whose student has by_assistant equal to userId. Because the joins
	 * are left joins, a request with no matching lesson plan or student has a null by_assistant,
	 * so it only shows in the unfiltered list. Rows are Object[] in select-column order under key
	 * "list".
	 */
	@Override
	public Map<String, Object> changeLessionQry(int userId) throws Exception {
		
		Map<String, Object> result = new HashMap<>();
		boolean isSupervisor = false;//是否有督导角色 false:没有  ture:有
		List<Role> roles = roleDao.queryUserRoles(userId);
		for (Role role : roles) {
			//13为教务主管角色ID
			if(role.getRoleId() == 13){
				isSupervisor = true;
				break;
			}
		}
		
		StringBuffer sql = new StringBuffer();
		sql.append(" select  c.change_lession_id,c.serial_number,u1.name,c.plan_start_time,c.version_name,u2.name,c.reason,s.by_assistant,c.handle_status handleStatus ");
		sql.append(" from  change_lession c ");
		sql.append(" left join user_info u1 on c.applicants = u1.user_id ");
		sql.append(" left join user_info u2 on c.relevance_person = u2.user_id ");
		sql.append(" left join lesson_plan l on c.lesson_plan_id = l.lesson_plan_id ");
		sql.append(" left join student s on l.student_id = s.student_id ");
		// A null operator_userid marks an untouched request. Setting it in responseChangeClass or
		// byAssistantConfirmation moves the request to changeLessionHandleQry.
		sql.append(" where c.operator_userid is null");
		
		if(!isSupervisor){
			sql.append(" and s.by_assistant =  "+userId);
		}
		
		List<Object[]> lists = publicDao.getList(sql.toString());
		result.put("list",lists);
		return result;
	}

	/**
	 * Lists requests that have an operator and are still status 0 (submitted). Column order
	 * differs from changeLessionQry: handleStatus is followed by adjust_after_time instead of
	 * by_assistant.
	 */
	@Override
	public Map<String, Object> changeLessionHandleQry() throws Exception {
		Map<String, Object> result = new HashMap<>();
		StringBuffer sql = new StringBuffer();
		sql.append(" select c.change_lession_id,c.serial_number,u1.name,c.plan_start_time,c.version_name,u2.name,c.reason,c.handle_status handleStatus,c.adjust_after_time adjustAfterTime from change_lession c  ");
		sql.append(" left join user_info u1 on c.applicants = u1.user_id ");
		sql.append(" left join user_info u2 on c.relevance_person = u2.user_id ");
		sql.append(" where c.operator_userid is not null and c.status = 0");
		List<Object[]> lists = publicDao.getList(sql.toString());
		result.put("list",lists);
		return result;
	}

	/**
	 * handleStatus picks the branch: 2 is leave, 1 is reschedule. Approval writes status 2 and
	 * rejection writes status 1, and both record userId as operator. Any other handleStatus
	 * changes nothing. The method returns true on every path that does not throw.
	 */
	@Override
	public boolean changeLessionCheck(int changeLessionId, boolean isPass, int userId,Integer handleStatus) throws Exception {
		//请假申请审核通过
		if(isPass && handleStatus == 2){
			String sql = " update change_lession set operator_userid = ?, status = 2 where change_lession_id = ? ";
			publicDao.execute(sql, new Object[]{userId,changeLessionId});
			//将对应课程计划的状态置为0
			ChangeLession changeLession = changeLessionDao.getChangeLessionById(changeLessionId);
			// The request row is reloaded only to find its lesson plan, whose status is then set
			// to 0.
			String sqlLession = " update lesson_plan set status = 0 where lesson_plan_id = ? ";
			publicDao.execute(sqlLession, new Object[]{changeLession.getLessonPlanId()});
		}
		else if(!isPass && handleStatus == 2){
			String sql = " update change_lession set operator_userid = ?, status = 1 where change_lession_id = ? ";
			publicDao.execute(sql, new Object[]{userId,changeLessionId});
			// Returns early on a rejected leave. An approved leave falls through, but the
			// handleStatus == 1 checks below cannot match it.
			return true;
		}
		//教务审核通过后,改课
		if( isPass && handleStatus == 1){
			//查询使用信息
			ChangeLession changeLession = (ChangeLession) publicDao.getEntity( "select * from change_lession where change_lession_id ="+changeLessionId,ChangeLession.class);
			// adjust_after_time is expected as "date start/end" as produced by getTeacherFree. For
			// example, "D 09:00:00/10:00:00" yields start "D 09:00:00" and end "D 10:00:00". A
			// value lacking "/" or the space throws ArrayIndexOutOfBoundsException before any
			// write.
			String adjustAfterTime = changeLession.getAdjustAfterTime();
			int lessionPlanId = changeLession.getLessonPlanId();
			String[] afterTimeParts = adjustAfterTime.split("/");
			String[] dateAndStart = afterTimeParts[0].split(" ");
			String date = dateAndStart[0]; String startTime = dateAndStart[1]; String endTime = afterTimeParts[1];
			String start = date+" "+startTime;
			String end = date+" "+endTime;
			int applyType = changeLession.getApplyType();
			int revtType = changeLession.getRevtType();
			// revtType says whose free slot must exist: 1 the teacher (relevance person), 2 the
			// student (applicants), 3 both. Slot work runs only when applyType is 1, which both
			// creation methods set. Any other revtType skips slot work, but the lesson plan time
			// below is still changed.
			switch (revtType) {
			case 1:
				
				if(applyType == 1){
					//查询老师是否有空闲时间
					String sql = String.format("select * from revt_plan_time  where start_time = '%1$s' and end_time = '%2$s' and create_person = %3$s and status = 1", toDateTimeText(start),toDateTimeText(end),changeLession.getRelevancePerson());
					RevtPlanTime revtPlanTime = (RevtPlanTime) publicDao.getEntity(sql, RevtPlanTime.class);
					if(revtPlanTime == null){
						throw new Exception("老师没有空闲时间!");
					}
					//1、将安排时间排上课  2、将原来的课放到日程安排中
					String updateSql1 = "update revt_plan_time set is_lession = 1 where revt_plan_id = "+revtPlanTime.getRevtPlanId();
					String updateSql2 = "update revt_plan_time set is_lession = 0 , lesson_plan_id = null where lesson_plan_id = "+changeLession.getLessonPlanId();
					publicDao.execute(updateSql1);
					publicDao.execute(updateSql2);
					//将该用户与新时间重叠的自己安排时间置为无效
					String studentUpdate =" update revt_plan_time set status = 0 where status = 1 and create_person = ? and ((start_time < date_format(?,'%Y-%m-%d %H:%i:%s') and end_time >date_format(?,'%Y-%m-%d %H:%i:%s')) or (date_format(?,'%Y-%m-%d %H:%i:%s')<=start_time and start_time<date_format(?,'%Y-%m-%d %H:%i:%s'))) ";
					publicDao.executeUpdate(studentUpdate, new Object[] {changeLession.getApplicants(),start,start,start,end });
					//将更改时间后的课插入日程安排
					String sqlRevtInto  =  " insert into revt_plan_time (lesson_plan_id,start_time,end_time,create_person,status,commit_person,commit_time,is_lession) values (?,?,?,?,1,?,?,1) ";
					publicDao.executeUpdate(sqlRevtInto,new Object[] {changeLession.getLessonPlanId(),start,end,changeLession.getApplicants(),userId,new Date()});
				}
				break;
				case 2:
					
					if(applyType == 1){
						//查询学生是否有空闲时间
						String sql = String.format("select * from revt_plan_time  where start_time = '%1$s' and end_time = '%2$s' and create_person = %3$s and status = 1", toDateTimeText(start),toDateTimeText(end),changeLession.getApplicants());
						RevtPlanTime revtPlanTime = (RevtPlanTime) publicDao.getEntity(sql, RevtPlanTime.class);
						if(revtPlanTime == null){
							throw new Exception("学生没有空闲时间!");
						}
						//1、将安排时间排上课  2、将原来的课放到日程安排中
						String updateSql1 = "update revt_plan_time set is_lession = 1 where revt_plan_id = "+revtPlanTime.getRevtPlanId();
						String updateSql2 = "update revt_plan_time set is_lession = 0 , lesson_plan_id = null where lesson_plan_id = "+changeLession.getLessonPlanId();
						publicDao.execute(updateSql1);
						publicDao.execute(updateSql2);
						//将该用户与新时间重叠的自己安排时间置为无效
						String studentUpdate =" update revt_plan_time set status = 0 where status = 1 and create_person = ? and ((start_time < date_format(?,'%Y-%m-%d %H:%i:%s') and end_time >date_format(?,'%Y-%m-%d %H:%i:%s')) or (date_format(?,'%Y-%m-%d %H:%i:%s')<=start_time and start_time<date_format(?,'%Y-%m-%d %H:%i:%s'))) ";
						// Mirrors case 1 with roles swapped: the teacher's overlapping slots are
						// deactivated, and the new lesson slot is owned by the teacher.
						publicDao.executeUpdate(studentUpdate, new Object[] {changeLession.getRelevancePerson(),start,start,start,end });
						//将更改时间后的课插入日程安排
						String sqlRevtInto  =  " insert into revt_plan_time (lesson_plan_id,start_time,end_time,create_person,status,commit_person,commit_time,is_lession) values (?,?,?,?,1,?,?,1) ";
						publicDao.executeUpdate(sqlRevtInto,new Object[] {changeLession.getLessonPlanId(),start,end,changeLession.getRelevancePerson(),userId,new Date()});
						
					}
					break;
				case 3:
					//都申请了
					if(applyType == 1){
						//查询学生是否有空闲时间
						String sql1 = String.format("select * from revt_plan_time  where start_time = '%1$s' and end_time = '%2$s' and create_person = %3$s and status = 1", toDateTimeText(start),toDateTimeText(end),changeLession.getApplicants());
						RevtPlanTime revtPlanTime = (RevtPlanTime) publicDao.getEntity(sql1, RevtPlanTime.class);
						if(revtPlanTime == null){
							throw new Exception("学生没有空闲时间!");
						}
						//查询老师是否有空闲时间
						String sql2 = String.format("select * from revt_plan_time  where start_time = '%1$s' and end_time = '%2$s' and create_person = %3$s and status = 1", toDateTimeText(start),toDateTimeText(end),changeLession.getRelevancePerson());
						RevtPlanTime revtPlanTime2 = (RevtPlanTime) publicDao.getEntity(sql2, RevtPlanTime.class);
						if(revtPlanTime2 == null){
							throw new Exception("老师没有空闲时间!");
						}
						//1、将有空闲时间的改为已调 有课
						String updateSql1 = "update revt_plan_time set is_lession = 1 where revt_plan_id = "+revtPlanTime.getRevtPlanId();
						String updateSql2 = "update revt_plan_time set is_lession = 1 where revt_plan_id = "+revtPlanTime2.getRevtPlanId();
						String updateSql3 = "update revt_plan_time set is_lession = 0 , lesson_plan_id = null  where lesson_plan_id = "+changeLession.getLessonPlanId();
						publicDao.execute(updateSql1);
						publicDao.execute(updateSql2);
						publicDao.execute(updateSql3);
						
					}
					break;
				default:
					break;
				}
			//开始修改课程计划时间
			String lessionPlanSql = "update lesson_plan set plan_start_time = ? , plan_end_time = ? where lesson_plan_id = ?";
			publicDao.executeUpdate(lessionPlanSql, new Object[] {start,end,lessionPlanId});
			String sql = String.format("update change_lession set operator_userid = %1$s , status = 2 where change_lession_id = %2$s", userId,changeLessionId);
			publicDao.executeUpdate(sql);
			}
		else if(! isPass && handleStatus == 1){
			String sql = String.format("update change_lession set operator_userid = %1$s , status = 1 where change_lession_id = %2$s",  userId,changeLessionId);
			publicDao.executeUpdate(sql);
		}
			
		return true;
	}

	/**
	 * Follows request to lesson plan to the teacher's revt_plan_time rows. It keeps slots that
	 * start after now, are active, and do not already hold a lesson. Each slot becomes "day
	 * start/end" taken from the start's date, so the end's date is dropped. For example, D
	 * 09:00-10:00 gives "D 09:00:00/10:00:00", used both as id and text. Both columns must hold
	 * Date values, or format throws IllegalArgumentException.
	 */
	@Override
	public List<Map<String, String>> getTeacherFree(int changeLessionId) throws Exception {
			List<Map<String, String>> listresult = new ArrayList<>();
			StringBuffer sql = new StringBuffer();
			sql.append(" select r.start_time,r.end_time from ");
			sql.append(" change_lession c left join lesson_plan l on c.lesson_plan_id = l.lesson_plan_id ");
			sql.append(" left join revt_plan_time r on l.teacher_id = r.create_person ");
			sql.append("  where r.start_time > now() and r.status = 1 and  is_lession = 0 and c.change_lession_id =  "+changeLessionId);
			List<Object[]> lists = publicDao.getList(sql.toString());
			for (Object[] temp : lists) {
				SimpleDateFormat formate1 = new SimpleDateFormat("yyyy-MM-dd");
				SimpleDateFormat formate2 = new SimpleDateFormat("HH:mm:ss");
				String day = formate1.format(temp[0]);
				String start = formate2.format(temp[0]);
				String end = formate2.format(temp[1]);
				String adjustAfterTime = day+" "+start+"/"+end;
				Map<String, String> result = new HashMap<>();
				result.put("id", adjustAfterTime);
				result.put("text", adjustAfterTime);
				listresult.add(result);
			}
		return listresult;
	}

	/**
	 * Stores the operator, the chosen target slot text and revtType, which changeLessionCheck
	 * later reads. Returns the affected row count, so 0 means no request has that id.
	 */
	@Override
	public int responseChangeClass(int changeLessionId, int userId, String adjustAfterTime,Integer revtType) throws Exception {
		Object params[] = {userId,adjustAfterTime,revtType,changeLessionId};
		String sql = "update change_lession set operator_userid = ? ,  adjust_after_time = ? ,revt_type = ? where change_lession_id = ?";
		return publicDao.executeUpdate(sql,params);
	}

	/**
	 * Returns null without touching map when no lesson plan id is given. Otherwise it fills the
	 * request from its lesson plan and writes success/data into the caller's map. If insert
	 * returns 0 or less, the map is returned without those keys.
	 */
	@Override
	public Object applyChangeLession(Map<String, Object> map,ChangeLession changeLession) throws Exception {
		//changeLessionParam id
		if(changeLession.getLessonPlanId()==null){
			return null;
		}
		//查询课程计划id版本
		LessonPlan lessionPlan = lessionPlanDao.queryInfoById(changeLession.getLessonPlanId());
		//查询版本
		CurriculumPlansProperty currPlanPro = curriculumPlansPropertyDao.findVersionById(lessionPlan.getCurrPlanPropertyId());
		//流水号设置
		changeLession.setSerialNumber("CL"+DateUtils.getOrderNum()+RandomUtil.getRanText(2));
		//申请人id  学生id
		changeLession.setApplicants(lessionPlan.getStudentId());
		//如果是申请人则是老师id
		changeLession.setRelevancePerson(lessionPlan.getTeacherId());
		
		String planStartTime ="";
		// Builds "start/endtime" from the first 19 characters of the start and characters 11-18 of
		// the end, e.g. "D 09:00:00/10:00:00". If the end is shorter, only the start is kept. If
		// the start is missing, the value stays empty.
		if(lessionPlan.getPlanStartTime()!=null&&lessionPlan.getPlanStartTime().toString().length()>=19){
			planStartTime = lessionPlan.getPlanStartTime().toString();
			if(lessionPlan.getPlanEndTime()!=null&&lessionPlan.getPlanEndTime().toString().length()>=19){
				planStartTime=planStartTime.substring(0, 19)+"/"+lessionPlan.getPlanEndTime().toString().substring(11, 19);
			}
		}
		changeLession.setPlanStartTime(planStartTime);
		
		changeLession.setVersionName(currPlanPro.getVersionName());
		
		changeLession.setReason(changeLession.getReason());
		changeLession.setCreateTime(new Date());
		changeLession.setUpdateTime(new Date());
		changeLession.setApplyType(1);//0 请假提交 1调课提交 2 后台代填请假单
		changeLession.setStatus(0);//0提交 1审核拒绝 2审核通过 3取消
		changeLession.setHandleStatus(1);//0请假 1调课
		// A request that isCheckedInfo reports as already present is refused before insert.
		if(changeLessionDao.isCheckedInfo(changeLession)){
			map.put("success", false);
			map.put("data", "已经申请过换课");
			return map;
		}
		int result = publicDao.insertEntityAndReturnId(changeLession);
		if(result>0){
			map.put("success", true);
			map.put("data", "操作成功");
		}
		return map;
	}

	/**
	 * Same filling steps as applyChangeLession, but with a fixed reason and handle status 2.
	 * Results are returned as ResponseBody with code 1 for success and 0 otherwise. There is no
	 * null check on the lesson plan id here.
	 */
	@Override
	public Object AskForLeave(ChangeLession changeLession,Integer userId) throws Exception {
		//查询课程计划id版本
		LessonPlan lessionPlan = lessionPlanDao.queryInfoById(changeLession.getLessonPlanId());
		//查询版本
		CurriculumPlansProperty currPlanPro = curriculumPlansPropertyDao.findVersionById(lessionPlan.getCurrPlanPropertyId());
		//流水号设置
		changeLession.setSerialNumber("CL"+DateUtils.getOrderNum()+RandomUtil.getRanText(2));
		//申请人id  学生id
		changeLession.setApplicants(lessionPlan.getStudentId());
		//如果是申请人则是老师id
		changeLession.setRelevancePerson(lessionPlan.getTeacherId());
		
		
		String planStartTime ="";
		if(lessionPlan.getPlanStartTime()!=null&&lessionPlan.getPlanStartTime().toString().length()>=19){
			planStartTime = lessionPlan.getPlanStartTime().toString();
			if(lessionPlan.getPlanEndTime()!=null&&lessionPlan.getPlanEndTime().toString().length()>=19){
				planStartTime=planStartTime.substring(0, 19)+"/"+lessionPlan.getPlanEndTime().toString().substring(11, 19);
			}
		}
		changeLession.setPlanStartTime(planStartTime);
		
		changeLession.setVersionName(currPlanPro.getVersionName());
		changeLession.setReason("学生申请请假！");
		changeLession.setCreateTime(new Date());
		changeLession.setUpdateTime(new Date());
		changeLession.setApplyType(1);//0 请假提交 1调课提交 2 后台代填请假单
		changeLession.setStatus(0);//0提交 1审核拒绝 2审核通过 3取消
		changeLession.setHandleStatus(2);//0请假 1调课 2申请请假
		
		if(changeLessionDao.isCheckedInfo(changeLession)){
			return ResponseBody.createBody(0,"已经申请过了！");
		}
		int result = publicDao.insertEntityAndReturnId(changeLession);
		if(result>0){
			return ResponseBody.createBody(1,"操作成功！");
		}
		return ResponseBody.createBody(0,"操作失败!");
	}

	/**
	 * Only sets the operator, which moves the request into changeLessionHandleQry. It returns the
	 * success body without checking whether any row changed.
	 */
	@Override
	public Object byAssistantConfirmation(Integer changeLessionId,Integer userId) throws Exception {
		String sql = " update change_lession set operator_userid = ? where change_lession_id = ? ";
		publicDao.execute(sql, new Object[]{userId,changeLessionId});
		return ResponseBody.createBody(1,"申请成功！");
	}

	/**
	 * The lesson plan status is updated first, then push messages for the same lesson plan id are
	 * updated.
	 */
	@Override
	public Object askForCancel(LessonPlan lessonPlan, int userId) throws Exception {
		lessionPlanDao.updateLessonPlanStatus(lessonPlan);
		//更新该课程的推送消息状态
		appMsgService.changeAppJpushMsgStatus(lessonPlan.getLessonPlanId());
		return ResponseBody.createBody(1,"取消成功！");
	}

	/**
	 * Parses and reformats to normalize the text. For example, a time of "9:05:00" comes out as
	 * "09:05:00". Lenient parsing rolls out-of-range fields over, and unparseable text throws
	 * ParseException.
	 */
	private static String toDateTimeText(String value) throws ParseException {
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return format.format(format.parse(value));
	}

}
