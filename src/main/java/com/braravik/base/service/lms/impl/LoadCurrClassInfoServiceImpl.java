/*
 * Schedules lessons between one student and one teacher. The single save checks the student's and
 * teacher's taken slots in revt_plan_time and the existing lesson_plan rows for the same pair. It
 * can cancel those lessons, then inserts the new lesson and records both people as busy. The batch
 * save and the conflict query share one path: createDateCondition expands a date and time slot
 * into repeating windows, queryArrangedLessonList gathers existing lessons of the student or
 * teacher that fall in any window, and the batch save writes only when that list is empty.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.AccountDao;
import com.braravik.base.dao.CurriculumPlansPropertyDao;
import com.braravik.base.dao.LessionPlanDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AccountDaoImpl;
import com.braravik.base.dao.impl.CurriculumPlansPropertyDaoImpl;
import com.braravik.base.dao.impl.LessionPlanDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.Account;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.LessonPlan;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.hls.AppMsgService;
import com.braravik.base.service.hls.impl.AppMsgServiceImpl;
import com.braravik.base.service.lms.LoadCurrClassInfoService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.net.transport.ResponseBody;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * lms排课：加载班型信息、增加排课及查询排课冲突
 */
public class LoadCurrClassInfoServiceImpl implements LoadCurrClassInfoService{

	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;
	
	@Bean(thisClass=AccountDaoImpl.class)
	private AccountDao accountDao;
	
	@Bean(thisClass=LessionPlanDaoImpl.class)
	private LessionPlanDao lessionPlanDao;
	
	@Bean(thisClass=CurriculumPlansPropertyDaoImpl.class)
	private CurriculumPlansPropertyDao curriculumPlansPropertyDao;
	
	@Bean(thisClass=AppMsgServiceImpl.class)
	private AppMsgService  appMsgService;

	/**
	 * With a student, only the plans the student is enrolled in with status 1 for that big type
	 * are read, and only their id and name columns are selected. Without a student, every plan of
	 * the big type comes from the AppContext cache.
	 */
	@Override
	public List<CurriculumPlans> getCurrClassInfo(Integer bigType, Integer studentId) throws Exception {
		
		if(studentId != null){
			//根据大类，查询班型
			StringBuffer sql = new StringBuffer();
			sql.append(" select c.curr_plan_id,c.curr_plan_name ");
			sql.append(" from curriculum_plans c, user_curriculum_plans u ");
			sql.append(" where u.curr_plan_id = c.curr_plan_id and u.status = 1 ");
			sql.append(" and u.student_id = ? and c.big_type_id = ? ");
			
			Object[] parms = {studentId,bigType};
			
			return publicDao.getList(sql.toString(), parms, CurriculumPlans.class);
		}else{
			return AppContext.findCurriculumPlansByBigType(bigType);
		}
		
		
	}

