/*
 * Schedules lessons using two tables: revt_plan_time holds time slots (status 1 free, 2 linked to
 * a lesson, 0 removed) and lesson_plan holds the lessons. Free slots are added one at a time or as
 * a repeating series. Teachers are ranked by how many of a student's requested start times they
 * have free. addTeachingPlanForStudent turns start times that both people have free into
 * lesson_plan rows and links both slot rows to each new lesson. Moving and cancelling a lesson
 * update both tables together, and failed row counts roll back the session from DatabaseTools. All
 * SQL runs through positional parameters, so each params list must follow placeholder order.
 */
package com.braravik.base.service.lms.impl;

import com.alibaba.fastjson.JSONObject;
import com.braravik.base.bean.BigTypeCurriculum;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.NoticeDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.NoticeDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.LessonPlan;
import com.braravik.base.entity.Notice;
import com.braravik.base.entity.RevtPlanTime;
import com.braravik.base.entity.UserInfoRole;
import com.braravik.base.service.lms.KSAPService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseJson;

import java.sql.Time;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KSAPServiceImpl implements KSAPService {

	/**
	 * Runs every SQL statement in this class; only the notice inserts go through noticeDao.
	 */
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;

	@Bean(thisClass = NoticeDaoImpl.class)
	private NoticeDao noticeDao;

	@Override
	public List<BigTypeCurriculum> queryBigTypeCurrByStuId(int studentId) throws Exception {
		// Collects the distinct big type ids of the student's curriculum plans with status 1. Each
		// id is mapped to its cached BigTypeCurriculum through AppContext in query row order, and
		// no rows gives an empty list.
		StringBuffer sql = new StringBuffer();
		sql.append(" select distinct big_type_id from user_curriculum_plans u ");
		sql.append(" left join curriculum_plans c on u.curr_plan_id = c.curr_plan_id ");
		sql.append(" where u.student_id = ? and u.status = 1 ");
		List<Object[]> result = publicDao.getList(sql.toString(), new Object[] { studentId });
		List<BigTypeCurriculum> bigCurrTypes = new ArrayList<>();
		BigTypeCurriculum btc = null;
		for (Object[] objs : result) {
			btc = AppContext.findBigTypeCurriculum((Integer) objs[0]);
			bigCurrTypes.add(btc);
		}
		return bigCurrTypes;
	}

	@Override
	public JSONObject getLessonPlanOfWeek(int studentId, String selectDate) throws Exception {
		return ResponseJson.createJson(1, null);
	}

	@Override
	public JSONObject getTeacherHaveTimeForLesson(Integer studentId, Integer teacherId, Integer currPlanId,
			Integer subjectId, Integer sex, String startDay, String timeSlot, Integer interval, Integer lessonNum)
					throws Exception {
		// startDay and timeSlot are joined with no separator, so startDay must be yyyy-MM-dd and
		// timeSlot HH:mm for this pattern to parse.
		Date sDate = DateUtils.stringToDate(startDay + timeSlot, "yyyy-MM-ddHH:mm");
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<>();
		long start = sDate.getTime();
		int i=0;
		// First check: count the student's free slots whose start equals one of the lessonNum
		// requested starts. Starts are interval days apart (86400000 ms is one day), so interval 7
		// with lessonNum 3 gives T, T+7 days and T+14 days.
		sql.append(" select count(revt_plan_id) from revt_plan_time where create_person = ? and status = 1 ");
		params.add(studentId);
		sql.append(" and start_time in( ");
		for(;i<lessonNum;i++){
			sql.append(" DATE_FORMAT(?, '%Y-%m-%d %H:%i') ,");
			params.add(new Date(start));
			start += interval * 86400000L;
		}
		// Turns the trailing comma into the closing bracket. lessonNum must be at least 1, because
		// with no placeholder there is no comma and lastIndexOf returns -1.
		sql.replace(sql.lastIndexOf(","), sql.length(), " ) ");
		//判断学生此时间段是否满足排课要求，学生空闲时间是否足够
		long count = (long) publicDao.getSingleValue(sql.toString(), params.toArray());
		// Fewer hits than lessonNum means the student is not free at some requested start, so no
		// teacher search runs.
		if(count<lessonNum){
			return ResponseJson.createJson(0, "此时间段学生没有足够的空闲时间!");
		}
		
		// Buffer, params and start are reset so that the teacher query binds the same start times
		// from sDate.
		params.clear();
		sql.delete(0, sql.length());
		i=0;
		start = sDate.getTime();
		//先筛选所有老师，如果是指定某个老师，则只查询此老师
		sql.append(" select t.name teacherName, create_person teacherId, ");

		// matching counts the requested starts at which the teacher has a free slot, and unmatch
		// is lessonNum minus that. With lessonNum 4 and three free slots, the row gives matching 3
		// and unmatch 1. lessonNum is bound first because its placeholder comes before those in
		// the subquery.
		sql.append(" count(create_person) matching, ?-count(create_person) unmatch ");
		
		params.add(lessonNum);
		sql.append(" from revt_plan_time, ");
		sql.append(" ( select p.teacher_id , u.name ");
		sql.append(" from teaching_permission p, user_info u ");
		sql.append(" where p.teacher_id = u.user_id and p.curr_plan_id = ? ");
		params.add(currPlanId);
		// Zero for teacherId, sex or subjectId means no filter. These are boxed Integers, so a
		// null here fails on unboxing.
		if (teacherId != 0) {//指定了老师
			sql.append(" and p.teacher_id = ? ");
			params.add(teacherId);
		}
		if(sex!=0){
			sql.append(" and u.sex = ? ");
			params.add(sex);
		}
		if(subjectId!=0){
			sql.append(" and p.subject_id = ? ");
			params.add(subjectId);
		}
		sql.append(" ) t ");
		sql.append(" where t.teacher_id = create_person and status = 1 ");
		sql.append(" and start_time in ( ");

		for(;i<lessonNum;i++){
			sql.append(" DATE_FORMAT(?, '%Y-%m-%d %H:%i') , ");
			params.add(new Date(start));
			start += interval * 86400000L;//毫秒值增加interval天
		}
		sql.replace(sql.lastIndexOf(","), sql.length(), " ) ");
		// Grouping gives one row per teacher, best matched first. A teacher who is free at none of
		// the requested starts has no row, so an empty result means no permitted teacher is free
		// at even one of them.
		sql.append(" group by create_person order by matching desc");
		List<Map<String, Object>> result = publicDao.getMaps(sql.toString(), params.toArray());
		if(result.isEmpty()){
			return ResponseJson.createJson(0, "此时间段没有可以授课的老师!");
		}
		return ResponseJson.createJson(1, result);
	}

	@Override
	public JSONObject addTeachingPlanForStudent(Integer studentId, Integer teacherId, Integer currPlanId, 
			Integer subjectId, String startDay, String timeSlot, Integer interval, Integer lessonNum, Integer teachingMethod, Integer matching) throws Exception {
		// Same joined date format as getTeacherHaveTimeForLesson.
		Date sDate = DateUtils.stringToDate(startDay + timeSlot, "yyyy-MM-ddHH:mm");
		int result = 0;
		StringBuffer sql = new StringBuffer();
		String lpSql = "insert into lesson_plan(student_id,teacher_id,teaching_method,start_time,end_time,property_id,curr_plan_id,status) values(?,?,?,?,?,?,?,0) ";
		// One update per lesson marks the slot of both people at that start as status 2 and links
		// it to the new lesson id.
		sql.append(" update revt_plan_time set status = 2, lesson_plan_id = ? ");
		sql.append(" where status = 1 and create_person in (?,?) and start_time = ? ");
		// Only dates where both still have a free slot get a lesson, so matching lessons are
		// created, not lessonNum. Each one lasts 7200000 ms, which is two hours.
		String freeSql = "select count(revt_plan_id) from revt_plan_time where status = 1 and create_person in (?,?) and start_time = ?";
		for(int i=0;i<lessonNum;i++){
			Date eDate = new Date(sDate.getTime()+7200000L);
			// A date is booked only when this count is exactly 2, the case of one free slot each
			// for the teacher and the student; other counts skip the date.
			long free = (long) publicDao.getSingleValue(freeSql, new Object[]{teacherId, studentId, sDate});
			if(free == 2){
				//生成授课计划
				int lessonPlanId = publicDao.executeAndReturnId(lpSql, new Object[]{studentId,teacherId,teachingMethod, sDate,eDate, subjectId, currPlanId});
				//修改学生老师的空闲时间，并将空闲时间生成的授课计划ID关联
				result += publicDao.executeUpdate(sql.toString(), new Object[]{lessonPlanId, teacherId, studentId, sDate});
			}
			// The next start is interval days later; eDate is recomputed from sDate at the top of
			// each pass.
			sDate = new Date(sDate.getTime()+interval*86400000L);//增加interval天
			eDate = new Date(eDate.getTime()+interval*86400000L);//增加interval天
		}
		//空闲时间更新失败，回滚之前插入的授课计划
		if(result != matching*2){
			DatabaseTools.getDBSession().rollback();
			return ResponseJson.createJson(0, "学生或老师的空闲时间已发生改变，请重新排课!");
		}
		return ResponseJson.createJson(1, "排课成功!");
	}

	@Override
	public JSONObject addWeekTimeCanLessonPlan(int userId, String startDate, String endDate, Integer weekNum, String startTime, String endTime,
			Integer studentId) throws Exception {
		// substring(10) keeps the " HH:mm" part of a full "yyyy-MM-dd HH:mm" string. So sDate is
		// the first day at the start clock time, and eDate is the last day at the end clock time.
		Date sDate = DateUtils.stringToDate(startDate+startTime.substring(10), "yyyy-MM-dd HH:mm");
		Date eDate = DateUtils.stringToDate(endDate+endTime.substring(10), "yyyy-MM-dd HH:mm");
		Time sTime = new Time(DateUtils.stringToDate(startTime, "yyyy-MM-dd HH:mm").getTime());
		// sTime and eTime serve only to compute the slot length.
		Time eTime = new Time(DateUtils.stringToDate(endTime, "yyyy-MM-dd HH:mm").getTime());
		// The check is against DateUtils.getDayTime(), not against the current instant.
		if(sDate.getTime()<DateUtils.getDayTime()){
			return ResponseJson.createJson(0, "开始时间不能小于当天!");
		}
		Date fristDate = sDate;
		// Rejects a range whose first slot starts after the last day's end time.
		if(fristDate.getTime()>eDate.getTime()){
			return ResponseJson.createJson(0, "选中的时间无效！");
		}
		
		List<Object[]> rpTimes = new ArrayList<>();

		long start = fristDate.getTime();
		// Each slot lasts eTime minus sTime; 09:00 to 11:00 gives 7200000 ms.
		long end = start+eTime.getTime()-sTime.getTime();
		List<Object> paramsList = new ArrayList<>();
		StringBuffer sql = new StringBuffer();
		// 1=0 lets every appended clause begin with "or", so the first clause needs no special
		// case.
		sql.append(" select count(revt_plan_id) from revt_plan_time where ( 1=0 ");
		// One slot every weekNum days from the first day, until start passes eDate. startDate D,
		// endDate D+14 and weekNum 7 give slots on D, D+7 and D+14. weekNum must be positive, or
		// start never grows.
		while(start<=eDate.getTime()){//不超过选中的最后日期
			// A clash is the new start or the new end falling inside an existing slot, or an
			// existing slot starting inside the new one.
			sql.append(" or DATE_FORMAT(?, '%Y-%m-%d %H:%i') between start_time and end_time ");
			sql.append(" or DATE_FORMAT(?, '%Y-%m-%d %H:%i') between start_time and end_time ");
			sql.append(" or start_time between DATE_FORMAT(?, '%Y-%m-%d %H:%i') and DATE_FORMAT(?, '%Y-%m-%d %H:%i') ");
			Date st = new Date(start);
			Date et = new Date(end);
			// Four parameters per slot, in the order of the three between clauses above.
			paramsList.add(st);
			paramsList.add(et);
			paramsList.add(st);
			paramsList.add(et);
			// Row values follow the insert column order: start, end, the student as create_person,
			// userId as commit_person, and now as commit_time.
			rpTimes.add(new Object[]{st, et, studentId, userId, new Date()});
			start+=weekNum*86400000L;//增加weekNum天
			end+=weekNum*86400000L;//增加weekNum天
		}
		// Clashes are checked only against the student's slots that are free or linked to a
		// lesson; removed rows (status 0) are ignored.
		sql.append(" ) and create_person = ? and status <> 0 ");
		paramsList.add(studentId);
		int count = Integer.parseInt(publicDao.getSingleValue(sql.toString(), paramsList.toArray()).toString());
		if(count>0){
			return ResponseJson.createJson(0, "不能选择相同的时间段！");
		}
		sql.delete(0, sql.length());
		sql.append(" insert into revt_plan_time(start_time, end_time, create_person, ");
		sql.append(" commit_person, commit_time, status) values(?,?,?,?,?,1) ");
		// All slots are inserted in one batch, and only after none of them clashed.
		publicDao.executeBatch(sql.toString(), rpTimes);
		return ResponseJson.createJson(1, "添加空闲时间成功!");
	}

	@Override
	public JSONObject addLessonPlanTimeByGiveTime(int userId,String startTime, String endTime, Integer studentId) throws Exception {
		Date startDate = DateUtils.stringToDate(startTime, "yyyy-MM-dd HH:mm");
		Date endDate = DateUtils.stringToDate(endTime, "yyyy-MM-dd HH:mm");
		// 3600000 ms is one hour. Unlike addWeekTimeCanLessonPlan, this inserts with no clash
		// query and does not compare endDate with startDate.
		if(startDate.getTime()<System.currentTimeMillis()+3600000L){
			return ResponseJson.createJson(0, "空闲时间必须大于当前时间一个小时以上!");
		}
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into revt_plan_time(start_time, end_time, create_person, ");
		sql.append(" commit_person, commit_time, status) values(?,?,?,?,?,1) ");
		publicDao.execute(sql.toString(), new Object[]{startDate, endDate, studentId, userId, new Date()});
		return ResponseJson.createJson(1, "添加空闲时间成功!");
	}

	@Override
	public JSONObject cancelFreeTime(Integer revtPlanId) throws Exception {
		// Status 0 keeps the row in the table but drops it from every status = 1 query here.
		String sql = "update revt_plan_time set status = 0 where revt_plan_id = ?";
		Object[] params = { revtPlanId };
		publicDao.execute(sql, params);
		return ResponseJson.createJson(1, "取消空闲时间成功!");
	}

	@Override
	public JSONObject queryFreeTime(Integer revtPlanId) throws Exception {

		// Only a free slot (status 1) is found; a linked or removed id yields the error response.
		String sql = "select * from revt_plan_time where revt_plan_id = ? and status = 1";
		RevtPlanTime rt = (RevtPlanTime) publicDao.getEntity(sql, new Object[] { revtPlanId }, RevtPlanTime.class);
		if (null != rt) {
			Date date = rt.getStartTime();
			int week = DateUtils.getWeekOfDate(date);
			Map<String, Object> revePlanTime = new HashMap<String, Object>();
			revePlanTime.put("startTime", rt.getStartTime());
			revePlanTime.put("endTime", rt.getEndTime());
			// Lowered by one, the same shift queryLessonPlan applies to its week value.
			week--;
			revePlanTime.put("week", week);
			return ResponseJson.createJson(1, revePlanTime);
		}
		return ResponseJson.createJson(0, "访问异常,请刷新页面!");
	}

	@Override
	public JSONObject queryLessonPlan(Integer lessonPlanId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select ");
		sql.append(" l.start_time startTime,  ");
		sql.append(" l.end_time endTime,  ");
		sql.append(" l.curr_plan_id currPlanId,  ");
		sql.append(" l.property_id propertyId,  ");
		sql.append(" t.name teacherName, ");
		sql.append(" s.name studentName ");
		sql.append(" from lesson_plan l  ");
		sql.append(" left join user_info t on l.teacher_id = t.user_id  ");
		sql.append(" left join user_info s on l.student_id = s.user_id ");
		sql.append(" where l.lesson_plan_id = ? ");
		Map<String, Object> lesson = publicDao.getMap(sql.toString(), new Object[] { lessonPlanId });
		if (null != lesson && !lesson.isEmpty()) {
			// currPlanId is resolved through the AppContext cache to add the plan name and its big
			// type name.
			CurriculumPlans cp = AppContext.findCurriculumPlans((Integer) lesson.get("currPlanId"));
			lesson.put("bigTypeName", AppContext.findBigTypeCurriculum(cp.getBigTypeId()).getTypeName());
			lesson.put("currPlanName", cp.getCurrPlanName());
			String propertyName = "";
			// propertyId is read as a subject id only for big type 1; other types get an empty
			// propertyName.
			if (cp.getBigTypeId().intValue() == 1) {
				propertyName = AppContext.findSubject((Integer) lesson.get("propertyId")).getSubjectName();
			}
			lesson.put("propertyName", propertyName);
			Date date = (Date) lesson.get("startTime");
			int week = DateUtils.getWeekOfDate(date);
			week--;//从0开始
			lesson.put("week", week);
			return ResponseJson.createJson(1, lesson);
		}
		return ResponseJson.createJson(0, "访问异常,请刷新页面!");
	}

	@Override
	public JSONObject lessonsSubstitution(int userId,Integer lessonPlanId, String startTime) throws Exception {
		Date start = DateUtils.stringToDate(startTime, "yyyy-MM-dd HH:mm");
		// The moved lesson gets a fixed two-hour length, 7200000 ms, whatever the old lesson
		// lasted.
		Date end = new Date(start.getTime() + 7200000L);
		String sql = "select * from lesson_plan where lesson_plan_id = ?";
		LessonPlan lp = (LessonPlan) publicDao.getEntity(sql, new Object[] { lessonPlanId }, LessonPlan.class);
		if (null == lp) {
			return ResponseJson.createJson(0, "排课信息不存在，请刷新页面!");
		}
		// Any lesson_plan row of either person starting at that time blocks the move, unless it is
		// cancelled (-3) or replaced (-5).
		sql = "select count(lesson_plan_id) from lesson_plan where (teacher_id = ? or student_id = ?) and start_time = ? and status not in (-3, -5)";
		long count = (long) publicDao.getSingleValue(sql, new Object[] { lp.getTeacherId(), lp.getStudentId(), startTime });
		if (count > 0) {
			return ResponseJson.createJson(0, "当前时间已安排课程，请选择其他时间!");
		}
		// Copies the old row with only start and end replaced, so status, teaching method and
		// properties carry over.
		sql = "insert into lesson_plan(student_id,teacher_id,teaching_method,start_time,end_time,curr_plan_property_id,status,property_id,curr_plan_id) select student_id,teacher_id,teaching_method,?,?,curr_plan_property_id,status,property_id,curr_plan_id from lesson_plan where lesson_plan_id = ? ";
		int newLessonPlanId = publicDao.executeAndReturnId(sql, new Object[] { start, end, lessonPlanId });
		if (newLessonPlanId == -1) {
			throw new AjaxException(ResponseJson.createJson(0, "调课失败!"));
		}
		// Any slot of either person at the new start is deleted. Then one status 2 slot each for
		// the student and the teacher is inserted, linked to the new lesson.
		sql = "delete from revt_plan_time where (create_person = ? or create_person = ?) and start_time = ?";
		publicDao.execute(sql, new Object[] { lp.getTeacherId(), lp.getStudentId(), startTime });
		sql = "insert into revt_plan_time(lesson_plan_id, start_time, end_time, create_person, commit_person, commit_time, status) values(?,?,?,?,?,?,2) ";
		publicDao.execute(sql.toString(),
				new Object[] { newLessonPlanId, start, end, lp.getStudentId(), userId, new Date() });
		sql = "insert into revt_plan_time(lesson_plan_id, start_time, end_time, create_person, commit_person, commit_time,  status) values(?,?,?,?,?,?,2) ";
		publicDao.execute(sql.toString(),
				new Object[] { newLessonPlanId, start, end, lp.getTeacherId(), userId, new Date() });
		// Slots of the old lesson are marked removed. The old lesson then gets status -5 and a
		// pointer to its replacement.
		sql = "update revt_plan_time set status = 0 where lesson_plan_id = ?";
		publicDao.execute(sql, new Object[] { lessonPlanId });
		// Both updates below bind the new id first and the old id second.
		Object[] params ={ newLessonPlanId,lessonPlanId };
		sql = "update lesson_plan set status = -5, new_lesson_plan_id = ?  where lesson_plan_id = ?";
		int result = publicDao.executeUpdate(sql,params);
		if (result == 0)
			throw new AjaxException(ResponseJson.createJson(0, "调课失败!"));
		// When the old lesson had status 1, its lesson_plan_info rows move to the new lesson id; a
		// zero row count fails the move.
		if (lp.getStatus() == 1) {
			sql = "update lesson_plan_info set lesson_plan_id = ? where lesson_plan_id = ?";
			result = publicDao.executeUpdate(sql,params);
			if (result == 0)
				throw new AjaxException(ResponseJson.createJson(0, "调课失败!"));
		}
		return ResponseJson.createJson(1, "调课成功!");
	}

	@Override
	public JSONObject cancelClass(Integer lessonPlanId) throws Exception {
			Object[] params = {lessonPlanId};
			String sql = "update lesson_plan set status = -3 where lesson_plan_id = ?";
			int result = publicDao.executeUpdate(sql,params);
			// Success needs exactly one lesson row and exactly two slot rows, one for the student
			// and one for the teacher. The updates are rolled back when a check fails.
			if(result == 1){
				sql = "update revt_plan_time set status = 0 where lesson_plan_id = ?";
				result = publicDao.executeUpdate(sql,params);
				if(result == 2){
					return ResponseJson.createJson(1, "已取消授课!");
				}
			}
			DatabaseTools.getDBSession().rollback();
			return ResponseJson.createJson(0, "取消授课失败!");
		}

	@Override
	public JSONObject beginApplyLessionPlan(Integer userId, Integer studentId, Integer currPlanId, Integer propertyId,
			Integer lessonNum, String detail)
			throws Exception {
		// Stores the request with status 1 and the lesson count in times. A return of -1 from
		// executeAndReturnId means no id came back.
		String sql = " insert into apply_lesson(apply_person,apply_time,curr_plan_id,property_id,times,student_id,detail,status) values(?,?,?,?,?,?,?,1)";
		int applyLessonId = publicDao.executeAndReturnId(sql,
				new Object[] { userId, new Date(), currPlanId, propertyId, lessonNum, studentId, detail });
		if (applyLessonId == -1) {
			return ResponseJson.createJson(0, "提交排课申请失败!");
		}
		// One Notice object is reused for every recipient, with only its user id changed before
		// each add call.
		Notice notice = new Notice();
		notice.setTitle("排课申请");
		notice.setContent("");
		notice.setOriginId(applyLessonId);
		notice.setType(4);
		notice.setCreateTime(new Date());
		notice.setUserId(userId);
		//插入通知要求
		sql = "select * from user_info_role where role_id = ?";
		// Recipients are all users holding role id 7. With none, no notice is written but success
		// is still returned.
		List<?> list = publicDao.getList(sql, new Object[]{7}, UserInfoRole.class);
		for (Object object : list) {
			UserInfoRole ur = (UserInfoRole)object;
			notice.setUserId(ur.getUserId());
			noticeDao.addNewNotiecOfStu(notice);
		}
		return ResponseJson.createJson(1, "提交排课申请成功!");
	}
	
}
