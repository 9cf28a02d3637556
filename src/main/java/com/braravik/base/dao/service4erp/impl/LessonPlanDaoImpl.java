/*
 * Builds and runs MySQL queries for lesson plans, for the students and teachers who can be
 * scheduled together, and for the curriculum properties they may use. Each method feeds select,
 * from, leftJoin, and and append calls into the query state inherited from AbstractDaoImpl. It
 * then passes sql() and parameters() to getMaps, getMap, getList, getSingleValue or
 * getPaginationMapList, and the appended fragments follow SQL order, with joins first and group,
 * order and limit last. getFirstCourse needs the session variables that setPrePram sets, and
 * getIdFromArray builds the comma-separated id strings that the find_in_set filters take.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.LessonPlanDao;
import com.braravik.base.entity.LessonPlan;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程DAO
 */
public class LessonPlanDaoImpl extends AbstractDaoImpl<LessonPlan>
    implements LessonPlanDao {
    /**
     * Lists up to 100 students, each once, for a picker. When lessonType is 1 it keeps only
     * students who hold an active curriculum plan whose property userId has teaching permission
     * for. Any other lessonType skips those two joins and the teacher filter, so every matching
     * student is returned.
     */
    @Override
    public List<Map<String, Object>> getStudent(int lessonType, String str, Integer userId) throws Exception {
        this.select("u.user_id");
        this.select("s.name");
        this.select("s.student_no");
        this.from("student s  ");
        this.append(" inner join user_info u on s.student_id = u.user_id ");
        this.append(" inner join student_extra_message m on m.student_intention_id = s.student_intention_id ");
        // The teacher condition is added only together with its joins, because tp exists only in
        // this branch.
        if(lessonType == 1) {
            this.append(" inner join user_curriculum_plans p on p.student_id = u.user_id and p.status = 1 ");
            this.append(" inner join teaching_permission tp on p.property_id = tp.curr_plan_property_id ");
            this.and(" tp.teacher_id =? ", userId);
        }
        this.and(" u.status<>0");
        this.and(" u.user_type =0");
        this.and(" u.delete_flag =0");
        // The keyword is matched as a substring of the name or extra phone, but student_no must
        // match exactly. For example "13" finds "Li13" and any phone containing 13, but only the
        // student numbered "13".
        if(StringUtils.isNotEmpty(str)) {
            this.append(" and (u.name like ? or m.extra_phone like ? or s.student_no =?) ", "%"+str+"%", "%"+str+"%", str);
        }
        // The joins to extra messages and plans can give one user several rows, and grouping by
        // user_id folds them back into one.
        this.append(" group by u.user_id");
        // Converting to gbk before ordering sorts Chinese names by their GBK code order rather
        // than by the column's own collation.
        this.append(" order by CONVERT(u.name USING gbk)");
        this.append(" limit 100");
        return this.getMaps(sql(), parameters());
    }

    /**
     * Lists up to 100 checked teachers who have teaching permission for a property in which the
     * user given as userId holds an active curriculum plan. Here userId is compared with
     * up.student_id, so callers pass the student's id.
     */
    @Override
    public List<Map<String, Object>> getTeacher(String str, Integer userId) throws Exception {
    		this.select("u.user_id ");
        this.select("u.name");
        this.from("teacher t  ");
        this.append(" inner join user_info u on t.teacher_id = u.user_id ");
        this.append(" inner join teaching_permission tp on tp.teacher_id = u.user_id ");
        this.append(" inner join user_curriculum_plans up on up.property_id = tp.curr_plan_property_id and up.status = 1 ");
        this.and(" u.status<>0");
        this.and(" u.user_type =1");
        this.and(" u.delete_flag =0");
        this.and("t.check_status=3");
        this.and("up.student_id = ?", userId);
        if(StringUtils.isNotEmpty(str)) {
        		// Unlike getStudent, both the name and the phone are substring matches here.
        		this.append(" and (u.name like ? or u.phone like ?) ", "%"+str+"%", "%"+str+"%");
        }
        this.append(" group by u.user_id ");
        this.append(" order by CONVERT(u.name USING gbk)");
        this.append(" limit 100");

        return this.getMaps(sql(), parameters());
    }

    /**
     * Lists up to 100 checked teachers permitted to teach the given curriculum property,
     * optionally narrowed by a name substring.
     */
    @Override
    public List<Map<String, Object>> getTeacherPractise(String str, Integer currPlanId)
        throws Exception {
        // A null or 0 property id returns an empty list without building or running any query.
        if(currPlanId == null || currPlanId == 0) {
            return new ArrayList<>(0);
        }
        this.select("u.user_id");
        this.select("u.name");
        this.from("teacher t  ");
        this.append(" inner join user_info u on t.teacher_id = u.user_id ");
        this.append(" inner join teaching_permission p on p.teacher_id = t.teacher_id ");
        this.and(" u.status<>0");
        this.and(" u.user_type =1");
        this.and(" u.delete_flag =0");
        this.and("t.check_status=3");
        this.and("p.curr_plan_property_id = ?", currPlanId);
        if(StringUtils.isNotEmpty(str)) {
            this.and("u.name like ?", "%"+str+"%");
        }
        this.append(" group by u.user_id ");
        this.append(" order by CONVERT(u.name USING gbk)");
        this.append(" limit 100");

        return this.getMaps(sql(), parameters());
    }

    /**
     * Gives the base DAO the entity class it maps rows to.
     */
    @Override
    public Class<LessonPlan> getMyClass() {
        return LessonPlan.class;
    }

    /**
     * Gives the base DAO the primary key column of the lesson_plan table.
     */
    @Override
    public String getMyId() {
        return "lesson_plan_id";
    }

    /**
     * Returns the active curriculum properties that the teacher may teach and that the student
     * holds actively. Each row has the property id and a label "planName-versionName", for example
     * "Math-2024A". Properties whose subject is the trial subject are excluded.
     */
    @Override
    public List<Map<String, Object>> getCurriculumPlans(int teacherId, int studentId) throws Exception
    {
    	this.select("pp.curr_plan_property_id as currPlanPropertyId");
    	this.select("concat(p.curr_plan_name,'-',pp.version_name) as name");
    	this.from("teaching_permission tp ");
    	this.append(" inner join curriculum_plans_property pp on pp.curr_plan_property_id = tp.curr_plan_property_id and pp.status =1 ");
    	// This join ties the list to the student, and it is the only difference from
    	// getCurriculumPlansTest.
    	this.append(" inner join user_curriculum_plans cp on pp.curr_plan_property_id = cp. property_id and cp.status =1");
    	this.append(" inner join curriculum_plans p on p.curr_plan_id = pp.curr_plan_id and p.status=1 ");
    	this.append(" inner join subject s on s.subject_id = pp.subject_id ");
    	this.and("tp.teacher_id = ?", teacherId);
    	this.and("cp.student_id = ?", studentId);
    	//这个状态是用来判断是限制体验课试听的 
    	this.and("s.subject_name <> '体验课'");
    	// One property can match several permission or purchase rows, so grouping keeps each
    	// property once.
    	this.append(" group by pp.curr_plan_property_id ");
        return this.getMaps(sql(), parameters());
    }

    /**
     * Pages lesson plans that are not at status 0, with student, teacher, assistant, subject and
     * course details, newest planned start first. The filters come from map entries under fixed
     * keys.
     */
    @Override
    public List<Map<String, Object>> queryPageList(PageResult<Map<String, Object>> be,
        Map<String, Object> map) throws Exception
    {

        this.append(" select a.lesson_plan_id,b.student_intention_id,b.name as stName,b.present_school,b.exam_year,f.curr_plan_name, b.student_no as studentNo, ");
        this.append(" e.subject_name,c.name as tcName,a.status,a.plan_start_time,a.plan_end_time,a.record_url,x.name as assistantName,a.student_feedback,a.teacher_feedback ");
        this.append(" from lesson_plan a ");
        this.append(" left join student b on a.student_id=b.student_id ");
        this.append(" left join user_info x on b.by_assistant=x.user_id and x.user_type!=0 ");
        this.append(" left join user_info c on a.teacher_id=c.user_id and c.user_type!=0 ");
        this.append(" left join curriculum_plans_property d on a.curr_plan_property_id=d.curr_plan_property_id ");
        this.append(" left join subject e on d.subject_id=e.subject_id ");
        this.append(" left join curriculum_plans f on d.curr_plan_id=f.curr_plan_id ");
        this.append(" where a.status!=0 ");
        // The whole filter block depends on map being non-null, and every filter reads its value
        // with map.get.
        if (map != null) {
            // The dates are parsed with the pattern 'yyyy-MM-dd HH:mm:ss'. The window includes its
            // start and excludes its end.
            this.append(" and a.plan_start_time>=str_to_date(?,'%Y-%m-%d %H:%i:%s')", map.get("startDate"));
            this.append(" and a.plan_start_time<str_to_date(?,'%Y-%m-%d %H:%i:%s')", map.get("endDate"));
            // The find_in_set filters expect a comma-separated id string such as "3,5,8", the form
            // getIdFromArray produces. A row passes when its value is one of those ids.
            this.append(" and find_in_set(f.big_type_id,?) ", map.get("coursesType"));//课程类别ids
            this.append(" and find_in_set(e.subject_id,?) ", map.get("subject"));//课程科目ids
            this.append(" and find_in_set(b.exam_year,?) ", map.get("year"));
            this.append(" and find_in_set(a.status,?) ", map.get("teachingStatus"));//状态
            this.append(" and b.by_assistant = ?", map.get("assistantId"));
            this.append(" and find_in_set(b.by_assistant,?) > 0", map.get("assistantDptUserIds"));
            this.append(" and find_in_set(b.by_assistant,?) > 0", map.get("assistantDataAuth"));
            // The same keyword is bound three times, and it must equal the student's name, phone
            // or number exactly.
            this.append(" and (b.name=? or b.phone=? or b.student_no = ? )", map.get("studentKeyword"), map.get("studentKeyword"), map.get("studentKeyword"));
            this.append(" and (c.name=? or c.phone=?)", map.get("teacherKeyword"), map.get("teacherKeyword"));

        }
        this.append(" order by a.plan_start_time desc ");
        return this.getPaginationMapList(sql(), parameters(), be);
    }

	/**
	 * Works like getCurriculumPlans but drops the student join and its condition, so it lists
	 * every active, non-trial property the teacher is permitted to teach.
	 */
	@Override
	public List<Map<String, Object>> getCurriculumPlansTest(int teacherId) throws Exception {
		this.select("pp.curr_plan_property_id as currPlanPropertyId");
    	this.select("concat(p.curr_plan_name,'-',pp.version_name) as name");
    	this.from("teaching_permission tp ");
    	this.append(" inner join curriculum_plans_property pp on pp.curr_plan_property_id = tp.curr_plan_property_id and pp.status =1 ");
    	this.append(" inner join curriculum_plans p on p.curr_plan_id = pp.curr_plan_id and p.status=1 ");
    	this.append(" inner join subject s on s.subject_id = pp.subject_id ");
    	this.and("tp.teacher_id = ?", teacherId);
    	//这个状态是用来判断是限制体验课试听的 
    	this.and("s.subject_name <> '体验课'");
    	this.append(" group by pp.curr_plan_property_id ");
        return this.getMaps(sql(), parameters());
	}

	/**
	 * Lists every active property whose subject is the trial subject, regardless of teacher. The
	 * label is only the plan name, without the version.
	 */
	@Override
	public List<Map<String, Object>> getCurriclumPlansPractise() throws Exception {
		this.select("pp.curr_plan_property_id as currPlanPropertyId");
    	this.select("p.curr_plan_name as name");
    	this.from("curriculum_plans_property pp ");
    	this.append(" inner join curriculum_plans p on p.curr_plan_id = pp.curr_plan_id and p.status=1 ");
    	this.append(" inner join subject s on s.subject_id = pp.subject_id ");
    	this.and("pp.status=1");
    	this.and("s.subject_name = '体验课'");
    	this.append(" group by pp.curr_plan_property_id ");
        return this.getMaps(sql(), parameters());
	}

	/**
	 * Returns one user's lesson plans, not at status 0, that start strictly between sunday and
	 * nextSunday, ordered by start time. The flags tick, canModify and notUsed are each 1 or 0,
	 * derived from the status values listed in their expressions.
	 */
	@Override
	public List<Map<String, Object>> getPlanList(String sunday, String nextSunday, Integer userId, Integer planMode) throws Exception {
		this.select("p.lesson_plan_id as id");
		this.select("date_format(p.plan_start_time,'%Y-%m-%d') as planDate");
		this.select("date_format(p.plan_start_time,'%H:%i') as startTime");
		this.select("date_format(p.plan_end_time,'%H:%i') as endTime");
		this.select("ut.name as teacherName");
		this.select("us.name as studentName");
		this.select("concat(cp.curr_plan_name,'-',cpp.version_name) as courseName");
		this.select("p.lesson_type as lessonType");
		this.select("IFNULL(p.lesson_detail,'') as lessonDetail");
		this.select("if(p.status=3 or p.status=5,1,0) as tick");
		this.select("if(p.status=1 or p.status=4 or p.status=5,1,0) as canModify");
		this.select("if(p.status=5,1,0) as notUsed");
		this.from("lesson_plan p");
		this.append(" inner join user_info ut on ut.user_id = p.teacher_id ");
		this.append(" inner join user_info us on us.user_id = p.student_id ");
		this.append(" inner join curriculum_plans_property cpp on cpp.curr_plan_property_id = p.curr_plan_property_id ");
		this.append(" inner join curriculum_plans cp on cp.curr_plan_id = cpp.curr_plan_id ");
		this.and("p.status<>0");
		this.and("p.plan_start_time > ?", sunday);
		this.and("p.plan_start_time < ?", nextSunday);
		// planMode is unboxed here, so null throws. A value of 0 reads userId as the teacher, and
		// any other value reads it as the student.
		if(planMode==0) {
			this.and("p.teacher_id =?", userId);
		} else {
			this.and("p.student_id =?", userId);
		}
		this.append(" order by p.plan_start_time");
		return this.getMaps(sql(), parameters());
	}

	/**
	 * Finds lesson plans, not at status 0, that overlap the window from startDate to endDate and
	 * belong to either the given teacher or the given student. Both can clash with a new booking.
	 */
	@Override
	public List<Map<String, Object>> getConflict(String startDate, String endDate, int teacherId, int studentId) throws Exception {
		this.select("l.lesson_plan_id as lessonPlanId");
		this.select("concat(p.curr_plan_name,' ', pp.version_name) as courseName");
		this.select("l.teacher_id as teacherId");
		this.select("t.name as teacherName");
		this.select("l.student_id as studentId");
		this.select("concat(s.name,'(',s.phone,')') as studentName");
		this.select("date_format(l.plan_end_time,'%Y-%m-%d') as planDate");
		this.select("date_format(l.plan_start_time,'%H:%i') as startTime");
		this.select("date_format(l.plan_end_time,'%H:%i') as endTime");
		// Gives the duration in hours to two decimals, for example 10:00 to 11:30 is 5400 seconds,
		// which becomes 1.50.
		this.select("format((UNIX_TIMESTAMP(l.plan_end_time)-UNIX_TIMESTAMP(l.plan_start_time))/3600,2) as planLength");
		this.select("l.status as status");
		this.select("l.lesson_type as lessonType");
		this.select("if(l.status=1 or l.status=4 or l.status=5,1,0) as canModify");
		this.select("IFNULL(l.lesson_detail,'') as lessonDetail");
		this.from("lesson_plan l");
		this.append(" inner join curriculum_plans_property pp on pp.curr_plan_property_id = l. curr_plan_property_id ");
		this.append(" inner join curriculum_plans p on p.curr_plan_id = pp.curr_plan_id ");
		this.append(" inner join user_info t on t.user_id = l.teacher_id ");
		this.append(" inner join user_info s on s.user_id = l.student_id ");
		this.and("(l.teacher_id =? or l.student_id =?)", teacherId,studentId);
		// The three overlap tests are: the start falls in [start, end), the end falls in (start,
		// end], or the plan spans the whole window. For a 10:00–11:00 request, 09:30–10:30 matches
		// the second test and 09:00–12:00 matches the third. 11:00–12:00 matches none, so
		// back-to-back lessons do not conflict.
		this.and("((l.plan_start_time<? and l.plan_start_time>=?) or (l.plan_end_time<=? and l.plan_end_time>?) or (l.plan_end_time>? and l.plan_start_time<?) )",endDate, startDate, endDate, startDate, endDate, startDate);
		this.and("l.status <> 0");
		return this.getMaps(sql(), parameters());
	}

	/**
	 * Returns the unpaged detail rows, with student, course, area and lesson score fields, for
	 * lesson plans not at status 0. Unlike queryPageList, its filters compare single values with =
	 * instead of id lists, and lessonPlanId can select one plan.
	 */
	@Override
	public List<Map<String, Object>> queryList(Map<String, Object> map) throws Exception {
		this.append(" select b.student_no as studentNo, b.name as stuName,b.phone as phone,b.exam_year as examYear,b.present_school as school ,");
        this.append(" ar.area_name as area,b.track_userid as salePerson,f.curr_plan_name as signupCourses,");
        this.append(" us.buy_date as signupDate,e.subject_name as coachSubject,a.teacher_id as coachTeacher,");
        this.append(" a.plan_start_time as planStartTime,a.plan_end_time as planEndTime,a.real_start_time as realStartTime,");
        this.append(" a.real_end_time as realEndTime,a.status as teachingStatus ,a.record_url as recordUrl,");
        this.append(" a.lesson_detail as remark,sc.lesson_complete as lessonComplete,sc.commonuicate_fluent as commonuicateFluent,");
        this.append(" sc.teach_quality as teachQuality,sc.student_supply as studentSupply,sc.mental_state as mentalState,");
        this.append(" sc.teach_cooperate as teachCooperate,sc.question_expect as isHaveProblem,sc.teacher_supply as teacherSupply,");
        this.append(" sc.study_suggestion as studySuggestion,sc.suggest_tutor as suggestTutor,a.lesson_plan_id as lessonPlanId,");
        this.append(" a.student_id as studentId,b.by_assistant as byAssistant ");
        this.append(" from lesson_plan a");
        this.append(" left join student b on a.student_id=b.student_id");
        this.append(" left join user_info c on a.teacher_id=c.user_id and c.user_type!=0 ");
        this.append(" left join curriculum_plans_property d on a.curr_plan_property_id=d.curr_plan_property_id");
        // This join matches on both property and student, so it picks the purchase behind the
        // lesson. If it matches more rows, the group by a.lesson_plan_id below collapses them.
        this.append(" left join user_curriculum_plans us on us.property_id=a.curr_plan_property_id and us.student_id=a.student_id");
        this.append(" left join subject e on d.subject_id=e.subject_id");
        this.append(" left join curriculum_plans f on d.curr_plan_id=f.curr_plan_id");
        // The score row is joined on its id equal to the lesson plan id, so each plan has at most
        // one score.
        this.append(" left join lesson_plan_score sc on sc.id=a.lesson_plan_id");
        this.append(" left join area ar on ar.id=b.area_id");
		this.append(" where a.status!=0 ");
		if(map != null) {
			this.append(" and a.plan_start_time>=str_to_date(?,'%Y-%m-%d %H:%i:%s')",map.get("startDate"));
            this.append(" and a.plan_start_time<str_to_date(?,'%Y-%m-%d %H:%i:%s')",map.get("endDate"));
            this.append(" and f.big_type_id=?",map.get("coursesType"));
            this.append(" and e.subject_id=?",map.get("subject"));
            this.append(" and b.exam_year=?",map.get("year"));
            this.append(" and a.status=?",map.get("teachingStatus"));//状态
            this.append(" and b.by_assistant = ?",map.get("assistantId"));
            this.append(" and find_in_set(b.by_assistant,?) > 0",map.get("assistantDptUserIds"));
            this.append(" and find_in_set(b.by_assistant,?) > 0",map.get("assistantDataAuth"));
            this.append(" and (b.name=? or b.phone=? or b.student_no=? )",map.get("studentKeyword"),map.get("studentKeyword"),map.get("studentKeyword"));
            this.append(" and (c.name=? or c.phone=?)",map.get("teacherKeyword"),map.get("teacherKeyword"));
            this.append(" and a.lesson_plan_id=?",map.get("lessonPlanId"));
		}
		this.append(" group by a.lesson_plan_id ");
		this.append(" order by a.plan_start_time desc ");
		
		String sql = this.sql();
		System.out.println(sql);
		return this.getMaps(sql, parameters());
	}

	/**
	 * 根据加课学生id和加课课程id返回学生信息map
	 */
	@Override
	public Map<String, Object> getLessonPlanExtraInfoById(Integer studentId, Integer currPlanId) throws Exception {
		this.select("concat(s.name,'(',s.student_no, ')') as student");
		this.select("u1.name as assistant");
		this.select("u1.user_id as assistantId");
		
		this.from("student s left join user_info u1 on u1.user_id = s.by_assistant ");
		this.append(" left join user_info u2 on u2.user_id = s.student_id ");
		this.and("s.student_id = ?",studentId);
		
		Map<String, Object> userInfoMap = this.getMap(sql(), parameters());
	
		
		//根据加课课程id取 加课课程信息
		this.select("sbj.subject_name as course");
		this.from("curriculum_plans_property  cpp ");
		this.append(" inner join subject sbj on cpp.subject_id= sbj.subject_id ");
		this.and(" cpp.curr_plan_property_id = "+currPlanId);
		
		Map<String, Object> subjectMap = this.getMap(sql(), parameters());
		userInfoMap.putAll(subjectMap);
		return userInfoMap;
	}

	/**
	 * For each student id in the comma-separated list, returns [student_id, earliest
	 * plan_start_time] over plans not at status 0 with lesson_type at most 1. Students with no
	 * such plan produce no row.
	 */
	@Override
	public List<Object[]> getHasLesson(String stuIdStr) throws Exception {
		this.select("student_id");
		this.select("min(plan_start_time)");
		this.from("lesson_plan");
		this.and("status<>0");
		this.and("lesson_type<=1");
		this.and("find_in_set(student_id,?)", stuIdStr);
		this.append(" group by student_id");
		return this.getList(sql(), parameters());
	}

	/**
	 * Works like getHasLesson but counts only plans starting after now(), so it gives each
	 * student's next upcoming start.
	 */
	@Override
	public List<Object[]> getNextPlanTime(String stuIdStr) throws Exception {
		this.select("student_id");
		this.select("min(plan_start_time)");
		this.from("lesson_plan");
		this.and("status<>0");
		this.and("lesson_type<=1");
		this.and("plan_start_time > now()");
		this.and("find_in_set(student_id,?)", stuIdStr);
		this.append(" group by student_id");
		return this.getList(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> getFirstCourse(String stuIdStr) throws Exception {
		// @pre and @cnt are MySQL session variables, so they must be reset on this connection
		// before the query, or counts left from an earlier call would carry over.
		setPrePram();
		this.append(" select tt.student_id as studentId, tt.buy_date as buyDate, tt.courseName  from (");
		this.append(" select t.student_id, t.buy_date, t.courseName , if(@pre<>t.student_id,@cnt:=0,@cnt:=@cnt+1) as cnt, @pre:=t.student_id");
		this.append(" from");
		this.append(" (select ucp.student_id, ucp.buy_date, concat(cp.curr_plan_name,'-',cpp.version_name) as courseName");
		this.append(" from ");
		this.append(" user_curriculum_plans ucp");
		this.append(" inner join curriculum_plans_property  cpp on cpp. curr_plan_property_id = ucp.property_id and cpp.status=1 and ucp.status=1");
		this.append(" inner join curriculum_plans cp on cpp.curr_plan_id= cp.curr_plan_id  and cp.status=1");
		this.append(" inner join subject s on s.subject_id = cpp.subject_id");
		this.append(" where ");
		this.append(" s.subject_name <>'体验课'");
		this.append(" and find_in_set(ucp.student_id, ?) ", stuIdStr);
		this.append(" order by ucp.student_id, ucp.buy_date) t)tt where tt.cnt=0");

		return this.getMaps(sql(), parameters());
	}
	
	// 初始化 getFirstCourse 中按学生分组计数用的会话变量
	private void setPrePram() throws Exception {
		
		// Starting @pre at 0 means the first row's student_id differs from it, so its count starts
		// at 0.
		this.execute("set @pre:=0,@cnt:=0;");
		
	}
	
	/**
	 * Sums, per student, the hours of future plans with status 1, 2 or 4 and lesson_type 0 or 1,
	 * and returns them keyed by student id. For example, a 90-minute plan and a 60-minute plan
	 * give 9000 seconds, which becomes "2.5". MySQL's format() returns text, so the values are
	 * strings with one decimal.
	 */
	@Override
	public Map<Integer, Object> getPlanedTime(String stuIdStr) throws Exception {
		this.select("student_id as studentId");
		this.select("format(sum(unix_timestamp(plan_end_time)-unix_timestamp(plan_start_time))/60/60,1) as planedTime");
		this.from("lesson_plan");
		this.and("status in (1, 2, 4)");
		this.and("lesson_type in (0,1)");
		this.and("find_in_set(student_id, ?)", stuIdStr);
		this.and("plan_start_time>now()");
		this.append(" group by student_id");
		List<Map<String, Object>> list = this.getMaps(sql(), parameters());
		Map<Integer,Object> map = new HashMap<>(list.size());
		for(Map<String,Object> listMap:list) {
            // The studentId value is cast straight to Integer. Students without matching future
            // plans are absent from the map rather than mapped to zero.
            map.put((Integer)listMap.get("studentId"), listMap.get("planedTime"));
        }
		return map;
	}

	/**
	 * Returns the "planName-versionName" label of one curriculum property as a single value, or
	 * whatever getSingleValue yields when no row matches.
	 */
	@Override
	public String getCurriculumName(Integer propertyId) throws Exception {
		this.select("concat(cp.curr_plan_name,'-',cpp.version_name)");
		this.from("curriculum_plans_property  cpp inner join curriculum_plans cp on cpp.curr_plan_id= cp.curr_plan_id");
		this.and(" cpp.curr_plan_property_id = ?", propertyId);
		return (String) this.getSingleValue(this.sql(),parameters());
	}

	/**
	 * Pages the change history of lesson plans, newest operation first. Each row shows the planned
	 * start and length before and after the change, the operator and the operation type. Lengths
	 * are hours, not rounded, so 5400 seconds becomes 1.5000.
	 */
	@Override
	public List<Map<String, Object>> queryReportList(Map<String, Object> paramMap, PageResult<Map<String, Object>> myPage)
			throws Exception {
		this.select("h.history_id");
		this.select(" b.name as studentName");
        this.select(" b.student_id as studentId");
        this.select(" f.curr_plan_name as signupCourses");
        this.select(" c.name as coachTeacher");
        this.select(" date_format(h.plan_start_time_before, '%Y-%m-%d %H:%i') as startDateBefore ");
        this.select(" b.student_no as studentNo,b.by_assistant as byAssistant");
        this.select(" (UNIX_TIMESTAMP(h.plan_end_time_before)-UNIX_TIMESTAMP(h.plan_start_time_before))/3600 as periodBefore");
        this.select(" uu.name as optUser ");
        this.select(" h.opt_type as optType ");
        this.select(" a.lesson_type as lessonType");
        this.select(" date_format(h.plan_start_time, '%Y-%m-%d %H:%i') as startDate ");
        this.select(" date_format(h.opt_time, '%Y-%m-%d %H:%i') as optTime ");
        this.select(" (UNIX_TIMESTAMP(h.plan_end_time)-UNIX_TIMESTAMP(h.plan_start_time))/3600 as period");
        this.from("tms_lesson_plan_history h");
        this.leftJoin(" lesson_plan a on a.lesson_plan_id = h.lesson_plan_id ");
        this.append(" left join student b on a.student_id=b.student_id");
        this.append(" left join user_info c on a.teacher_id=c.user_id and c.user_type!=0 ");
        this.append(" left join curriculum_plans_property d on a.curr_plan_property_id=d.curr_plan_property_id");
        this.append(" left join curriculum_plans f on d.curr_plan_id=f.curr_plan_id");
        this.append(" left join user_info uu on uu.user_id = h.opt_user");
        this.append(" where 1=1 ");
        if (paramMap != null) {
            this.append(" and h.plan_start_time>=ifnull(str_to_date(?,'%Y-%m-%d %H:%i:%s'), 1)", paramMap.get("startDate"));
            // End dates are compared with to_days, so the end bound covers the whole of its day.
            // An end of 2024-01-05 keeps changes made at any time on that day.
            this.append(" and to_days(h.plan_start_time)<= ifnull(to_days(?), 1)", paramMap.get("endDate"));
            this.append(" and h.plan_start_time_before>=ifnull(str_to_date(?,'%Y-%m-%d %H:%i:%s'), 1)", paramMap.get("startDateBefore"));
            this.append(" and to_days(h.plan_start_time_before)<= ifnull(to_days(?), 1)", paramMap.get("endDateBefore"));
            this.append(" and h.opt_time>=ifnull(str_to_date(?,'%Y-%m-%d %H:%i:%s'), 1)", paramMap.get("optTimeStart"));
            this.append(" and to_days(h.opt_time)<= ifnull(to_days(?), 1)", paramMap.get("optTimeEnd"));
            this.append(" and b.student_intention_id =? ", paramMap.get("rosterId"));
            this.append(" and a.teacher_id =? ", paramMap.get("teacherId"));
            this.append(" and h.opt_user =? ", paramMap.get("userId"));
            this.append(" and h.opt_type =? ", paramMap.get("optType"));
            this.append(" and a.lesson_type =? ", paramMap.get("lessonType"));
        }
        // Grouping by history_id keeps one row per history record despite the joins.
        this.append(" group by h.history_id ");
        this.append(" order by h.opt_time desc ");
        return this.getPaginationMapList(sql(), parameters(), myPage);
	}

	/**
	 * Turns an id array into a comma-separated string for find_in_set, for example {3, 1, 2} gives
	 * "1,2,3". A null or empty array gives "". The array is sorted in place, so the caller's order
	 * changes, and its elements must be non-null and mutually comparable.
	 */
	public static String  getIdFromArray(Object[] array) {
		if(array == null || array.length == 0){
			return "";
		}
		Arrays.sort(array);
		// Arrays.toString gives "[1, 2, 3]". Removing every space and then the two brackets leaves
		// "1,2,3", and any spaces inside the elements themselves are removed as well.
		String arrayStr = Arrays.toString(array).replaceAll(" ", "");
		return arrayStr.substring(1,arrayStr.length() -1);
	}


}