	/**
	 * time_quantum has the form "HH:mm-HH:mm", so date D with "09:00-10:30" gives the window "D
	 * 09:00:00" to "D 10:30:00". Each overlap test below has two branches: an existing slot that
	 * starts before the new start and ends after it, or one that starts at or after the new start
	 * and before the new end. So 08:00-09:00 does not clash with 09:00-10:30, while 09:30-10:00
	 * does.
	 */
	@Override
	public ResponseBody saveCurrClassInfo(Integer studentId, Integer bigType, Integer currPlanId, Integer currPlanPropertyId,
			Integer currTeacher, String date, String time_quantum,int commitPerson,boolean isForce) throws Exception {
		Account account = accountDao.getAccountMony(studentId);
		// A missing account passes this check; only an account with status 0 is refused as frozen.
		if(null != account && account.getStatus() == 0){
			return ResponseBody.createBody(0, "帐户已被冻结！");
		}
		String[] sp = time_quantum.split("-");
		String startTime = date + " " + sp[0] + ":00";
		String endTime = date + " " + sp[1] + ":00";
		
		//判断增加排课时间是否大于当前时间
		if(new Date().after(DateUtils.stringToDate(startTime, "yyyy-MM-dd HH:mm:ss"))){
			return ResponseBody.createBody(0, "排课时间必须大于当前时间!");
		}
		
		//判断学生否已占用时间
		String sqlStudent = " select * from revt_plan_time where  status = 2  and create_person = ? and "
				+ "((start_time < date_format(?,'%Y-%m-%d %H:%i:%s') and end_time >date_format(?,'%Y-%m-%d %H:%i:%s')) "
				+ "or (date_format(?,'%Y-%m-%d %H:%i:%s')<=start_time and start_time<date_format(?,'%Y-%m-%d %H:%i:%s'))) ";
		// Students and teachers share the create_person column of revt_plan_time, and status 2
		// rows mark taken slots. Any overlapping row for the student stops the save.
		Object objStudent = publicDao.getSingleValue(sqlStudent,new Object[]{studentId,startTime,startTime,startTime,endTime});
		if(objStudent != null){
			return ResponseBody.createBody(0, "学生时间已被使用！");
		}
		//判断老师否已占用时间
		String sqlTeacher = " select * from revt_plan_time where  status = 2  and create_person = ? and "
				+ "((start_time < date_format(?,'%Y-%m-%d %H:%i:%s') and end_time >date_format(?,'%Y-%m-%d %H:%i:%s')) "
				+ "or (date_format(?,'%Y-%m-%d %H:%i:%s')<=start_time and start_time<date_format(?,'%Y-%m-%d %H:%i:%s'))) ";
		Object objTeacher = publicDao.getSingleValue(sqlTeacher,new Object[]{currTeacher,startTime,startTime,startTime,endTime});
		if(objTeacher != null){
			return ResponseBody.createBody(0, "老师时间已被使用！");
		}
		
		//判断学生老师排课时间是否冲突
		StringBuffer sb = new StringBuffer();
		// Only status 1 lessons of this same student, teacher and plan property count as a clash
		// here.
		sb.append(" select lesson_plan_id,plan_start_time,plan_end_time from lesson_plan where student_id=? and teacher_id=? and status=1 and curr_plan_property_id=? "
				+ "and ((plan_start_time < date_format(?,'%Y-%m-%d %H:%i:%s') and plan_end_time >date_format(?,'%Y-%m-%d %H:%i:%s')) "
				+ "or (date_format(?,'%Y-%m-%d %H:%i:%s')<=plan_start_time and plan_start_time<date_format(?,'%Y-%m-%d %H:%i:%s')))  ");
		List<LessonPlan> lessonPlans = publicDao.getList(sb.toString(), new Object[]{studentId,currTeacher,currPlanPropertyId,startTime,startTime,startTime,endTime},
				LessonPlan.class);
		// Without isForce, the first overlapping lesson returns code -1. With isForce, every
		// overlapping lesson is set to status 0. This runs before the insert, so the new lesson is
		// never among the rows it changes.
		for(LessonPlan lessonPlan : lessonPlans){
			if(!isForce){
				return ResponseBody.createBody(-1, "排课时间有冲突！");
			}
			String sql = " update lesson_plan set status='0' where lesson_plan_id=? ";
			publicDao.executeUpdate(sql, new Object[]{lessonPlan.getLessonPlanId()});
		}
		
		
		//向排课计划表中添加信息
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into lesson_plan(student_id,curr_plan_property_id,teacher_id,plan_start_time,plan_end_time,status) values(?,?,?,?,?,1) ");
		Object[] parms = {studentId,currPlanPropertyId,currTeacher,startTime,endTime};
		// The generated id links the two busy-slot rows inserted below to this lesson.
		Integer lessonPlanId = publicDao.executeAndReturnId(sql.toString(), parms);
		
		//更新冲突表
		String studentUpdate = " update revt_plan_time set status = 0 where status = 1 and create_person = ? and "
				+ "((start_time < date_format(?,'%Y-%m-%d %H:%i:%s') and end_time >date_format(?,'%Y-%m-%d %H:%i:%s')) "
				+ "or (date_format(?,'%Y-%m-%d %H:%i:%s')<=start_time and start_time<date_format(?,'%Y-%m-%d %H:%i:%s'))) ";
		// Overlapping status 1 rows of the student, then of the teacher, are set to status 0. This
		// happens before the new status 2 rows are added, so these updates never touch those new
		// rows.
		publicDao.executeUpdate(studentUpdate, new Object[]{studentId,startTime,startTime,startTime,endTime});
		
		String teacherUpdate = " update revt_plan_time set status = 0 where status = 1 and create_person = ? and "
				+ "((start_time < date_format(?,'%Y-%m-%d %H:%i:%s') and end_time >date_format(?,'%Y-%m-%d %H:%i:%s')) "
				+ "or (date_format(?,'%Y-%m-%d %H:%i:%s')<=start_time and start_time<date_format(?,'%Y-%m-%d %H:%i:%s'))) ";
		publicDao.executeUpdate(teacherUpdate, new Object[]{currTeacher,startTime,startTime,startTime,endTime});
		
		
		//向时间冲突表插入学生和老师的记录
		String sqlRevtInto = " insert into revt_plan_time (lesson_plan_id,start_time,end_time,create_person,status,commit_person,commit_time,is_lession) values (?,?,?,?,2,?,?,1) ";
		// Two status 2 rows with is_lession 1 are written, one with the student and one with the
		// teacher as create_person. These are the rows the occupancy checks above look for on
		// later saves.
		publicDao.executeUpdate(sqlRevtInto, new Object[]{
				 lessonPlanId,startTime,endTime,studentId,commitPerson,new Date()
		});
		
		publicDao.executeUpdate(sqlRevtInto, new Object[]{
				 lessonPlanId,startTime,endTime,currTeacher,commitPerson,new Date()
		});
		
		return ResponseBody.createBody(1, "增加排课成功！");
	}

