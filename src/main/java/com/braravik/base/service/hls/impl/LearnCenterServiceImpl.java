/*
 * Implements the learning-center service over lesson_plan and its related tables. Most methods
 * build a SQL string and a parameter list side by side, adding each clause together with its bound
 * value so placeholders and values stay in the same order, then hand both to the injected
 * publicDao. Paged queries count rows on the same SQL before fetching the page, and store both
 * results in the caller's PageResult. Rating a lesson writes lesson_plan, then inserts or updates
 * lesson_plan_score, then may send a notification mail. Study-material methods render quiz or
 * knowledge rows into a fixed-width HTML page, post it to a rendering server over HTTP, and return
 * the Base64-decoded image bytes.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.core.Config;
import com.braravik.base.core.io.DB;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.LessonPlanQuiz;
import com.braravik.base.service.hls.LearnCenterService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.common.util.FileUtils;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework.net.transport.ResponseBody;
import com.braravik.service.xue.mail.SendCloudService;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Holds no per-request state: every method reads and writes only through publicDao, the AppContext
 * cache, the mail service and the HTTP rendering call.
 */
public class LearnCenterServiceImpl implements LearnCenterService{
	
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	private static Logger LOGGER = LoggerFactory.getLogger(LearnCenterServiceImpl.class);
	//测试学生ID
	private static String testUserIds = Config.get("STUDENT_ID", "0,22126,22353,22401,22402,26294,26295,26296,26297,26298");
	
