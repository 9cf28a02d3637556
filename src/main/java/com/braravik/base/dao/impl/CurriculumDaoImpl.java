/*
 * Reads curriculum plans and a student's enrollments, subject sign-ups, lesson plans and available
 * teachers, and inserts enrollment and sign-up rows. Each method builds one SQL string and hands
 * it, with its bound values, to the inherited BaseDao helpers for entities, row maps or single
 * values; no state is kept between calls. Enrollment lookups treat status 1 in
 * user_curriculum_plans as active, and two queries are fixed to curr_plan_id 18.
 * checkIsApplyOfCurr returns the sign_up_id that applySubjectForStuOfSomeCurr takes, which links
 * an enrollment to its subject sign-ups.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.CurriculumDao;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class CurriculumDaoImpl extends BaseDao<CurriculumPlans> implements CurriculumDao {

	@Override
	public List<CurriculumPlans> getCurriculum() throws Exception {
		String sql = "select * from curriculum_plans";
		List<CurriculumPlans> list = getList(sql, CurriculumPlans.class);
		return list;
	}
	
	@Override
	public List<CurriculumPlans> getCurriculumById(int studentId) throws Exception{
        // Returns the plans the student is actively enrolled in, found through status 1 rows of
        // user_curriculum_plans.
        StringBuffer   sb = new StringBuffer("select * from curriculum_plans c");
        sb.append(" where c.curr_plan_id in(");
        sb.append(" select curr_plan_id from");
        sb.append(" user_curriculum_plans where student_id=? and status=1 )");
        String sql=sb.toString();
        Object[] params={studentId};
        List<CurriculumPlans> list=getList(sql, params, CurriculumPlans.class);
        return list;
	}
	
	/**
	 * 通过课程id查询课程方案信息
	 */
	@Override
	public CurriculumPlans getCurrByCurrId(int currId) throws Exception {
		String sql = "select * from curriculum_plans where curr_plan_id=?";
		Object[] params = {currId};
		CurriculumPlans c = getEntity(sql, params, CurriculumPlans.class);
		return c;
	}
	/**
	 * 根据年级和大类id查询课程方案
	 */
	@Override
	public List<CurriculumPlans> getCurrByBigAndGrade(int bigId,int grade) throws Exception{
		String sql = "SELECT * FROM curriculum_plans WHERE grade=? AND big_type_id=?";
		// Values follow placeholder order, grade first and then big type, which is the reverse of
		// the method's parameter order.
		Object[] params = { grade,bigId };
		List<CurriculumPlans> list = getList(sql, params, CurriculumPlans.class);
		return list;
	}

	
	/**
	 * 根据大类和学生id查询学生所有课程
	 */
	@Override
	public List<Map<String, Object>> getCurrOfServerStudent(int bigTypeId,int studentId) throws Exception {
		StringBuffer sb=new StringBuffer("SELECT s.subject_name ");
		sb.append(" ,c.curr_plan_name,up.status,c.grade,c.grade,up.status,c.big_type_id,");
		sb.append(" c.curr_plan_id FROM curriculum_plans c");
		sb.append(" JOIN curriculum_subject cs ON cs.curr_plan_id=c.curr_plan_id");
		sb.append(" JOIN subject s ON cs.subject_id=s.subject_id");
		// The student filter sits in the join condition, so its value is bound before the optional
		// type filter; bigTypeId 0 means no type filter and binds {studentId} alone.
		sb.append(" JOIN user_curriculum_plans up ON up.curr_plan_id=c.curr_plan_id and up.student_id=?");
		Object[] params = new Object[]{};
		if(bigTypeId != 0){
			sb.append(" WHERE c.big_type_id=?");
			params = new Object[]{studentId,bigTypeId};
		}else{
			params = new Object[]{studentId};
		}
		List<Map<String, Object>> list = getMaps(sb.toString(), params);
		return list;
	}

	/**
	 * 通过当前课程id获取该课程价格和总课时数
	 */
	@Override
	public Object[] getPriceAndClssHour(int currId) throws SQLException {
		// The id is written into the SQL text instead of being bound, and price is selected before
		// class_hour.
		String sql = "SELECT price,class_hour FROM curriculum_plans WHERE curr_plan_id="+currId;
		Object[] pricAndHour = getValues(sql);
		return pricAndHour;
	}
	
	/**
	 * 根据大类id查询课程
	 */
	@Override
	public List<CurriculumPlans> findCurrByBigId(int bigTypeId) throws Exception {
		StringBuffer sb=new StringBuffer("SELECT * FROM curriculum_plans");
		Object[] params=new Object[]{};
		// bigTypeId 0 returns every plan; any other value returns only that type's plans.
		if(bigTypeId!=0){
			sb.append(" WHERE big_type_id=?");
			params=new Object[]{bigTypeId};
		}
		List<CurriculumPlans> list=getList(sb.toString(), params, CurriculumPlans.class);
		return list;
	}

	/**
	 * 查询学生提交报名的体验课程
	 */
	@Override
	public List<Map<String, Object>> findApplyedCurrOfExperienceCouse(int stuId)
			throws Exception {
		// Lists subjects the student signed up for under plan 18 that have no lesson_plan row for
		// that plan yet. The student id is bound once per subquery, and the sign_up_id subquery
		// expects at most one enrollment row.
		StringBuffer sb=new StringBuffer("SELECT subject_name,subject_id FROM subject");
		sb.append(" WHERE subject_id IN(");
		sb.append("    SELECT subject_id");
		sb.append("    FROM user_sign_up_subject");
		sb.append("    WHERE sign_up_id=(SELECT sign_up_id");
		sb.append("          FROM user_curriculum_plans ");
		sb.append("          WHERE student_id=? AND curr_plan_id=18)");
		sb.append(")");
		sb.append(" AND subject_id NOT IN(");
		sb.append("   SELECT  l.subject_id");
		sb.append("    FROM lesson_plan l");
		sb.append("   WHERE l.student_id=? AND l.curr_plan_id=18");
		sb.append(")");
		Object[] params={stuId,stuId};
		List<Map<String, Object>> list=getMaps(sb.toString(), params);
		return list;
	}
	
	/**
	 * 查询学生未提交报名的体验课程
	 */
	@Override
	public List<Map<String, Object>> findNotApplyCurrOfExperienceCouse(
			int stuId) throws Exception {
		// Lists subjects of plan 18 the student has not signed up for. If the student has no
		// enrollment in that plan, the sign-up subquery yields null, the NOT IN matches nothing,
		// and every subject of the plan comes back.
		StringBuffer sb=new StringBuffer("SELECT subject_id ,subject_name FROM subject");
		sb.append(" WHERE subject_id NOT IN(");
		sb.append("    SELECT subject_id FROM user_sign_up_subject WHERE sign_up_id=(");
		sb.append("       SELECT sign_up_id FROM user_curriculum_plans WHERE student_id=? AND curr_plan_id=18");
		sb.append("    ) ");
		sb.append(" )");
		sb.append("AND subject_id IN(");
		sb.append(" SELECT subject_id FROM curriculum_subject WHERE curr_plan_id=18");
		sb.append(")");
		Object[] params={stuId};
		List<Map<String, Object>> list=getMaps(sb.toString(), params);
		return list;
	}

	/**
	 * 验证某学生是否报名某课程
	 */
	@Override
	public int checkIsApplyOfCurr(int stuId, int currId) throws Exception {
		// Only active (status 1) enrollments count; returns that row's sign_up_id, or 0 when none
		// exists.
		String sql="SELECT sign_up_id FROM user_curriculum_plans WHERE student_id=? AND curr_plan_id=? AND status=1";
		Object[] params={stuId,currId};
		Object o = getSingleValue(sql, params);
		if(o!=null){
			int result=(int)o;
			return result;
		}
		return 0;
	}

	/**
	 * 给学生报名课程
	 */
	@Override
	public int applyCurrForStu(int currId, int stuId) throws Exception {
		// Values are positional, so they must follow the table's column order: a null first
		// column, the plan, the student, the current time, status 1 and a trailing null.
		String sql = "INSERT INTO user_curriculum_plans VALUES(NULL,?,?,?,1,null)";
		Object[] params={currId,stuId,new Date()};
		int result=executeUpdate(sql, params);
		return result;
	}
	
	/**
	 * 给学生报名课程科目
	 */
	@Override
	public int applySubjectForStuOfSomeCurr(int signUpId, int subjectId)
			throws Exception {
		// Positional insert of the sign-up id and subject id with a null third column, relying on
		// the table's column order.
		String sql="INSERT INTO user_sign_up_subject VALUES(?,?,null);";
		Object[] params={signUpId,subjectId};
		int result=executeUpdate(sql, params);
		return result;
	}
	
	/**
	 * 查询目前已报名的体验课
	 */
	@Override
	public List<Map<String, Object>> findApplyedCurrAndExperienceCouse(
			int stuId,int currId) throws Exception {
		StringBuffer sb=new StringBuffer("SELECT  l.subject_id,l.start_time,s.subject_name");
		sb.append(" FROM lesson_plan l");
		// The left join keeps lesson rows whose subject is missing, with subject_name null.
		sb.append(" LEFT JOIN subject s ON s.subject_id=l.subject_id");
		sb.append(" WHERE l.student_id=? AND l.curr_plan_id=?");
		Object[] params={stuId,currId};
		List<Map<String, Object>> list=getMaps(sb.toString(), params);
		return list;
	}
	

	
	
	/**
	 * 查询与当前学生学习科目相关联的老师
	 */
	@Override
	public List<Map<String, Object>> queryTeacherByDateAndCurrId(String date,
			int currId, int subjectId) throws Exception {
		StringBuffer sb=new StringBuffer("SELECT r.create_person,u.name,r.start_time");
		sb.append(" FROM revt_plan_time r");
		sb.append(" LEFT JOIN user_info u ON r.create_person=u.user_id");
		sb.append(" WHERE r.start_time in (");
		// start_time is compared with the given date formatted to the minute. At most ten open
		// (status 1) slots are returned, each for a teacher permitted for the plan and subject.
		sb.append(" DATE_FORMAT(?, '%Y-%m-%d %H:%i') ");
		sb.append(" ) AND r.status=1 ");
		sb.append(" AND r.create_person IN (");
		sb.append("  SELECT tp.teacher_id FROM teaching_permission tp WHERE tp.curr_plan_id=?");
		sb.append("         AND tp.subject_id=?");
		sb.append(" ) LIMIT 0,10");
		Object[] params={date,currId,subjectId};
		List<Map<String, Object>> list=getMaps(sb.toString(), params);
		return list;
	}

	/**
	 * 学生端课程查询，查询学员 status=1 的课程方案id，大类不为0时按大类过滤
	 * 
	 * @param userId 学员id
	 * @param bigTypeId 所属大类
	 */
	@Override
	public List<Object[]> getNoSignedCurrOfStu(int userId, int bigTypeId)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT curr_plan_id FROM user_curriculum_plans ");
		sql.append(" WHERE student_id = ? ");
		sql.append(" AND STATUS = 1");
		// Plan ids come from the AppContext cache rather than a join; a missing or empty list
		// returns an empty result at once, without querying.
		if (0 != bigTypeId) {
			List<CurriculumPlans> list = AppContext.findCurriculumPlansByBigType(bigTypeId);
			if (list == null || list.isEmpty()) {
				return new ArrayList<Object[]>();
			}
			sql.append(" AND curr_plan_id in ( ");
			for (CurriculumPlans cp : list) {
				sql.append(cp.getCurrPlanId()).append(",");
			}
			// Replaces the trailing comma with the closing bracket, so ids 4 and 9 give ' AND
			// curr_plan_id in ( 4,9)'.
			sql.replace(sql.length() - 1, sql.length(), ")");
		}
		// Without an entity class, each row comes back as an Object array holding curr_plan_id.
		return getList(sql.toString(), new Object[] { userId });
	}

	
}