	/**
	 * A frozen account throws LMSOperationException here instead of returning a response. Any
	 * conflict writes nothing: the map gets isArranged true and the formatted conflicts under
	 * haveLessonData. Conflicts are found only through lesson_plan rows, and only lesson_plan rows
	 * are inserted.
	 */
	@Override
	public Map<String, Object> saveMoreCurrClassInfo(Integer studentId, Integer bigType, Integer currPlanId,
			Integer currPlanPropertyId, Integer currTeacher, String date, String time_quantum,Integer arrangeFrequency,Integer totalLesson)
			throws Exception {
		Account account = accountDao.getAccountMony(studentId);
		if(null != account){
			if(account.getStatus() == 0){
				throw new LMSOperationException("帐户已被冻结");
			}
		}
		Map<String, Object> resultMap = new HashMap<String, Object>();
		//生成需要判断的排课条件
		List<Map<String, Object>> DateQryCodition = createDateCondition(time_quantum, date,arrangeFrequency,totalLesson);
		//1验证日期是否冲突，有冲突返回冲突数据
		List<Object[]> haveLessonResult = queryArrangedLessonList(DateQryCodition,studentId,currTeacher);
		if(haveLessonResult.size() > 0){
			resultMap.put("haveLessonData", haveLessonResult);
			resultMap.put("isArranged", true);
		}else{
			//1不冲突，对老师学生添加批量排课并返回成功
			SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			List<LessonPlan> appMsgList = new ArrayList<LessonPlan>();
			// Each window becomes its own status 1 lesson. The inserted id is set back on the
			// object so the message batch can refer to every lesson.
			for(Map<String, Object> map:DateQryCodition){
				LessonPlan lessonPlan = new LessonPlan();
				lessonPlan.setStudentId(studentId);
				lessonPlan.setTeacherId(currTeacher);
				lessonPlan.setCurrPlanPropertyId(currPlanPropertyId);
				lessonPlan.setPlanStartTime(sdformat.parse((String)map.get("startTime")));
				lessonPlan.setPlanEndTime(sdformat.parse((String)map.get("endTime")));
				lessonPlan.setStatus(1);
				//调用方法添加数据
				int lessonPlanId = lessionPlanDao.insertEntityAndReturnId(lessonPlan);
				lessonPlan.setLessonPlanId(lessonPlanId);
				appMsgList.add(lessonPlan);
			}
			// Messages are saved once, after all the inserts, for the whole list.
			appMsgService.saveAppJpushMsg(appMsgList);
			resultMap.put("isArranged", false);
			resultMap.put("message", "增加排课成功");
		}
		
		return resultMap;
	}
	
