/*
 * Reads and writes teacher records, teaching permissions, lesson plans and notices for a
 * server-side teacher management feature. Each method builds one SQL statement, puts its
 * positional parameters in the same order as the placeholders, and hands both to the inherited
 * BaseDao helpers (getMaps, getMap, getList, getEntity, getSingleValue, execute, executeUpdate).
 * Several methods use the inherited append and sql helpers instead of a local StringBuffer.
 * addTeacher is the one multi-step write: the user_info row must exist before its id can be read
 * back by phone and used for the teacher and role rows.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.ServerManageTeacherDao;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.base.entity.TeachingPermission;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ServerManageTeacherDaoImpl extends BaseDao<Object> implements
		ServerManageTeacherDao {

	/**
	 * Every filter is optional: "where 1=1" lets each condition start with "and", and an empty
	 * string skips its condition. Parameters are added in placeholder order, so with an empty name
	 * and a given phone and email the query gets two conditions and params [phone, email]. If all
	 * three are empty, every teacher with a user_info row is returned.
	 */
	@Override
	public List<Map<String, Object>> findTeacherByNameOrPhoneOrEmail(
			String name, String phone, String email) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select ui.user_id userId,ui.name,ui.email,t.teach_qq teachQq,ui.phone ");
		sql.append(" from teacher t join user_info ui on t.teacher_id = ui.user_id ");
		sql.append(" where 1=1 ");
		List<String> strs = new ArrayList<String>();
		if(!("".equals(name))){
			sql.append("  and ui.name=? ");
			strs.add(name);
		}
		if(!("".equals(phone))){
			sql.append(" and ui.phone=? ");
			strs.add(phone);
		}
		if(!("".equals(email))){
			sql.append(" and ui.email=? ");
			strs.add(email);
		}
		return getMaps(sql.toString(), strs.toArray());
	}

	
	/**
	 * Returns every column of the teacher's teaching_permission rows as raw Object arrays, unlike
	 * findAllTeachingPermission, which maps the same rows to TeachingPermission entities.
	 */
	public List<Object[]> findAllTeachingPermissionByTeacherId(int teacherId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from teaching_permission ");
		sql.append(" where teacher_id = ? ");
		Object[] params = {teacherId};
		List<Object[]> teachingPermissions = getList(sql.toString(), params);
		return teachingPermissions;
	}


	/**
	 * A null subjectId is written as the literal -1 in the SQL, so that branch binds three values
	 * instead of four. descr is built from the two ids around fixed text: teacherId 7 and
	 * currPlanId 3 give a text containing "7" and then "3". Returns the row count from
	 * executeUpdate.
	 */
	public int addTeachingPermission(int teacherId, int currPlanId,
			Integer subjectId) throws Exception {
		StringBuffer sql = new StringBuffer();
		int result = -1;
		if(subjectId != null){
			sql.append(" insert into teaching_permission ");
			sql.append(" (teacher_id,curr_plan_id,subject_id,descr)values(?,?,?,?) ");
			Object[] params = {teacherId,currPlanId,subjectId,teacherId+"讲师可以教授"+currPlanId+"课程"};
			result = executeUpdate(sql.toString(), params);
			return result;
		}else {
			sql.append(" insert into teaching_permission ");
			sql.append(" (teacher_id,curr_plan_id,subject_id,descr)values(?,?,-1,?) ");
			Object[] params = {teacherId,currPlanId,teacherId+"讲师可以教授"+currPlanId+"课程"};
			result = executeUpdate(sql.toString(), params);
			return result;
		}
	}
	
	
	/**
	 * With a property id, one permission row is deleted and the affected count is returned.
	 * Otherwise, every row of this teacher whose curr_plan_property_id belongs to currPlanId is
	 * removed through the subquery, and 1 is returned whatever the count.
	 */
	public int deleteTeachingPermission(int teacherId,Integer currPlanPropertyId,Integer currPlanId) throws Exception {
		if(currPlanPropertyId != null){
			append(" delete from  teaching_permission where teacher_id = ? and curr_plan_property_id = ?");
			return executeUpdate(sql(), new Object[]{teacherId,currPlanPropertyId});
		}else{
			append("delete from teaching_permission where teacher_id =? and curr_plan_property_id in (select  curr_plan_property_id from curriculum_plans_property where curr_plan_id =?)");
			executeUpdate(sql(), new Object[]{teacherId,currPlanId});
			return 1;
		}
	}

	
	/**
	 * Returns one row keyed by the aliases (teacherId, teachQq, areaId and so on). The result of
	 * getMap is cast to a string-keyed map.
	 */
	public Map<String, Object> findTeacherMessageById(Integer teacherId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select t.teacher_id teacherId,ui.email, ui.name,ui.sex,");
		sql.append(" ui.phone,ui.area_id areaId,t.teach_qq teachQq");
		sql.append(" from teacher t ");
		sql.append(" join user_info ui on ui.user_id = t.teacher_id ");
		sql.append(" where t.teacher_id = ? ");
		Object[] params = {teacherId};
		Map<String, Object> teacher = (Map<String, Object>) getMap(sql.toString(), params);
		return teacher;
	}

	
	/**
	 * Runs two separate updates: the contact fields in user_info, then teach_qq in teacher. The
	 * returned count is from the second update only, because result is overwritten.
	 */
	public int saveTeacherMessage(String email,String name,String phone,int areaId,
			String teachQq,String sex,int teacherId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" update user_info ");
		sql.append(" set phone=?,name=?,sex=?,email=?,area_id=? ");
		sql.append(" where user_id = ? ");
		Object[] params = {phone,name,sex,email,areaId,teacherId};
		int result = executeUpdate(sql.toString(), params);
		sql = new StringBuffer();
		sql.append(" update teacher set teach_qq = ? ");
		sql.append(" where teacher_id = ? ");
		params = new Object[]{teachQq,teacherId};
		result = executeUpdate(sql.toString(), params);
		return result;
	}

	
	/**
	 * Returns the stored password column as written by changePassword or addTeacher, which both
	 * store a hashed value.
	 */
	public String selectOldPassword(int teacherId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select password from user_info ");
		sql.append(" where user_id = ? ");
		Object[] params = {teacherId};
		String passwordMD5 = (String)  getSingleValue(sql.toString(), params);
		return passwordMD5;
	}

	
	/**
	 * Writes md5Password as given, so the caller must pass the already hashed value.
	 */
	public void changePassword(int teacherId,String md5Password) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" update user_info set password = ? ");
		sql.append(" where user_id = ? ");
		Object[] params = {md5Password,teacherId};
		executeUpdate(sql.toString(),params);
	}

	
	/**
	 * The order is required. First the user_info row is inserted with a hashed fixed default
	 * password, user_type 1, age 0, status 1 and now() as reg_date. Then its user_id is read back
	 * by phone and user_type 1, which assumes that phone is unique among those rows, as
	 * checkAddTeaPhone is there to confirm. Only then can the teacher row (score 0) and the
	 * user_info_role row (role 3) reference the id. The count from the last insert is returned.
	 */
	public int addTeacher(String teacherName,int sex,String phone,int areaId,
			String teachQq,String email)
			throws Exception {
		String md5Password = EncryptUtil.md5("123456");
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into user_info(phone,password,user_type,name, ");
		sql.append(" age,sex,email,reg_date,status,area_id)");
		sql.append(" values(?,?,1,?,0,?,?,now(),1,?) ");
		Object[] params = {phone,md5Password,teacherName,sex,email,areaId};
		execute(sql.toString(),params);
		// getSingleValue is cast to Integer, so the lookup must find a row and the column must map
		// to Integer.
		int teacherId = (Integer) getSingleValue(" select user_id from user_info where phone = ? and user_type=1 ",new Object[]{phone});
		sql = new StringBuffer();
		sql.append(" insert into teacher(teacher_id,score,teach_qq) ");
		sql.append(" values(?,?,?) ");
		params = new Object[]{teacherId,0,teachQq};
		execute(sql.toString(),params);
		sql = new StringBuffer();
		sql.append(" insert into user_info_role(user_id,role_id) ");
		sql.append(" values(?,?) ");
		params = new Object[]{teacherId,3};
		return executeUpdate(sql.toString(), params);
	}

	
	/**
	 * Only status 2 notices addressed to this user are returned, which includes those written by
	 * sendMessage, since it stores status 2.
	 */
	public List<Map<String, Object>> getAllNotices(int teacherId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select notice_id noticeId,title,content,create_time createTime, ");
		sql.append(" type,status,user_id userId from notice ");
		sql.append(" where user_id = ? ");
		sql.append(" and status = 2 ");
		Object[] params = {teacherId};
		List<Map<String, Object>> notices = getMaps(sql.toString(), params);
		return notices;
	}

	
	/**
	 * Looks up a notice by id alone, with no check on which user it belongs to.
	 */
	public Map<String, Object> careNoticeDetail(int noticeId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select notice_id noticeId,title,content,create_time createTime, ");
		sql.append(" type,status,user_id userId from notice ");
		sql.append("  where notice_id = ? ");
		Object[] params = {noticeId};
		Map<String, Object> notice = getMap(sql.toString(), params);
		return notice;
	}

	
	/**
	 * Stores the notice with type 1, status 2 and the current time for the given user.
	 */
	public int sendMessage(String title, String content, int teacherId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into notice(title,content,create_time,type, ");
		sql.append(" status,user_id)values(?,?,now(),1,2,?) ");
		Object[] params = {title,content,teacherId};
		return executeUpdate(sql.toString(), params);
	}

	
	/**
	 * Produces one row per distinct student, plan and subject the teacher has lessons with. Four
	 * correlated subqueries match on those three keys. nextLessonTime is the earliest future start
	 * with status 0 or 1. lastLessonTime is the latest past start with status above 2. totalTime
	 * counts all such lessons, and teachedTime counts past ones with status above 2. A subquery
	 * with no match yields null for the times.
	 */
	public List<Map<String, Object>> getRelatedStudent(int teacherId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select distinct lp.student_id studentId,ui.name,ui.phone,s.student_qq studyQq,lp.curr_plan_id currPlanId,lp.subject_id subjectId, ");
		sql.append(" (select start_time from lesson_plan where (status = 1 or status=0) and teacher_id = ? and start_time>now()  ");
		sql.append(" and student_id = lp.student_id and curr_plan_id = lp.curr_plan_id and subject_id = lp.subject_id order by start_time limit 0,1) as nextLessonTime, ");
		sql.append(" (select start_time from lesson_plan where status > 2 and teacher_id = ? and start_time < now()  ");
		sql.append(" and student_id = lp.student_id and curr_plan_id = lp.curr_plan_id and subject_id = lp.subject_id order by start_time desc limit 0,1) as lastLessonTime, ");
		sql.append(" (select count(*) from lesson_plan where teacher_id = ? and student_id = lp.student_id ");
		sql.append(" and curr_plan_id = lp.curr_plan_id and subject_id = lp.subject_id) as totalTime, ");
		sql.append(" (select count(*) from lesson_plan where status > 2 and teacher_id = ? and student_id = lp.student_id and curr_plan_id = lp.curr_plan_id ");
		sql.append(" and subject_id = lp.subject_id and start_time < now()) as teachedTime ");
		sql.append(" from lesson_plan lp ");
		sql.append(" join user_info ui on ui.user_id = lp.student_id ");
		sql.append(" join student s on s.student_id = lp.student_id ");
		sql.append(" where teacher_id = ? ");
		// There are five placeholders, four in the subqueries and one in the outer where, and all
		// of them take teacherId.
		Object[] params = {teacherId,teacherId,teacherId,teacherId,teacherId};
		List<Map<String, Object>> students = getMaps(sql.toString(), params);
		return students;
	}

	
	/**
	 * Returns all of the teacher's lessons with the student's name, sorted by the startTime alias,
	 * which MySQL-style order by accepts.
	 */
	public List<Map<String, Object>> teachingRecord(int teacherId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select lp.start_time startTime,lp.end_time endTime,lp.curr_plan_id currPlanId, ");
		sql.append(" lp.subject_id subjectId , lp.student_id studentId, ui.name studentName,lp.plan_type planType,lp.status, ");
		sql.append(" lp.real_start_time realStartTime, lp.real_end_time realEndTime, lp.score score, lp.eva_content evaContent, lp.teaching_method teachingMethod ");
		sql.append(" from lesson_plan lp join user_info ui on ui.user_id = lp.student_id ");
		sql.append(" where teacher_id = ? ");
		sql.append(" order by startTime ");
		Object[] params = {teacherId};
		List<Map<String, Object>> lessons = getMaps(sql.toString(), params);
		return lessons;
	}

	
	/**
	 * Returns the distinct plan ids the teacher holds permissions for, one map per id under the
	 * key currPlanId.
	 */
	public List<Map<String, Object>> getTeachPermissionByTeacherId(int teacherId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select distinct curr_plan_id currPlanId from teaching_permission ");
		sql.append("  where teacher_id = ? ");
		Object[] params = {teacherId};
		List<Map<String, Object>> currPlans = getMaps(sql.toString(), params);
		return currPlans;
	}

	
	/**
	 * Returns the distinct students that appear in this teacher's lesson plans, with their names.
	 */
	public List<Map<String, Object>> getStudentByTeacherId(int teacherId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select distinct student_id studentId , ui.name studentName ");
		sql.append(" from lesson_plan lp ");
		sql.append(" join user_info ui on lp.student_id = ui.user_id ");
		sql.append(" where lp.teacher_id = ? ");
		Object[] params = {teacherId};
		List<Map<String, Object>> students = getMaps(sql.toString(), params);
		return students;
	}

	
	/**
	 * Returns the distinct subject ids that appear in this teacher's lesson plans.
	 */
	public List<Map<String, Object>> getSubjectByTeacherId(int teacherId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select distinct subject_id subjectId from lesson_plan  ");
		sql.append(" where teacher_id = ? ");
		Object[] params = {teacherId};
		List<Map<String, Object>> subjects = getMaps(sql.toString(), params);
		return subjects;
	}

	
	/**
	 * Returns the same columns as teachingRecord, and -1 in any id argument drops that filter. For
	 * example, currPlanId 4, subjectId -1 and studentId 9 add two conditions, and the params
	 * become [teacherId, 4, 9].
	 */
	public List<Map<String, Object>> findTeachingRecordByCondition(int teacherId,
			int currPlanId, int subjectId, int studentId) throws Exception {
		List<Object> list = new ArrayList<Object>();
		StringBuffer sql = new StringBuffer();
		sql.append(" select lp.start_time startTime,lp.end_time endTime,lp.curr_plan_id currPlanId, ");
		sql.append(" lp.subject_id subjectId , lp.student_id studentId, ui.name studentName,lp.plan_type planType,lp.status, ");
		sql.append(" lp.real_start_time realStartTime, lp.real_end_time realEndTime, lp.score score, lp.eva_content evaContent, lp.teaching_method teachingMethod ");
		sql.append(" from lesson_plan lp join user_info ui on ui.user_id = lp.student_id ");
		sql.append(" where teacher_id = ? ");
		list.add(teacherId);
		if(currPlanId!=-1){
			sql.append(" and lp.curr_plan_id = ? ");
			list.add(currPlanId);
		}
		if(subjectId!=-1){
			sql.append(" and lp.subject_id = ? ");
			list.add(subjectId);
		}
		if(studentId!=-1){
			sql.append(" and lp.student_id = ? ");
			list.add(studentId);
		}
		sql.append(" order by startTime ");
		List<Map<String, Object>> lessons = getMaps(sql.toString(), list.toArray());
		return lessons;
	}

	
	/**
	 * Looks for another user with this email by excluding the teacher's own id, so keeping one's
	 * current email does not match. A returned row means the email is taken.
	 */
	public Map<String, Object> checkSetDataEmail(int teacherId, String email)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from user_info ");
		sql.append(" where user_id != ? ");
		sql.append(" and email = ? ");
		Object[] params = {teacherId,email};
		Map<String, Object> teacher = getMap(sql.toString(), params);
		return teacher;
	}

	
	/**
	 * Works the same way as checkSetDataEmail, but for the phone column.
	 */
	public Map<String, Object> checkSetDataPhone(int teacherId, String phone)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from user_info ");
		sql.append(" where user_id != ? ");
		sql.append(" and phone = ? ");
		Object[] params = {teacherId,phone};
		Map<String, Object> teacher = getMap(sql.toString(), params);
		return teacher;
	}

	
	/**
	 * Checks whether any other teacher already uses this teach_qq, with the teacher's own row
	 * excluded.
	 */
	public Map<String, Object> checkSetDataTeachQq(int teacherId, String teachQq)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from user_info ui ");
		sql.append(" join teacher t on ui.user_id = t.teacher_id ");
		sql.append(" where ui.user_id != ?  ");
		sql.append(" and t.teach_qq = ? ");
		Object[] params = {teacherId,teachQq};
		Map<String, Object> teacher = getMap(sql.toString(), params);
		return teacher;
	}

	
	/**
	 * Limits the check to user_type 1 rows, the same filter addTeacher uses when it reads back the
	 * new id by phone.
	 */
	public Map<String, Object> checkAddTeaPhone(String phone)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from user_info ");
		sql.append(" where phone = ? ");
		sql.append(" and user_type=1 ");
		Object[] params = {phone};
		Map<String, Object> teacher = getMap(sql.toString(), params);
		return teacher;
	}

	
	/**
	 * Unlike the phone and email checks, this one matches teach_qq across all teacher rows, with
	 * no user_type filter.
	 */
	public Map<String, Object> checkAddTeaTeachQq(String teachQq)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from user_info ui ");
		sql.append(" join teacher t on ui.user_id = t.teacher_id ");
		sql.append(" where teach_qq = ? ");
		Object[] params = {teachQq};
		Map<String, Object> teacher = getMap(sql.toString(), params);
		return teacher;
	}

	
	/**
	 * Checks for an existing user_type 1 row with this email before a teacher is added.
	 */
	public Map<String, Object> checkAddTeaEmail(String email) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from user_info ");
		sql.append(" where user_type =1 and email = ? ");
		Object[] params = {email};
		Map<String, Object> teacher = getMap(sql.toString(), params);
		return teacher;
	}


	/**
	 * Rows whose subject_id compares equal to an empty string are left out.
	 */
	public List<Map<String, Object>> getAllCurriculumSubjects() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select curr_plan_id currPlanId,subject_id subjectId ");
		sql.append(" from curriculum_plans_property where subject_id !=''");
		List<Map<String, Object>> curriculumSubjects = getMaps(sql.toString());
		return curriculumSubjects;
	}


	/**
	 * Maps every teaching_permission row of the teacher to a TeachingPermission entity.
	 */
	@Override
	public List<TeachingPermission> findAllTeachingPermission(int teacherId) throws Exception {
		append(" select * from teaching_permission ");
		append(" where teacher_id = ? ");
		Object[] params = {teacherId};
		return getList(sql(), params, TeachingPermission.class);
	}


	/**
	 * With a property id, the insert-select copies curr_plan_id and subject_id from
	 * curriculum_plans_property, so it adds nothing when no such property exists, and the affected
	 * count is returned. Otherwise, the plan's properties are taken from AppContext and each one
	 * the teacher does not yet hold is inserted. Repeating the call therefore adds no duplicates,
	 * and 1 is returned in every case.
	 */
	@Override
	public int addTeachingPermission(int teacherId, Integer currPlanPropertyId, Integer currPlanId) throws Exception {
		if(currPlanPropertyId != null){
			append(" insert into teaching_permission(teacher_id,curr_plan_property_id,curr_plan_id,subject_id) select ?,curr_plan_property_id,curr_plan_id,subject_id from curriculum_plans_property where curr_plan_property_id = ?");
			return executeUpdate(sql(),new Object[]{teacherId,currPlanPropertyId});
		}else{
			List<CurriculumPlansProperty> curriculumPlansPropertys = AppContext.findCurrPlansPropertyByCurrPlanId(currPlanId);
			for (CurriculumPlansProperty curriculumPlansProperty : curriculumPlansPropertys) {
				// A null entity means the teacher has no permission for this property yet, so only
				// then is an insert issued.
				TeachingPermission teachingPermission = (TeachingPermission) getEntity(String.format("select * from teaching_permission where teacher_id = %1$s and curr_plan_property_id = %2$s",teacherId,curriculumPlansProperty.getCurrPlanPropertyId()), TeachingPermission.class);
				if(teachingPermission == null){
					executeUpdate(" insert into teaching_permission(teacher_id,curr_plan_property_id,curr_plan_id,subject_id) values(?,?,?,?)",new Object[]{teacherId,curriculumPlansProperty.getCurrPlanPropertyId(),curriculumPlansProperty.getCurrPlanId(),curriculumPlansProperty.getSubjectId()});
				}
			}
			return 1;
		}
	}
}