	/**
	 * 获取用户近期的、已上课的课程
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getUserLessonsByStatus(int userId,Integer status) throws Exception{
		// Left joins keep a lesson even when its teacher, property, subject or curriculum row is
		// missing; those columns then come back as null.
		StringBuffer sql = new StringBuffer();
		sql.append(" select s.subject_name,cp.curr_plan_name currPlanName,cpp.version_name versionName,ui.name name,lp.plan_start_time planStartTime,lp.plan_end_time planEndTime,lp.lesson_plan_id lessonPlanId,lp.teacher_id teacherId ");
		sql.append(" from lesson_plan lp left join user_info ui  on ui.user_id=lp.teacher_id ");
		sql.append(" left join curriculum_plans_property cpp on cpp.curr_plan_property_id=lp.curr_plan_property_id ");
		sql.append(" left join subject s on s.subject_id=cpp.subject_id ");
		sql.append(" left join curriculum_plans cp on cp.curr_plan_id=cpp.curr_plan_id where lp.student_id=? ");
		// The student id fills the first placeholder, so it must be added before any status values
		// appended below.
		List<Object> params = new ArrayList<Object>();
		params.add(userId);
		//0=近期课程：状态为【已排课】或【已抢课】且未结束(下课后30分钟内)的课程，按开课时间排序取前5条
		//1=已上课(status=3)，按开课时间倒序取前3条
        if(status == 0){
            //（status=1||status=2） and now< 下课
        	sql.append(" and (lp.status=? or lp.status=?) ");
        	// A lesson counts as recent if it has not started yet, or if it ended no more than 30
        	// minutes ago. For example, a lesson ending at 10:00 is still listed at 10:25 but not
        	// at 10:31.
        	sql.append(" and (lp.plan_start_time>=now() or date_add(lp.plan_end_time, interval '00:30:00' hour_second)>=now()) ");
        	sql.append(" order by lp.plan_start_time limit 0,5 ");
        	// Binds lesson statuses 1 and 2, in the same order as the two status placeholders
        	// added above.
        	params.add(1);
        	params.add(2);
        }else if(status == 1){
        	// Status 1 lists finished lessons (lesson status 3), newest start first, capped at
        	// three rows.
        	sql.append(" and lp.status=?   ");
        	sql.append(" order by lp.plan_start_time desc limit 0,3 ");
        	params.add(3);
        }
        // status must be non-null, because it is unboxed in the comparisons. A value other than 0
        // or 1 adds no status filter, order or limit, so every lesson of the student is returned.
        return publicDao.getMaps(sql.toString(), params.toArray());
	}
	
	/**
	 * 获取该学生的上课记录
	 * @param startTime 开课时间，查询该时间之后的上课记录
	 * @param endTime 查询该日期之前开课的上课记录
	 * @param subjectId 科目id
	 * @param currPlanId 课程id(该字段与subjectId互斥)
	 * @param userId 学生ID
	 * @param teacherId 老师ID
	 * @param status 排课状态(为空时查询状态大于0的记录)
	 * @return
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> findStudentClassRecord(String startTime, String endTime,Integer subjectId, Integer currPlanId,
			Integer userId,Integer teacherId,Integer status,PageResult<Map<String, Object>> pageResult) throws Exception {
		// Each optional filter below appends its clause and its value together, which keeps the
		// placeholder order matching the params list whichever filters are present.
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// Start and end times are formatted as fixed-width minute strings. The ORDER BY
		// planStartTime below sorts these strings, and for this format string order is the same as
		// time order.
		sql.append(" select DATE_FORMAT(lp.plan_start_time,'%Y-%m-%d %H:%i') planStartTime,DATE_FORMAT(lp.plan_end_time,'%Y-%m-%d %H:%i') planEndTime,lp.status,cpp.version_name versionName,s.subject_name subjectName,");
		// realPlanStartTime is an empty string in every row here, while the push-message and app
		// record queries fill it from stored times.
		sql.append(" cp.curr_plan_name currPlanName,ui.name teacherName,lp.lesson_plan_id lessonPlanId ,ifnull(lp.record_url,'') recordUrl,cp.image_url imageUrl,'' realPlanStartTime ");
		sql.append(" from lesson_plan lp left join curriculum_plans_property cpp ");
		sql.append(" on lp.curr_plan_property_id=cpp.curr_plan_property_id ");
		sql.append(" left join curriculum_plans cp on  cpp.curr_plan_id=cp.curr_plan_id ");
		sql.append(" left join user_info ui on lp.teacher_id=ui.user_id ");
		sql.append(" left join subject s on s.subject_id=cpp.subject_id ");
		// 'where 1=1' lets each optional filter below start with 'and', whichever of them are
		// present.
		sql.append(" where 1=1 ");
		// A given status must match exactly. A null status instead keeps every record whose status
		// is above 0.
		if(status != null){
			sql.append(" and lp.status = ? ");
			params.add(status);
		}else{
			sql.append(" and lp.status > 0 ");
		}
		// Dates are compared by day. The lesson start is cut to yyyy-mm-dd and compared with
		// date(?), so a lesson on the startTime or endTime day is included at any hour.
		if (StringUtils.isNotEmpty(startTime)) {
			sql.append(" and DATE_FORMAT(lp.plan_start_time ,'%Y-%m-%d')>=date(?) ");
			params.add(startTime);
		}
		if (StringUtils.isNotEmpty(endTime)) {
			sql.append(" and DATE_FORMAT(lp.plan_start_time ,'%Y-%m-%d')<=date(?) ");
			params.add(endTime);
		}
		if (userId != null) {
			sql.append(" and lp.student_id=? ");
			params.add(userId);
		}
		if (teacherId != null) {
			sql.append(" and lp.teacher_id= ? ");
			params.add(teacherId);
		}
		// subjectId takes priority: currPlanId is applied only when no subjectId is given, so
		// passing both filters by subject alone.
		if (subjectId != null) {
			sql.append(" and cpp.subject_id=? ");
			params.add(subjectId);
		}
		if(subjectId == null && currPlanId != null) {
				sql.append(" and cpp.curr_plan_id=? ");
			params.add(currPlanId);
		}
		sql.append(" order by planStartTime desc ");
		// The count runs on the full, unpaged SQL with the same parameter array as the page query,
		// so the total describes the same row set that is being paged.
		int count = publicDao.getCount(sql.toString(), params.toArray());
		// The total and the page rows are both written into the caller's pageResult, and the same
		// list is also returned.
		pageResult.setDataCount(count);
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult,params.toArray());
		pageResult.setContent(maps);
		return maps;
	}
	
	

	/**
	 * 学生对老师的课程完成度、沟通流畅度、授课质量进行打分并提出意见和建议；
	 * 评分不达标时发送邮件通知
	 */
	@Override
	public ResponseBody studentGradeAndEvaluate(int lessonPlanId, int lessonComplete, int commonuicateFluent,int teachQuality, String studentSupply,Integer user_id) throws Exception {
		//A.判断学生是否已经对老师进行评论
		Object studentFeedback = publicDao.getSingleValue("select student_feedback from lesson_plan where lesson_plan_id = " + lessonPlanId);
		// A stored flag of 1 means this lesson has already been rated. The method then returns
		// code 0 before writing anything.
		if(studentFeedback.equals(1)){
			return ResponseBody.createBody(0, "已经评价！！");
		}
		//B.A.1将信息更新到排课表中
		publicDao.execute(" set names utf8mb4 ");//原生sql  防止乱码(保存表情)
		// Sets the feedback flag and stores teachQuality alone as student_score, together with the
		// free-text note. This happens before the detailed score row is written.
		String sql = " update lesson_plan set student_feedback=1,student_score=?,student_evaluate=? where lesson_plan_id = ? ";
		Object[] params = new Object[] { teachQuality,studentSupply,lessonPlanId };
		// Because this update runs first, the lesson is already marked as rated when
		// lesson_plan_score is written. Any later call stops at the flag check above.
		publicDao.executeUpdate(sql, params);
		
		// lesson_plan_score rows use the lesson plan id as their id. A count of 0 means no score
		// row exists yet and selects the insert path; otherwise the existing row is updated.
		Object count = publicDao.getSingleValue(" select count(id) count from lesson_plan_score where id = ? ", new Object[] { lessonPlanId } );
		// The count arrives as a generic object. Going through toString and Integer.valueOf reads
		// it whatever numeric type the driver returned.
		if(0 == Integer.valueOf(count.toString())){
			//B.A.2将信息插入表中
			publicDao.execute(" set names utf8mb4 ");//原生sql  防止乱码(保存表情)
			String evaluate = "insert into lesson_plan_score(id,lesson_complete,commonuicate_fluent,teach_quality,student_supply,update_time) "
					+ "values(?,?,?,?,?,now())";
			Object[] evaluation = new Object[] { lessonPlanId,lessonComplete, commonuicateFluent, teachQuality, studentSupply };
			int result = publicDao.executeAndReturnId(evaluate, evaluation);
			// An insert result of -1 is treated as failure and returns code 0. Any other value
			// continues to the mail step.
			if (result == -1) {
				return ResponseBody.createBody(0, "添加评论失败！！");
			}
		}else{
			//B.A.2更新已有评分信息
			publicDao.execute(" set names utf8mb4 ");//原生sql  防止乱码(保存表情)
			String evaluate = " update lesson_plan_score set lesson_complete=?,commonuicate_fluent=?,teach_quality=?,student_supply=?,update_time=now() where id = ?";
			Object[] evaluation = new Object[] { lessonComplete, commonuicateFluent, teachQuality, studentSupply, lessonPlanId };
			int result = publicDao.executeUpdate(evaluate, evaluation);
			// The update must touch exactly one row. If it touches zero rows or more than one, the
			// method reports failure with code 0.
			if (result != 1) {
				return ResponseBody.createBody(0, "添加评论失败！！");
			}
		}
		//C.将不达标的评价通过邮件通知
		if(lessonComplete != 5 | commonuicateFluent != 5 | teachQuality != 5) {
			//发送人为测试数据，不发送邮件
            if(!("," + testUserIds + ",").contains("," + user_id + ",")) {
				// Reached when at least one of the three scores differs from 5. The
				// non-short-circuit | evaluates all three comparisons but gives the same result as
				// ||. Wrapping both the list and the id in commas matches whole ids only: id 7
				// does not match a listed 17.
				LOGGER.info("邮件开始发送>>>>>>>>>>>>>>>>>>>>"+System.currentTimeMillis());
				// Both user joins are inner joins, so a lesson missing its teacher or student user
				// row yields no joined row. The teacher name, student name and the start date as
				// yyyy-mm-dd are passed to the mail call.
				String lessonInfoSql = "SELECT ut.name teaName,us.name stuName,date_format(lp.plan_start_time,'%Y-%m-%d') as planStartTime from lesson_plan lp INNER JOIN user_info ut on ut.user_id=lp.teacher_id inner join user_info us on us.user_id=lp.student_id where lesson_plan_id="+lessonPlanId;
				Map<String, Object> m = publicDao.getMap(lessonInfoSql);
				// The mail call's result string is only logged. Its outcome does not change the
				// response returned below.
				String sendMail = SendCloudService.sendStudentEmail(m.get("teaName").toString(), lessonComplete, commonuicateFluent, teachQuality, lessonPlanId,m.get("stuName").toString(),m.get("planStartTime").toString());
				LOGGER.info("邮件发送日志>>>>>>>>>>>>>>>>>>>>"+sendMail);
			}
		}
		// Success code 1 is returned whether or not a mail was sent.
		return ResponseBody.createBody(1, "评论成功！");
	}

	
	/**
	 * 判断学生是否已经对老师进行评论过
	 * @param sutdentId 学生id
	 * @param lessonPlanId 排课id
	 * @return
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public boolean isOrNotGradeAndEvaluate(int sutdentId,
			int lessonPlanId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select student_feedback from lesson_plan where lesson_plan_id = ? ");
		Object[] params = new Object[] { lessonPlanId };
		// The lesson plan id is the only bound value.
		Map<String, Object> map = publicDao.getMap(sql.toString(), params);
		Object studentFeedback = map.get("student_feedback");
		// Returns true only when the flag equals Integer 1. Any other value, including 0, gives
		// false.
		if(studentFeedback.equals(1)){
			return true;
		}
		return false;
	}
	
	/**
	 * 查看点评老师信息
	 * @param lessonPlanId 排课id
	 * @return
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> showEvaluateInfo(int lessonPlanId)
			throws Exception {
		//获取知识点正确率信息
		StringBuffer getKnowledgeSql = new StringBuffer();
		// The inner join to knowledge drops any score whose knowledge id has no knowledge row.
		getKnowledgeSql.append(" select ks.knowledge_id,k.knowledge_name,ks.knowledge_score from knowledge_score ks ");
		getKnowledgeSql.append(" join knowledge k on k.knowledge_id=ks.knowledge_id where lesson_plan_id=?");
		Object[] params = new Object[] { lessonPlanId };
		List<Map<String, Object>> maps = publicDao.getMaps(getKnowledgeSql.toString(), params);
		//老师评语 课后反馈（教学意见）
		String getFeedBackSql = "select lp.feedback from lesson_plan lp where lp.lesson_plan_id=?";
		// The same single-value parameter array is used for both queries.
		List<Map<String, Object>> feedBackMaps = publicDao.getMaps(getFeedBackSql, params);
		// Feedback rows are appended after the knowledge rows in one list. Callers tell them apart
		// by their keys: knowledge rows carry knowledge_id, knowledge_name and knowledge_score,
		// while the trailing row carries feedback.
		maps.addAll(feedBackMaps);
		return maps;
	}

	/**
	 * 获取改学生上课记录 所上科目
	 * @param studentId 学生ID
	 * @param teacherId 老师ID
	 * @return 科目id和科目名称
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> findStudentSubjectRecordName(Integer studentId, Integer teacherId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select cpp.subject_id subjectId,s.subject_name subjectName,cpp.curr_plan_id currPlanId,cp.curr_plan_name currPlanName ");
		sql.append(" from lesson_plan lp ");
		sql.append(" left join curriculum_plans_property cpp ");
		sql.append(" on lp.curr_plan_property_id=cpp.curr_plan_property_id ");
		sql.append(" left join subject s ");
		sql.append(" on s.subject_id=cpp.subject_id ");
		sql.append(" left join curriculum_plans cp ");
		sql.append(" on cp.curr_plan_id=cpp.curr_plan_id ");
		// Only finished lessons (status 3) of the student count.
		sql.append(" where lp.student_id=? and lp.status=3 ");
		List<Object> params = new ArrayList<Object>();
		params.add(studentId);
		// The optional teacher filter is appended after the student id, so its value follows the
		// student id in params.
		if (teacherId != null) {
			sql.append(" and lp.teacher_id = ? ");
			params.add(teacherId);
		}
		// Grouping by subject alone gives one row per subject. The curriculum id and name in that
		// row come from one of the lessons in the group, so when a subject spans several curricula
		// only one of them is shown.
		sql.append(" group by cpp.subject_id ");
		return publicDao.getMaps(sql.toString(), params.toArray());
	}

	/**
	 * 获取该学生的课程安排 所有课程
	 * @param studentId 学生ID
	 * @return 课程安排列表
	 * @throws Exception 
	 */
	@Override
	public List<Map<String, Object>> findStudentClassArrange(Integer studentId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		// subjectName here is the property's version_name, not the name from the subject table.
		// This query has no status filter, so lessons in every status are listed.
		sql.append(" select  cpp.subject_id subjectId,cpp.curr_plan_id currPlanId,lp.plan_start_time startTime,lp.status,lp.plan_end_time endTime,lp.lesson_plan_id lessonPlanId,ui.name teacherName,cpp.version_name subjectName ");
		sql.append(" from lesson_plan lp ");
		sql.append(" left join curriculum_plans_property cpp ");
		sql.append(" on lp.curr_plan_property_id=cpp.curr_plan_property_id ");
		sql.append(" left join user_info ui on lp.teacher_id=ui.user_id ");
		sql.append(" where lp.student_id=? ");
		Object[] params = new Object[] { studentId };
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(), params);
		// Each row gets curriculumPlanName from the AppContext cache, looked up by its currPlanId,
		// instead of from a join. The cast requires currPlanId to be held as an Integer in the row
		// map.
		for(Map<String, Object> map : maps){
			CurriculumPlans curriculumPlans = AppContext.findCurriculumPlans((Integer)map.get("currPlanId"));
			String curriculumPlanName = curriculumPlans.getCurrPlanName();
			map.put("curriculumPlanName", curriculumPlanName);
		}
		return maps;
	}

	/**
	 * 学生 查看知识点正确率
	 * @param lessonPlanId 排课id
	 * @return
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> findStudentKnowledgeScore(
			Integer lessonPlanId) throws Exception{
		StringBuffer sql = new StringBuffer();
		// A null score becomes an empty string, so the client receives text rather than null.
		// Scores without a matching knowledge row are excluded by the inner join.
		sql.append(" select ks.knowledge_id knowledgeId ,ifnull(ks.knowledge_score,'') knowledgeScore ,k.knowledge_name knowledgeName ");
		sql.append(" from knowledge_score ks ");
		sql.append(" join knowledge k ");
		sql.append(" on k.knowledge_id=ks.knowledge_id ");
		sql.append(" where ks.lesson_plan_id=? ");
		Object[] params = new Object[] { lessonPlanId };
		return publicDao.getMaps(sql.toString(), params);
	}

	/**
	 * 根据排课id获取教师反馈及课后建议
	 * @param lessonPlanId 排课id
	 * @return
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public Map<String,Object> findTeacherFeedbackByLessonPlanId(Integer lessonPlanId)
			throws Exception {
		// The left join keeps the teacher's feedback even when no lesson_plan_score row exists.
		// Both missing values are returned as empty strings.
		String sql = "select ifnull(lp.feedback,'') teacherFeedback,ifnull(lps.study_suggestion,'') studySuggestion from lesson_plan lp left join lesson_plan_score lps on  lp.lesson_plan_id=lps.id where lp.lesson_plan_id=?";
		Object[] params = new Object[] { lessonPlanId };
		return publicDao.getMap(sql, params);
	}

	/**
	 * 获取学生已购课程
	 * @param studentId 学生ID
	 * @return
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> findBuySubjectByStudentId(
			Integer studentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select distinct sub.subject_id,sub.subject_name from curriculum_plans_property cpp ");
		sql.append(" left join lesson_plan lp on lp.curr_plan_property_id=cpp.curr_plan_property_id ");
		// The join is written as a left join, but the WHERE conditions on lp keep only properties
		// that have a finished lesson for this student. distinct then reduces the result to one
		// row per subject.
		sql.append(" left join subject sub on sub.subject_id=cpp.subject_id where lp.student_id=? and lp.status=3");
		Object[] params = new Object[] { studentId };
		List<Map<String, Object>> map = publicDao.getMaps(sql.toString(), params);
		return map;
	}

	/**
	 * 根据查询条件获取该学生或老师的上课记录
	 * @param startTime 消息发送时间，查询该日期之后的记录
	 * @param endTime 消息发送时间，查询该日期之前的记录
	 * @param subjectId 科目id
	 * @param currPlanId 课程id(该字段与subjectId互斥)
	 * @param userId 消息接收用户ID
	 * @param teacherId 老师ID
	 * @param status 排课状态(为空时查询状态大于0的记录)
	 * @return
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> queryLessonPlanByJpushMsg(String startTime, String endTime,
			Integer subjectId, Integer currPlanId, Integer userId,
			Integer teacherId, Integer status) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// The row shape matches the class-record query, except that realPlanStartTime is the
		// message send time.
		sql.append(" select DATE_FORMAT(lp.plan_start_time,'%Y-%m-%d %H:%i') planStartTime,DATE_FORMAT(lp.plan_end_time,'%Y-%m-%d %H:%i') planEndTime,lp.status,cpp.version_name versionName,s.subject_name subjectName,");
		sql.append(" cp.curr_plan_name currPlanName,ui.name teacherName,lp.lesson_plan_id lessonPlanId ,ifnull(lp.record_url,'') recordUrl,cp.image_url imageUrl,DATE_FORMAT(msg.send_time,'%Y-%m-%d %H:%i') realPlanStartTime ");
		sql.append(" from lesson_plan lp left join curriculum_plans_property cpp ");
		sql.append(" on lp.curr_plan_property_id=cpp.curr_plan_property_id ");
		sql.append(" left join curriculum_plans cp on  cpp.curr_plan_id=cp.curr_plan_id ");
		// Each lesson appears once for every matching message row, so a lesson with two qualifying
		// messages is listed twice.
		sql.append(" left join app_jpush_msg msg on msg.table_id=lp.lesson_plan_id ");
		sql.append(" left join user_info ui on lp.teacher_id=ui.user_id ");
		sql.append(" left join subject s on s.subject_id=cpp.subject_id ");
		sql.append(" where 1=1 ");
		if(status != null){
			sql.append(" and lp.status = ? ");
			params.add(status);
		}else{
			sql.append(" and lp.status > 0 ");
		}
		if (StringUtils.isNotEmpty(startTime)) {
			// The date range here applies to the message's send day, not to the lesson's start,
			// and both ends are inclusive by day.
			sql.append(" and DATE_FORMAT(msg.send_time,'%Y-%m-%d')>=date(?) ");
			params.add(startTime);
		}
		if (StringUtils.isNotEmpty(endTime)) {
			sql.append(" and DATE_FORMAT(msg.send_time,'%Y-%m-%d')<=date(?) ");
			params.add(endTime);
		}
		if (userId != null) {
			// userId is matched against the message recipient rather than lp.student_id.
			sql.append(" and msg.user_id=? ");
			params.add(userId);
		}
		if (teacherId != null) {
			sql.append(" and lp.teacher_id= ? ");
			params.add(teacherId);
		}
		if (subjectId != null) {
			sql.append(" and cpp.subject_id=? ");
			params.add(subjectId);
		}
		if(subjectId == null && currPlanId != null) {
				sql.append(" and cpp.curr_plan_id=? ");
			params.add(currPlanId);
		}
		// These message conditions use literal values, so they add no parameters. Because they sit
		// in WHERE, only lessons that have a message with type 0, status 1 and table_name
		// lesson_plan are returned, even though the join is written as a left join.
		sql.append(" and msg.type=0 and msg.status=1 and msg.table_name='lesson_plan' order by planStartTime desc ");
		return publicDao.getMaps(sql.toString(), params.toArray());
	}
	
	
	/**
	 * 获取APP学生端查看直播时获取该学生的上课记录--分为三类(已上 全部 未上)
	 * @param startTime 开课时间，查询该时间之后的上课记录
	 * @param endTime 下课时间，查询该时间之前的上课记录
	 * @param subjectId 科目id
	 * @param currPlanId 课程id(该字段与subjectId互斥)
	 * @param userId 学生ID
	 * @param teacherId 老师ID
	 * @param status 1-已上课，2-所有上课记录(按时间筛选)，3-未上课
	 * @param startTimeInterval 上课时间间隔
	 * @param endTimeInterval   下课后仍视为未结束的秒数
	 * @return
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> findStudentClassRecordForApp(String startTime, String endTime,Integer subjectId, Integer currPlanId,
			Integer userId,Integer teacherId,Integer status,long startTimeInterval,long endTimeInterval,PageResult<Map<String, Object>> pageResult) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// Unlike the other record queries, the real start time and the teacher's entry time come
		// back formatted, or as empty strings when they are null.
		sql.append(" select DATE_FORMAT(lp.plan_start_time,'%Y-%m-%d %H:%i') planStartTime,DATE_FORMAT(lp.plan_end_time,'%Y-%m-%d %H:%i') planEndTime,lp.status,cpp.version_name versionName,s.subject_name subjectName,lp.lesson_version lessonVersion, ");
		sql.append(" cp.curr_plan_name currPlanName,ui.name teacherName,lp.lesson_plan_id lessonPlanId ,ifnull(lp.record_url,'') recordUrl,cp.image_url imageUrl,ifnull(DATE_FORMAT(lp.real_start_time,'%Y-%m-%d %H:%i'),'') realPlanStartTime,");
		sql.append(" ifnull(DATE_FORMAT(lp.teacher_enter_time,'%Y-%m-%d %H:%i'),'') teacherEnterTime");
		sql.append(" from lesson_plan lp left join curriculum_plans_property cpp ");
		sql.append(" on lp.curr_plan_property_id=cpp.curr_plan_property_id ");
		sql.append(" left join curriculum_plans cp on  cpp.curr_plan_id=cp.curr_plan_id ");
		sql.append(" left join user_info ui on lp.teacher_id=ui.user_id ");
		sql.append(" left join subject s on s.subject_id=cpp.subject_id where 1=1 ");
		// status must be non-null, because it is unboxed. 1 gives finished lessons. 2 applies the
		// optional date range to every record whose status is above 0. 3 gives lessons in status
		// 1, 2 or 4 that are not over yet. Any other value adds no status filter.
		if(status.intValue() == 1){
			sql.append(" and lp.status = 3 ");
		}else if(status.intValue() == 2){
			if (StringUtils.isNotEmpty(startTime)) {
				sql.append(" and DATE_FORMAT(lp.plan_start_time ,'%Y-%m-%d')>=date(?)");
				params.add(startTime);
			}
			if (StringUtils.isNotEmpty(endTime)) {
				// For status 2, endTime is compared with the lesson's end day, while startTime is
				// compared with its start day.
				sql.append(" and DATE_FORMAT(lp.plan_end_time ,'%Y-%m-%d')<=date(?) ");
				params.add(endTime);
			}
			sql.append(" and lp.status > 0 ");
		}else if(status.intValue() == 3){
			sql.append(" and (lp.status = 1 or lp.status = 2 or lp.status = 4) ");
			// The placeholders are bound in order: current time, endTimeInterval seconds, current
			// time again. For example, with endTimeInterval 1800 a lesson ending at 10:00 stays
			// listed until 10:30.
			sql.append(" and (lp.plan_start_time>=? or DATE_ADD(lp.plan_end_time, interval ? SECOND)>=?) ");
			// One Date instance is bound to both comparisons, so both use the same instant taken
			// on the application side.
			Date time = new Date();
			params.add(time);
			params.add(endTimeInterval);
			params.add(time);
		}
		// The subject, curriculum and user filters are appended after the status block, so their
		// values follow any status parameters in the list.
		if(subjectId != null) {
			sql.append(" and cpp.subject_id=? ");
			params.add(subjectId);
		}
		if(subjectId == null && currPlanId != null) {
			sql.append(" and cpp.curr_plan_id=? ");
			params.add(currPlanId);
		}
		if (userId != null) {
			sql.append(" and lp.student_id=? ");
			params.add(userId);
		}
		if (teacherId != null) {
			sql.append(" and lp.teacher_id= ? ");
			params.add(teacherId);
		}
		sql.append(" order by lp.plan_start_time desc ");
		// The total is counted on the unpaged SQL with the same parameters, then stored in
		// pageResult along with the page rows.
		int count = publicDao.getCount(sql.toString(), params.toArray());
		pageResult.setDataCount(count);
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult,params.toArray());
		pageResult.setContent(maps);
		return maps;
	}

	/**
	 * 根据作业id，获取该作业的回顾考试学习情况(系统题型及定制题型)
	 * @param homeWorkId 作业id
	 * @return
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> getStudyRecordForBackReview(Integer homeWorkId) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Map<String, Object>> maps = new ArrayList<>();
		// Detail-row ids of type 1 and type 6 are fetched first. A type with no ids skips its
		// query entirely.
		List<Object> sysIds = getHomeworkQuizIdByType(homeWorkId,1); //系统题型id
		List<Object> customizeIds = getHomeworkQuizIdByType(homeWorkId,6);//定制题型id
		// The shared column list ends with a comma. Each branch completes it with its own quizId
		// column and FROM clause, because type 1 rows join quiz while type 6 rows join
		// quiz_change.
		sql.append(" select k.knowledge_name knowledgeName,q.question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,ifnull(hwq.answer_content,'' ) answerContent,ifnull(hwq.answer_img,'' ) answerImg, ");
		sql.append(" hwq.id homeWorkQuizId,ifnull(hwq.student_answer,'' ) answer,q.type quizType, hwq.check_status checkStatus, ");
		sql.append(" hwq.status,hwq.home_work_id homeWorkId,hwq.mark_status markStatus,q.answer correctAnswer,q.answer_detail answerDetail, ");
		if (sysIds.size() > 0) {
			StringBuffer sql1 = new StringBuffer();
			sql1.append(sql.toString());
			sql1.append(" q.quiz_id quizId ");
			sql1.append(" from home_work_detail_info hwq  ");
			sql1.append(" left join quiz q on q.quiz_id=hwq.quiz_id ");
			sql1.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
			// The IN list text is built by DB.in from the ids fetched above. Only homeWorkId is
			// bound as a parameter.
			sql1.append(" where hwq.type=1 and hwq.home_work_id=? and hwq.id in " + DB.in(sysIds));
			// System-question rows are added first and customized rows after them, so the list
			// keeps that grouping.
			maps.addAll(publicDao.getMaps(sql1.toString(), new Object[] { homeWorkId }));
		}
		if (customizeIds.size() > 0) {
			StringBuffer sql2 = new StringBuffer();
			sql2.append(sql.toString());
			sql2.append(" q.quiz_change_id quizId ");
			sql2.append(" from home_work_detail_info hwq  ");
			sql2.append(" left join quiz_change q on q.quiz_change_id=hwq.quiz_id ");
			sql2.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
			sql2.append(" where hwq.type=6 and hwq.home_work_id=? and hwq.id in " + DB.in(customizeIds));
			maps.addAll(publicDao.getMaps(sql2.toString(), new Object[] { homeWorkId }));
		}
		return maps;
	}

	/**
	 * Returns the id of every home_work_detail_info row of the given homework and type. The result
	 * is an empty list when no row matches.
	 */
	private List<Object> getHomeworkQuizIdByType(Integer homeWorkId, Integer type) throws SQLException {
		List<Map<String, Object>> maps = publicDao.getMaps("select Id from home_work_detail_info where home_work_id=? and type=?", new Object[] { homeWorkId, type });
		List<Object> list = new ArrayList<>();
		for (Map<String, Object> map : maps) {
			list.add(map.get("Id"));
		}
		return list;
	}

	/**
	 * 生成课前预览学案
	 * @param lessonPlanId 排课记录
	 * @param status 3复习，其他课前预习
	 * @return
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> createPDFForOnlineStudy(Integer lessonPlanId,Integer status) throws Exception {
		// One map is returned per item. Each item costs an HTTP request plus the fixed 2.5 s pause
		// in httpRequest, so ten items take at least 25 seconds.
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		
		// status must be non-null, because it is unboxed here. Status 3 renders the lesson's
		// study_detail records; any other value renders its visible lesson_plan_quiz items.
		if(3 == status)
		{
			List<Map<String, Object>> recordList = getCourseInfo(lessonPlanId);
			// A null or empty record list gives an empty result.
			if(null != recordList && recordList.size() > 0)
			{
				for(int i = 0;i < recordList.size();i++)
				{
					list.add(createPDFForOnlineStudy(lessonPlanId, recordList.get(i)));
				}
			}
		}else
		{
			List<LessonPlanQuiz> kaqis = getKnowledgeAndQuizInfosById(lessonPlanId);
			if(null != kaqis && kaqis.size() > 0)
			{
				for(int i = 0;i < kaqis.size();i++)
				{
					list.add(createPDFForOnlineStudyBefore(kaqis.get(i)));
				}
			}
		}
		return list;
	}

	/**
	 * 根据题目、知识点及类型生成Html文件，然后调用报告(HTI)生成图片后供客户端使用
	 * 
	 * @param lessonPlanId 排课id
	 * @param kaqi 学习记录(题目id及类型)
	 * @return
	 * @throws Exception
	 */
	private Map<String,Object> createPDFForOnlineStudy(Integer lessonPlanId, Map<String, Object> kaqi) throws Exception {
		// type and quizId are parsed from their string forms, so any numeric type in the row map
		// works.
		int type = Integer.parseInt(kaqi.get("type").toString());
		int quizId = Integer.parseInt(kaqi.get("quizId").toString());
		StringBuffer sql = new StringBuffer();
		// Each case uses the same two placeholders, lesson plan id then quizId. For type 2, quizId
		// is a home_work_detail_info id. For types 3 and 4 it is compared with
		// study_detail.quiz_id, while the knowledge row is joined through knowledge_id.
		switch(type)
		{
			//system quiz
			case 1:
				sql.append(" select ifnull(sd.url,'') url,q.quiz_id quizId,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
				sql.append(" q.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.type quizType from study_detail sd ");
				sql.append(" left join quiz q on sd.quiz_id=q.quiz_id  ");
				sql.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
				sql.append(" where sd.type='1' and sd.lesson_plan_id =? and q.quiz_id=? ");
				break;
			//homework quiz
			case 2:
				sql.append(" select ifnull(sd.url,'') url,sd.lesson_plan_id,hwdi.id quizId,q.quiz_source quizSource,q.question question,q.ans_A ansA,q.ans_B ansB,q.ans_C ansC,q.ans_D ansD,q.answer answer,q.answer_detail answerDetail, ");
				sql.append(" q.knowledge_id knowledgeId,k.knowledge_name knowledgeName,q.apply_occasion applyOccasion,q.difficult_factor difficultFactor,q.type quizType,hwdi.student_answer stuAnswer ");
				sql.append(" from home_work_detail_info  hwdi join quiz q on hwdi.quiz_id=q.quiz_id join study_detail sd on sd.quiz_id=hwdi.id ");
				sql.append(" left join knowledge k on k.knowledge_id=q.knowledge_id ");
				sql.append(" where hwdi.type=1 and sd.type='2' and sd.lesson_plan_id=? and hwdi.id=? ");
				break;
			//knowledge--Platform label 
			case 3:
				sql.append(" select distinct ifnull(sd.url,'') url,k.knowledge_id knowledgeId,k.knowledge_name knowledgeName,k.knowledge_comb knowledgeComb ");
				sql.append(" from knowledge k join study_detail sd on k.knowledge_id = sd.knowledge_id ");
				sql.append(" where k.level=3 and sd.type=3 and sd.lesson_plan_id=? and sd.quiz_id=? ");
				break;
			//knowledge--document location 
			case 4:
				sql.append(" select distinct ifnull(sd.url,'') url,k.knowledge_id knowledgeId,k.knowledge_name knowledgeName,k.knowledge_comb knowledgeComb,k.location ");
				sql.append(" from knowledge k join study_detail sd on k.knowledge_id = sd.knowledge_id ");
				sql.append(" where k.level=3 and sd.type=4 and sd.lesson_plan_id=? and sd.quiz_id=? ");
				break;
			// Type 5 selects only the url. generateHtml has no branch for it, so the rendered page
			// contains only the empty wrapper.
			case 5:
				sql.append(" select distinct ifnull(sd.url,'') url ");
				sql.append(" from study_detail sd where sd.type=5 and sd.lesson_plan_id=? and sd.quiz_id=? ");
				break;
			default :
				break;
		}
		// The selected row drives both the HTML text and the pageImage url below.
		Map<String, Object> map = publicDao.getMap(sql.toString(), new Object[] { lessonPlanId,quizId });
		// The generated HTML is URL-encoded as UTF-8 into an html= form field and posted. The
		// response body is expected to be Base64 text.
		String imageText = httpRequest("http://hti.example", "html=" + URLEncoder.encode(generateHtml(map,type,quizId), "UTF-8"));
		// The Base64 response is decoded to raw image bytes, which are returned under byteImage.
		byte[] result = EncryptUtil.base64Decrypt(imageText.getBytes("UTF-8"));
		Map<String,Object> resultMap = new HashMap<String, Object>();
		resultMap.put("byteImage", result);
		// pageImage carries the study_detail url, or an empty string when none is stored.
		resultMap.put("pageImage", map.get("url"));
		return resultMap;
	}
	
	/**
	 * 根据题目、知识点及类型生成Html文件，然后调用报告(HTI)生成图片后供客户端使用
	 * 
	 * @param kaqi 课前预览题目信息
	 * @return
	 * @throws Exception
	 */
	private Map<String,Object> createPDFForOnlineStudyBefore(LessonPlanQuiz kaqi) throws Exception {
		// Uses the same rendering path as the record-based variant, but builds the page from a
		// LessonPlanQuiz bean and returns no pageImage entry.
		String imageText = httpRequest("http://hti.example", "html=" + URLEncoder.encode(generateHtmlBefore(kaqi), "UTF-8"));
		byte[] result = EncryptUtil.base64Decrypt(imageText.getBytes("UTF-8"));
		Map<String,Object> resultMap = new HashMap<String, Object>();
		resultMap.put("byteImage", result);
		return resultMap;
	}
	
	/**
	 * A configured htiServerName replaces the URL passed in. Writing to the output stream makes an
	 * HTTP connection send the body as a POST, and the writer is closed before reading so the
	 * whole body is sent first.
	 */
	private String httpRequest(String urlStr, String requestProperty) throws IOException, InterruptedException {
		URL url = new URL(Config.get("htiServerName", urlStr));
		URLConnection httpConn = url.openConnection();
		httpConn.setDoOutput(true);
		try (OutputStreamWriter out = new OutputStreamWriter(httpConn.getOutputStream(), "UTF-8")) {
			out.write(requestProperty);
		}
		// The fixed 2500 ms pause blocks the calling thread before the response is read, and it is
		// added to every rendered item.
		Thread.sleep(2500);
		// The whole response is read and decoded as UTF-8.
		try (InputStream in = httpConn.getInputStream()) {
			return new String(FileUtils.readBytes(in), "UTF-8");
		}
	}

	@SuppressWarnings("unchecked")
	private List<Map<String, Object>> getCourseInfo(Integer lessonPlanId) throws Exception {
		// Each distinct (quizId, type) pair becomes one rendered image in createPDFForOnlineStudy.
		String sql = " select distinct quiz_id quizId,type type from study_detail where lesson_plan_id=? order by id ";
		return publicDao.getMaps(sql, new Object[] {lessonPlanId});
	}

	/**
	 * 课前预览排课id查询老师授课列表信息
	 * 
	 * @param lessonPlanId
	 *            排课id
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<LessonPlanQuiz> getKnowledgeAndQuizInfosById(Integer lessonPlanId) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append(" SELECT");
		sb.append("	s.orderIndex,s.quizId,s.knowledgeId,s.knowledgeName,s.quizSource,");
		sb.append("   s.question,s.ansA,s.ansB ,s.ansC,s.ansD,s.answer,s.answerDetail,s.applyOccasion,");
		sb.append("   s.difficultFactor,s.quizType,s.stuAnswer,s.homeworkId,s.type,s.lessonPlanId,s.quizNo ");
		// le.quiz_id refers to a different table depending on the item type. That is why the same
		// column is joined against quiz, teacher_quiz and home_work_detail_info at once.
		sb.append(" FROM (  SELECT   le.order_index orderIndex,le.quiz_id quizId,le.knowledge_id knowledgeId,le.knowledge_name knowledgeName,le.quiz_source quizSource,   le.question question,le.ans_A ansA, le.ans_B ansB ,le.ans_C ansC,le.ans_D ansD, le.answer answer,le.answer_detail answerDetail,le.apply_occasion applyOccasion, ");
		sb.append("  le.difficult_factor difficultFactor,le.quiz_type quizType,le.stu_answer stuAnswer,le.homework_id homeworkId,le.type type,le.lesson_plan_id lessonPlanId,le.quizNo quizNo,   qu.show_status AS show_status,   te. STATUS AS tstatus,  kn.`status` AS kstatus,qu1.show_status AS hw_show_status     FROM   lesson_plan_quiz le  LEFT JOIN quiz qu ON le.quiz_id = qu.quiz_id ");
		// An item is kept only when the table matching its type marks it visible: type 1 through
		// quiz.show_status, type 6 through teacher_quiz status, types 3 and 4 through knowledge
		// status, and type 2 through the quiz behind the homework detail row. Items of any other
		// type are dropped.
		sb.append(" LEFT JOIN teacher_quiz te ON le.quiz_id = te.id  LEFT JOIN knowledge kn ON le.knowledge_id = kn.knowledge_id LEFT JOIN home_work_detail_info hw ON le.quiz_id = hw.id LEFT JOIN quiz qu1 ON hw.quiz_id = qu1.quiz_id WHERE   le.lesson_plan_id = ? ) s WHERE (s.type = 1 AND s.show_status = 1) OR (s.type = 6 AND s.tstatus = 1) OR ( s.type IN (3, 4) AND s.kstatus = 1) or (s.type = 2 AND s.hw_show_status = 1) ");
		return publicDao.getList(sb.toString(), new Object[] { lessonPlanId }, LessonPlanQuiz.class);
	}

	/**
	 * Builds an 800 px wide page with a reset style sheet and one question box. Types 1 and 2 show
	 * the question, plus options A to D only when quizType is 2. Types 3 and 4 show the question
	 * text alone. Any other type leaves the inner div empty.
	 */
	private String generateHtmlBefore(LessonPlanQuiz kaqi) {
		StringBuffer html = new StringBuffer();
		html.append("<html>");
		html.append("<meta charset=\"utf-8\">");
		html.append("<head>");
		html.append("<style>");
		html.append("html, body, body div, span, object, iframe, h1, h2, h3, h4, h5, h6, p,");
		html.append("blockquote, pre, abbr, address, cite, code, del, dfn, em, img, ins, kbd,");
		html.append("q, samp, small, strong, sub, sup, var, b, i, dl, dt, dd, ol, ul, li,");
		html.append("fieldset, form, label, legend, table, caption, tbody, tfoot, thead, tr,");
		html.append("th, td, article, aside, figure, footer, header, menu, nav, section,");
		html.append("time, mark, audio, video, details, summary {");
		html.append("margin: 0;");
		html.append("padding: 0;");
		html.append("border: 0;");
		html.append("font-size: 100%;");
		html.append("font-weight: normal;");
		html.append("vertical-align: baseline;");
		html.append("background: transparent;");
		html.append("}");
		html.append("*, *:before, *:after {");
		html.append("box-sizing: inherit;");
		html.append("}");
		html.append("body {");
		html.append("font: 14px Microsoft YaHei, Helmet, Freesans, sans-serif;");
		html.append("}");
		html.append("#imgBox {");
		html.append("position: relative;");
		html.append("width: 800px;");
		html.append("}");
		html.append(".question-box {");
		html.append("font-size: 14px;");
		html.append("line-height: 28px;");
		html.append("padding: 25px 30px;");
		html.append("word-wrap: break-word;");
		html.append("}");
		html.append(".question-box dl {");
		html.append("margin-bottom: 0;");
		html.append("}");
		html.append(".question-box dl dd {");
		html.append("margin-bottom: 16px;");
		html.append("line-height: 28px;");
		html.append("}");
		html.append(".question-box dl dd.choice-q ol {");
		html.append("margin-left: 0px;");
		html.append("padding-left: 22px;");
		html.append("margin-bottom: 0;");
		html.append("}");
		html.append(".fgImg {");
		html.append("position: absolute;");
		html.append("top: 0;");
		html.append("}");
		html.append("</style>");
		html.append("<body>");
		html.append("<div id=\"imgBox\">");
		html.append("<div class=\"bgImg\">");
		
		if(kaqi.getType() == 1 || kaqi.getType() == 2)
		{
			html.append("<div class=\"question-box\">");
			html.append("<dl>");
			html.append("<dd class=\"topic-q\">");
			// The question text is inserted without escaping, so any markup stored in it is
			// rendered as HTML.
			html.append(kaqi.getQuestion());
			html.append("</dd>");
			html.append("<dd class=\"choice-q\">");
			// The ordered list is emitted for every type 1 or 2 item, but it is empty unless
			// quizType is 2.
			html.append("<ol type=\"A\">");
			if(kaqi.getQuizType() == 2)
			{
				html.append("<li>");
				html.append(kaqi.getAnsA());
				html.append("</li>");
				html.append("<li>");
				html.append(kaqi.getAnsB());
				html.append("</li>");
				html.append("<li>");
				html.append(kaqi.getAnsC());
				html.append("</li>");
				html.append("<li>");
				html.append(kaqi.getAnsD());
				html.append("</li>");
			}
			html.append("</ol>");
			html.append("</dd>");
			html.append("</dl>");
			html.append("</div>");
		}else if(kaqi.getType() == 3)
		{
			html.append("<div class=\"question-box\">");
			html.append(kaqi.getQuestion());
			html.append("</div>");
		}else if(kaqi.getType() == 4)
		{
			html.append("<div class=\"question-box\">");
			html.append(kaqi.getQuestion());
			html.append("</div>");
		}
		html.append("</div>");
		html.append("</div>");
		html.append("</body>");
		html.append("</html>");
		
		return html.toString();
	}
	
	/**
	 * Uses the same page template as generateHtmlBefore, but fills it from a query row instead of
	 * a bean.
	 */
	private String generateHtml(Map<String, Object> map,int type,int quizId) {
		StringBuffer html = new StringBuffer();
		html.append("<html>");
		html.append("<meta charset=\"utf-8\">");
		html.append("<head>");
		html.append("<style>");
		html.append("html, body, body div, span, object, iframe, h1, h2, h3, h4, h5, h6, p,");
		html.append("blockquote, pre, abbr, address, cite, code, del, dfn, em, img, ins, kbd,");
		html.append("q, samp, small, strong, sub, sup, var, b, i, dl, dt, dd, ol, ul, li,");
		html.append("fieldset, form, label, legend, table, caption, tbody, tfoot, thead, tr,");
		html.append("th, td, article, aside, figure, footer, header, menu, nav, section,");
		html.append("time, mark, audio, video, details, summary {");
		html.append("margin: 0;");
		html.append("padding: 0;");
		html.append("border: 0;");
		html.append("font-size: 100%;");
		html.append("font-weight: normal;");
		html.append("vertical-align: baseline;");
		html.append("background: transparent;");
		html.append("}");
		html.append("*, *:before, *:after {");
		html.append("box-sizing: inherit;");
		html.append("}");
		html.append("body {");
		html.append("font: 14px Microsoft YaHei, Helmet, Freesans, sans-serif;");
		html.append("}");
		html.append("#imgBox {");
		html.append("position: relative;");
		html.append("width: 800px;");
		html.append("}");
		html.append(".question-box {");
		html.append("font-size: 14px;");
		html.append("line-height: 28px;");
		html.append("padding: 25px 30px;");
		html.append("word-wrap: break-word;");
		html.append("}");
		html.append(".question-box dl {");
		html.append("margin-bottom: 0;");
		html.append("}");
		html.append(".question-box dl dd {");
		html.append("margin-bottom: 16px;");
		html.append("line-height: 28px;");
		html.append("}");
		html.append(".question-box dl dd.choice-q ol {");
		html.append("margin-left: 0px;");
		html.append("padding-left: 22px;");
		html.append("margin-bottom: 0;");
		html.append("}");
		html.append(".fgImg {");
		html.append("position: absolute;");
		html.append("top: 0;");
		html.append("}");
		html.append("</style>");
		html.append("<body>");
		html.append("<div id=\"imgBox\">");
		html.append("<div class=\"bgImg\">");
		
		if(type == 1 || type == 2)
		{
			html.append("<div class=\"question-box\">");
			html.append("<dl>");
			html.append("<dd class=\"topic-q\">");
			// toString throws NullPointerException when the row holds null for a field it reads.
			html.append(map.get("question").toString());
			html.append("</dd>");
			html.append("<dd class=\"choice-q\">");
			html.append("<ol type=\"A\">");
			// equals matches only a value held as Integer 2, so choice options are shown only for
			// that quizType.
			if(map.get("quizType").equals(2))
			{
				html.append("<li>");
				html.append(map.get("ansA").toString());
				html.append("</li>");
				html.append("<li>");
				html.append(map.get("ansB").toString());
				html.append("</li>");
				html.append("<li>");
				html.append(map.get("ansC").toString());
				html.append("</li>");
				html.append("<li>");
				html.append(map.get("ansD").toString());
				html.append("</li>");
			}
			html.append("</ol>");
			html.append("</dd>");
			html.append("</dl>");
			html.append("</div>");
		}else if(type == 3)
		{
			// knowledgeComb holds several parts separated by four (char) 3 characters, and quizId
			// % 10000 picks one of them. For example, quizId 20003 selects index 3, the fourth
			// part. An index past the last part throws ArrayIndexOutOfBoundsException.
			html.append("<div class=\"question-box\">");
			//当前课程中仅需生成对应知识点的内容
			html.append(map.get("knowledgeComb").toString().split(
					String.valueOf((char) 3)+String.valueOf((char) 3)+String.valueOf((char) 3)+String.valueOf((char) 3))[quizId % 10000]);
			html.append("</div>");
		}else if(type == 4)
		{
			// For type 4 the box shows the knowledge row's location text as it is stored.
			html.append("<div class=\"question-box\">");
			//用于存放地址
			html.append(map.get("location").toString());
			html.append("</div>");
		}
		html.append("</div>");
		html.append("</div>");
		html.append("</body>");
		html.append("</html>");
		
		return html.toString();
	}
	
	/**
	 * 根据排课记录，按年月统计该学生的课程数量
	 * @param userId 根据用户id查询
	 * @param startTime 查询该日期之后开课的课程
	 * @param endTime 查询该日期之前下课的课程(仅在未传startTime时生效)
	 * @param status 1-已上课，2-未上课
	 * @param subjectId 科目id
	 * @param startTimeInterval 课程开课时间间隔
	 * @param endTimeInterval 课程结束时间间隔(秒)
	 * @return
	 * @throws Exception 
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> reportDateForUnLearnLessonsByUserId(
			Integer userId, String startTime, String endTime, Integer status, Integer subjectId, long startTimeInterval,
			long endTimeInterval)
			throws Exception {
		// The query has three layers. The innermost selects the student's filtered lesson rows,
		// the middle one counts them per year-month, student and status, and the outer one sums
		// those counts per year-month. Lessons with different statuses in the same month therefore
		// become one total.
		StringBuffer sql = new StringBuffer();
		sql.append(" select sum(lessonCount) lessons,t.lessonYearMonth from ( ");
		sql.append(" select DATE_FORMAT(lp.plan_start_time,'%Y-%m') lessonYearMonth, ");
		sql.append(" DATE_FORMAT(lp.plan_start_time,'%Y') lessonYear, ");
		sql.append(" DATE_FORMAT(lp.plan_start_time,'%m') lessonMonth, ");
		sql.append(" count(*) lessonCount ,lp.status status,lp.student_id studentId from ");
        sql.append(" (select lp.* from  lesson_plan lp ");
		sql.append(" left join curriculum_plans_property cpp ");
		sql.append(" on lp.curr_plan_property_id=cpp.curr_plan_property_id ");
		sql.append(" left join subject s on s.subject_id=cpp.subject_id  where ");
		sql.append(" student_id=?  ");
		List<Object> params = new ArrayList<Object>();
		params.add(userId);
		if(subjectId != null){
			sql.append(" and s.subject_id=?");
			params.add(subjectId);
		}
		// startTime and endTime are alternatives: endTime is applied only when startTime is empty,
		// and it is compared with the lesson's end day.
		if(StringUtils.isNotEmpty(startTime)){
			sql.append(" and DATE_FORMAT(lp.plan_start_time,'%Y-%m-%d')>=date(?) ");
			params.add(startTime);
		}else if(StringUtils.isNotEmpty(endTime)){
			sql.append(" and DATE_FORMAT(lp.plan_end_time,'%Y-%m-%d')<=date(?) ");
			params.add(endTime);
		}
		// status must be non-null. 1 keeps finished lessons. 2 keeps lessons in status 1, 2 or 4
		// that start later or ended no more than endTimeInterval seconds ago. Other values add no
		// status filter.
		if(status == 1){
			sql.append(" and lp.status=3 ");
		}else if(status == 2){
			sql.append(" and (lp.status = 1 or lp.status = 2 or lp.status = 4) ");
			sql.append(" and (lp.plan_start_time>=now() or DATE_ADD(lp.plan_end_time, interval ? SECOND)>=now()) ");
			// Only endTimeInterval is bound. Unlike the app record query, the time comparison uses
			// the database's now().
			params.add(endTimeInterval);
		}
		// The filtered rows are aliased lp again, so the middle layer reads plan_start_time,
		// status and student_id from them.
		sql.append(" ) lp group by lessonYearMonth,studentId,status )t group by t.lessonYearMonth ");
		return publicDao.getMaps(sql.toString(), params.toArray());
	}
	
	/**
	 * 根据排课记录，查询该列表所有课程的科目或课程列表
	 * @param studentId 学生id
	 * @param status 1-查询正在进行的课程，2-所有上课记录，3-正常上完课的课程
	 * @return
	 * @throws Exception
	 */
	@Override
	@SuppressWarnings("unchecked")
	public List<Map<String, Object>> findCourseSubjectsForApp(Integer studentId,Integer status) throws Exception {
		// All joins are inner joins, so lessons whose teacher, student, property, curriculum or
		// subject row is missing are left out.
		List<Object> param = new ArrayList<Object>();
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT t8.subject_name subjectOrCurrPlanName,t8.subject_id subjectId ");
		sql.append(" from lesson_plan t1 ");
		sql.append("  join user_info t4 on t1.teacher_id=t4.user_id ");
		sql.append("  join user_info t5 on t1.student_id=t5.user_id ");
		sql.append("  join curriculum_plans_property t6 on t6.curr_plan_property_id=t1.curr_plan_property_id ");
		sql.append("  join curriculum_plans t7 on t7.curr_plan_id=t6.curr_plan_id ");
		sql.append("  join subject t8 on t8.subject_id=t6.subject_id ");
		sql.append(" where 1=1 ");
		// Status 1 keeps lessons in status 1, 2 or 4 that start later or ended no more than 90
		// minutes ago; for example, a lesson ending at 10:00 is listed until 11:30. Status 2 keeps
		// any status except 0, status 3 keeps finished lessons, and other values add no status
		// filter.
		if(status == 1){
			sql.append(" and (t1.status=1 or t1.status=2 or t1.status=4) ");
			sql.append(" and (t1.plan_start_time>=? or date_add(t1.plan_end_time, interval '01:30:00' hour_second)>=?) ");
			// One Date instance is bound to both placeholders, so both comparisons use the same
			// instant.
			Date time = new Date();
			param.add(time);
			param.add(time);
		}else if(status == 2){
			sql.append(" and (t1.status!=0) ");
		}else if(status == 3){
			sql.append(" and t1.status=3 ");
		}
		// studentId is written into the SQL text, so param holds only the time values added by
		// status 1.
		if(StringUtils.isNotEmpty(studentId)){
			  sql.append(" and t1.student_id= '" + studentId + "' ");//学生ID
		}
		// Grouping by subject gives one row per subject. Groups are ordered by the start time of
		// one lesson from each group.
		sql.append("  group by t8.subject_id order by t1.plan_start_time " );
		List<Map<String, Object>> maps = publicDao.getMaps(sql.toString(),param.toArray());
		return maps;
	}
	
	/**
	 *根据状态获取课程数量(状态为空时为全部课程，否则按该排课状态统计)
	 */
	@Override
	public long getUserLessonCountsByStatus(Integer studentId, Integer status) throws Exception {
		// Counts the student's lesson_plan rows, optionally limited to one status. A null status
		// counts every status, including 0.
		List<Object> params = new ArrayList<Object>();
		StringBuffer querySql=new StringBuffer("select * from lesson_plan where 1=1 ");
		if(null != status){
			querySql.append("and status=? ");
			params.add(status);
		}
		// The status clause is added before student_id, so params holds the status first and the
		// student id last.
		querySql.append("and student_id=?" );
		params.add(studentId);
		return publicDao.getCount(querySql.toString(), params.toArray());
	}
}