	/**
	 * 查询时间冲突数据
	 * @param DateQryCodition
	 * @param studentId
	 * @param currTeacher
	 * @return
	 * @throws Exception
	 */
	private List<Object[]> queryArrangedLessonList(List<Map<String, Object>> DateQryCodition,Integer studentId,Integer currTeacher) throws Exception{
		List<Object[]> resultList = new ArrayList<Object[]> ();
		// haveLessonIds holds column 0 of each row already kept. A lesson found for both the
		// student and the teacher, or in more than one window, is therefore listed once, at its
		// first occurrence.
		List<Integer> haveLessonIds = new ArrayList<Integer> ();
		List<Object[]> haveLessonResult = new ArrayList<Object[]> ();
		for(Map<String, Object> map:DateQryCodition){
			List<Object[]> stuList = queryStuLessionPlans(studentId,map);
			List<Object[]> teachList = queryTeachLessionPlas(currTeacher,map);
			//1判断查询出来的信息是要学生那边的信息
			if(stuList != null && stuList.size()>0){
				for(Object[] objects: stuList){
					if(haveLessonIds.contains((Integer)objects[0])){
						continue;
					}
					haveLessonResult.add(objects);
					haveLessonIds.add((Integer)objects[0]);
				}
			}
			//2判断查询出来老师的信息
			if(teachList != null && teachList.size()>0){
				for(Object[] objects: teachList){
					if(haveLessonIds.contains((Integer)objects[0])){
						continue;
					}
					haveLessonResult.add(objects);
					haveLessonIds.add((Integer)objects[0]);
				}
			}
		}
		// Rows are changed in place. Column 3 is formatted as "yyyy-MM-dd HH:mm" and column 4 as
		// "HH:mm". The id in column 5 is replaced by the looked-up name when that name is
		// non-empty; otherwise the id stays. With no conflicts, an empty list is returned.
		if(haveLessonResult.size() > 0){
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
			SimpleDateFormat sdf2 = new SimpleDateFormat("HH:mm");
			for(Object[] objects: haveLessonResult){
				if(objects[3] != null){
					objects[3] = sdf.format(objects[3]);
				}
				if(objects[4] != null){
					objects[4] = sdf2.format(objects[4]);
				}
				if(objects[5] != null){
					//根据id返回名称
					String currPlanName = curriculumPlansPropertyDao.getSubjectAndCurrPlanNameById((Integer)objects[5]);
					if(StringUtils.isNotEmpty(currPlanName)){
						objects[5] = currPlanName;
					}
				}
				resultList.add(objects);
			}
		}
		return resultList;
	}

	/**
	 * 查询老师中是否已存在条件内的课
	 * @param currTeacher
	 * @param map
	 * @return
	 * @throws Exception
	 */
	private List<Object[]> queryTeachLessionPlas(Integer currTeacher, Map<String, Object> map) throws Exception {
		// Only the teacher id is set on the probe object passed to the DAO with the window;
		// queryStuLessionPlans does the same with only the student id.
		LessonPlan lessonPlan = new LessonPlan();
		lessonPlan.setTeacherId(currTeacher);
		return lessionPlanDao.queryLessonPlanByDateCondition(lessonPlan,map);
	}

	/**
	 * 查询学生中是否已存在条件内的课
	 * @param studentId
	 * @param map
	 * @return
	 * @throws Exception
	 */
	private List<Object[]> queryStuLessionPlans(Integer studentId, Map<String, Object> map) throws Exception {
		LessonPlan lessonPlan = new LessonPlan();
		lessonPlan.setStudentId(studentId);
		return lessionPlanDao.queryLessonPlanByDateCondition(lessonPlan,map);
	}

	/**
	 * 创建时间条件
	 * @param time_quantum
	 * @param date
	 * @param arrangeFrequency
	 * @param totalLesson 
	 * @return
	 * @throws Exception
	 */
	private List<Map<String, Object>> createDateCondition(String time_quantum, String date,Integer arrangeFrequency, Integer totalLesson) throws Exception {
		List<Map<String, Object>> conditions = new ArrayList<Map<String,Object>>();
		String[] sp = time_quantum.split("-");
		
		// The first window always uses date itself. With totalLesson 3, frequency 7 and
		// "09:00-10:30", the windows start at 09:00 on D, D+7 and D+14, because date is replaced
		// by each new date and the steps add up. A totalLesson of 1 or less gives a single window,
		// and arrangeFrequency is never read.
		Map<String, Object> codition = new HashMap<String, Object>();
		codition.put("startTime", date + " " + sp[0] + ":00");
		codition.put("endTime", date + " " + sp[1] + ":00");
		conditions.add(codition);
		
		if(totalLesson > 1 ){
			//生成之后每堂课的日期，用于判断数据库中是否已被占用
			SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
			for(int i=0;i<(totalLesson-1);i++){
				//上堂课的日期加上排课频率天数，然后格式化成yyyy-MM-dd
				Date dateOther = getStartDateOfNextNumDay(sdf.parse(date), arrangeFrequency);
				String dateString = sdf.format(dateOther);
				Map<String, Object> coditionEg = new HashMap<String, Object>();
				coditionEg.put("startTime", dateString + " " + sp[0] + ":00");
				coditionEg.put("endTime", dateString + " " + sp[1] + ":00");
				conditions.add(coditionEg);
				date = dateString;
			}
		}
		return conditions;
	}
	
	/**
	 * 时间当前日期加上排课频率
	 * @param date
	 * @param num
	 * @return
	 * @throws Exception 
	 */
	private Date getStartDateOfNextNumDay(Date date,Integer num) throws Exception {
		// A null frequency fails here, and this method runs only when more than one lesson is
		// requested.
		if(null==num){
			throw new LMSOperationException("排课频率不能为空");
		}
		// Calendar.add carries across month and year ends. The time fields are cleared to
		// midnight, since the caller keeps only the date part.
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(date);
		calendar.add(Calendar.DATE, num);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	/**
	 * Runs the same window expansion and conflict search as the batch save but writes nothing.
	 * haveConflict is 1, with the rows under conflictData, when any lesson clashes; otherwise it
	 * is 0.
	 */
	@Override
	public Map<String, Object> queryConflictSchedule(Integer studentId, Integer currPlanPropertyId,
			Integer currTeacher, String date, String time_quantum, Integer arrangeFrequency, Integer totalLesson) throws Exception {
		Map<String, Object> resultMap = new HashMap<String, Object>();
		//生成需要判断的排课条件
		List<Map<String, Object>> DateQryCodition = createDateCondition(time_quantum, date,arrangeFrequency,totalLesson);
		//1验证日期是否冲突，有冲突返回冲突数据
		List<Object[]> haveLessonResult = queryArrangedLessonList(DateQryCodition,studentId,currTeacher);
		if(haveLessonResult.size() > 0){
			resultMap.put("haveConflict", 1);
			resultMap.put("conflictData", haveLessonResult);
		}else{
			resultMap.put("haveConflict", 0);
		}
		return resultMap;
	}

}
