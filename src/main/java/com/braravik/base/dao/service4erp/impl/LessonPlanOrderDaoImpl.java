/*
 * Reads and updates lesson plan orders and the data around them: a roster's latest and past
 * orders, the curriculum plans bought by a student or attached to an order, and pickers for
 * teachers, educational staff and students. Most methods build SQL through the inherited
 * select/from/and/append calls and then run sql() with parameters(). Because of this, each value
 * must be added in the same order as its ? placeholder. queryPageList drives the paged order list.
 * selectSql supplies its columns, and the condition map supplies its filters.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.LessonPlanOrderDao;
import com.braravik.base.entity.LessonPlanOrder;
import com.braravik.framework.common.util.StringUtils;

import java.util.List;
import java.util.Map;

public class LessonPlanOrderDaoImpl extends AbstractDaoImpl<LessonPlanOrder> implements LessonPlanOrderDao{

	@Override
	public LessonPlanOrder findRecentOrder(Integer rosterId) throws Exception {
		// Sorting by apply_time descending and keeping one row gives the roster's most recently
		// applied order. The roster id is matched against student_intention_id.
		return getEntity("select * from lesson_plan_order where student_intention_id = ? order by apply_time desc limit 1",new Object[]{rosterId},LessonPlanOrder.class);
	}

	@Override
	public Class<LessonPlanOrder> getMyClass() {
		return LessonPlanOrder.class;
	}

	@Override
	public String getMyId() {
		// Name of the identifier column of lesson_plan_order, as reported to the base DAO.
		return "order_id";
	}

	@Override
	public boolean hasOrderTril(int rosterId) throws Exception {
		// Counts the roster's orders of type 2, and any count above zero returns true. For
		// example, a count of 3 gives true and 0 gives false.
		Long count = (Long) getSingleValue("select count(*) from lesson_plan_order where student_intention_id = ? and type = 2",new Object[]{rosterId});
		return count.intValue() == 0 ? false : true;
	}

	@Override
	public List<Map<String, Object>> findOrderCurrPlan(int studentId)
			throws Exception {
		// Columns are aliased value and text so each row can feed a value-and-label list. text
		// joins plan name and version with a dash, so plan "Algebra" with version "V2" becomes
		// "Algebra-V2".
		select("up.user_curriculum_plans_id as value");
		select("concat(cp.curr_plan_name,'-',cpp.version_name) as text");
		select("s.subject_name as subject");
		select("up.buy_date as buyTime");
		from("user_curriculum_plans up inner join curriculum_plans_property cpp on cpp.curr_plan_property_id = up.property_id");
		append(" inner join curriculum_plans cp on cp.curr_plan_id = cpp.curr_plan_id ");
		append(" inner join subject s on s.subject_id = cpp.subject_id ");
		and("up.student_id =?",new Object[] {studentId});
		// Only plans with status 1 are listed, newest purchase first.
		and("up.status=1");
		append(" order by up.buy_date desc ");
		return getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> findOrder(int rosterId) throws Exception {
		select("o.type as type");
		select("o.student_intention_id as rosterId");
		select("o.chinese_score as chineseScore");
		select("o.math_score as mathScore");
		select("o.english_score as englishScore");
		select("o.physics_score as physicsScore");
		select("o.chemistry_score as chemistryScore");
		select("o.biology_score as biologyScore");
		select("o.politics_score as politicsScore");
		select("o.history_score as historyScore");
		select("o.geography_score as geographyScore");
		select("o.it_score as itScore");
		select("o.ranking as ranking");
		select("o.self_evaluation as selfEvaluation");
		select("o.learning_target as learningTarget");
		select("o.target_school as targetSchool");
		select("o.target_major as targetMajor");
		select("o.special_remarks as specialRemarks");
		// The left join keeps orders whose applicant has no user_info row, leaving apply_user
		// null.
		select("u.name as apply_user");
		select("o.apply_time as apply_time");
		from("lesson_plan_order o left join user_info u on u.user_id = o.apply_user_id");
		and("o.student_intention_id =?", new Object[]{rosterId});
		append(" order by o.apply_time desc ");
		return getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String,Object>> getCurriculumByOrderId(Integer orderId)
			throws Exception {
		select("oc.order_curriculum_id as orderCurriculumId");
		select("up.user_curriculum_plans_id as userCurriculumPlansId");
		select("concat(cp.curr_plan_name,'-',cpp.version_name) as curriculumName");
		select("s.subject_name as subject");
		// ifnull turns a missing purchase date, teacher id or teacher name into an empty string
		// rather than null.
		select("ifnull(up.buy_date,'') as buyTime");
		select("oc.cycle as cycle");
		select("oc.rate as rate");
		select("oc.num as num");
		select("oc.period as period");
		select("date_format(oc.start_time,'%Y-%m-%d %H:%i:%s') as startTime");
		select("ifnull(oc.teacher_id,'') as teacher_id");
		select("ifnull(u.name,'') as teacherName");
		select("oc.allow_big_class as allowBigClass");
		from("user_curriculum_plans up inner join curriculum_plans_property cpp on cpp.curr_plan_property_id = up.property_id");
		append(" inner join curriculum_plans cp on cp.curr_plan_id = cpp.curr_plan_id ");
		append(" inner join subject s on s.subject_id = cpp.subject_id ");
		// The inner join on order_curriculum limits the result to plans actually attached to the
		// given order.
		append(" inner join order_curriculum oc on oc.user_curriculum_plans_id= up.user_curriculum_plans_id ");
		// The user_type=1 test sits in the join condition. A teacher_id pointing at another kind
		// of user still returns the row, just with an empty teacherName.
		append(" left join user_info u on u.user_id = oc.teacher_id and u.user_type=1 ");
		and("oc.order_id =?", new Object[] {orderId});
		and("up.status=1");
		append(" order by up.buy_date desc ");
		return getMaps(sql(), parameters());
	}

	@Override
	public void setDealUserNull(Integer orderId) throws Exception {
		// Clears the order's handler assignment, leaving deal_user_id null.
		execute("update lesson_plan_order set deal_user_id = null where order_id =?", new Object[]{orderId});
	}

	@Override
	public List<Map<String, Object>> getTeacher(String keyWords)
			throws Exception {
		append(" select u.user_id,u.name,u.phone ");
		append(" from teacher tea  ");
		append(" inner join user_info u on u.user_id=tea.teacher_id  ");
		// Only teachers with check_status '3' whose user account has status 1 are offered.
		append(" where tea.check_status= '3' and u.status= 1  ");
		if(StringUtils.isNotEmpty(keyWords)){
			// The same keyword is bound twice, once per placeholder, and wrapped in % so it
			// matches anywhere in the name or phone. When the keyword is empty, this filter is
			// left out.
			append(" and (u.name like ? or u.phone like ? )", new Object[]{"%"+keyWords+"%","%"+keyWords+"%"});
		}
		return getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> getEducationalUser(String keyWords)
			throws Exception {
		append(" select u.user_id,u.name,u.phone ");
		append(" from user_info u ");
		// Only users of user_type 2 are listed, with the same optional substring filter as
		// getTeacher.
		append(" where u.user_type=2 ");
		if(StringUtils.isNotEmpty(keyWords)){
			append(" and (u.name like ? or u.phone like ? )", new Object[]{"%"+keyWords+"%","%"+keyWords+"%"});
		}
		return getMaps(sql(), parameters());
	}

	@Override
	public List<Map<String, Object>> getStudent(String keyWords, int type,PageResult<Map<String, Object>> pageResult)
			throws Exception {
		append(" select s.student_intention_id as user_id,s.name,s.student_no ");
		append(" from student  s");
		append(" inner join student_extra_message m on m.student_intention_id= s.student_intention_id ");
		append(" where 1=1 ");
		if(StringUtils.isNotEmpty(keyWords)){
			// Type 2 matches name, phone or student number exactly. Type 3 matches name or phone
			// as a substring and student number exactly. Any other type adds no keyword filter.
			if(type==2){
				append(" and s.name= ? or m.extra_phone = ? or s.student_no =? ", new Object[]{keyWords,keyWords,keyWords});				
			}else if(type==3){
				append(" and s.name like ? or m.extra_phone like ? or s.student_no =? ", new Object[]{"%"+keyWords+"%","%"+keyWords+"%",keyWords});
			}
		}
		// Grouping by student keeps one row per student when the extra message join returns
		// several rows.
		append(" group by s.student_intention_id ");
		return getPaginationMapList(sql(), parameters(), pageResult);
	}
	
	@Override
	public List<Map<String, Object>> queryPageList(PageResult<Map<String, Object>> pageResult,Map<String, Object> condition) throws Exception{
		selectSql();
		from("lesson_plan_order o "); 
		leftJoin("student s on o.student_intention_id=s.student_intention_id");
		// For each trial order, subjects whose id appears in the comma-separated subject_ids are
		// collected into a name list and an id list. The right join keeps trial rows even when no
		// subject matches.
		leftJoin("(select order_id,group_concat(subject_name) as sqkname,group_concat(subject_id) as subid from subject right join order_trial_class on find_in_set(subject_id,subject_ids) group by order_id) xk on xk.order_id=o.order_id");
		// For each order, the subject names of its attached curriculum plans are concatenated into
		// zskname.
		leftJoin(" (select group_concat(s.subject_name) as zskname,uscu.order_id from order_curriculum uscu left join user_curriculum_plans up on uscu.user_curriculum_plans_id=up.user_curriculum_plans_id inner join curriculum_plans_property cpp on cpp.curr_plan_property_id = up.property_id  inner join subject s on s.subject_id = cpp.subject_id group by uscu.order_id) zskxk on zskxk.order_id=o.order_id ");
		
		if(condition != null){
			// Each filter binds its value from the condition map, and times are parsed with the
			// full date-time pattern. Start bounds are inclusive and end bounds are exclusive.
			and(" o.apply_time >=str_to_date(?,'%Y-%m-%d %H:%i:%s')",new Object[]{condition.get("applyTimeStart")});
			and(" o.apply_time <str_to_date(?,'%Y-%m-%d %H:%i:%s')",new Object[]{condition.get("applyTimeEnd")});
			and(" o.earliest_lesson_time>=str_to_date(?,'%Y-%m-%d %H:%i:%s')",new Object[]{condition.get("earliestLessonTimeStart")});
			and(" o.earliest_lesson_time<str_to_date(?,'%Y-%m-%d %H:%i:%s')",new Object[]{condition.get("earliestLessonTimeEnd")});
			and(" o.type=?	",new Object[]{condition.get("type")});
			// The subject filter looks only in the trial subject id list xk.subid.
			and(" find_in_set(?,xk.subid)",new Object[]{condition.get("subjectId")});
			and(" s.exam_year=?",new Object[]{condition.get("examYear")});
			and(" o.deal_user_id=?",new Object[]{condition.get("dealUserId")});
			and(" o.status=?",new Object[]{condition.get("status")});
			if(condition.get("urgency") != null){
				String urgency = condition.get("urgency").toString();
				if("1".equals(urgency)){
					// Urgency 1 keeps orders whose earliest lesson time is at least 24 hours from
					// now in either direction, and 0 keeps those within 24 hours. This matches the
					// urgency column computed in selectSql.
					and(" ABS(TIMESTAMPDIFF(HOUR,o.earliest_lesson_time,now()))>=24");
				}else if("0".equals(urgency)){
					and(" ABS(TIMESTAMPDIFF(HOUR,o.earliest_lesson_time,now()))<24");
				}
			}
			and(" o.student_intention_id=?",new Object[]{condition.get("studentIntentionId")});
			and(" o.apply_user_id=?",new Object[]{condition.get("applyUserId")});
			
			if(condition.get("usType") != null && "0".equals(condition.get("usType").toString())){
				// When usType is "0", the caller sees status 1 orders assigned to the dealDataAuth
				// user plus unassigned status 0 orders.
				and(" ((o.status=1 and o.deal_user_id=?) or (o.status=0 and o.deal_user_id is null)) ",new Object[]{condition.get("dealDataAuth")});
			}
			// Both values are comma-separated user id lists. find_in_set returns the position of
			// apply_user_id in the list, so > 0 means it is one of them.
			and(" find_in_set(o.apply_user_id,?) > 0",new Object[]{condition.get("applyDptUserIds")});
			and(" find_in_set(o.apply_user_id,?) > 0",new Object[]{condition.get("applyDataAuth")});
		}
		append(" order by o.apply_time desc ");
		return getPaginationMapList(sql(), parameters(), pageResult);
	}
	
	private void selectSql(){
		select("o.order_id");
		select("s.name");
		select("s.phone");
		select("o.apply_time");
		select("o.type");
		// Subject names come from the formal curriculum list for type 1 and from the trial subject
		// list for type 2. Any other type yields null.
		select("(case when o.type=1 then zskxk.zskname when o.type=2 then xk.sqkname end) as subname ");
		select("s.exam_year");
		select("o.earliest_lesson_time");
		// ABS makes the distance symmetric: a lesson 5 hours ahead or 5 hours past gives 0, and
		// one 30 hours away gives 1.
		select("(case when ABS(TIMESTAMPDIFF(HOUR,earliest_lesson_time,now()))<24 then 0 else 1 end) as urgency ");
		select("o.status");
		select("o.apply_user_id");
		select("o.deal_user_id");
		select("o.student_intention_id");
	}

	@Override
	public Map<String, Object> queryStudentName(String orderIds,Integer status) throws Exception {
		select("group_concat(s.name) as stuName");
		from("lesson_plan_order o");
		leftJoin("student s on o.student_intention_id=s.student_intention_id ");
		// orderIds is a comma-separated id string. The names of all matching students come back as
		// one comma-joined value in a single row.
		and("find_in_set(o.order_id,?)",new Object[]{orderIds});
		and(" o.status=?",new Object[]{status});
		return getMap(sql(), parameters());
	}

	@Override
	public List<LessonPlanOrder> queryByCondition(Map<String, Object> condition) throws Exception {
		select("*");
		from("lesson_plan_order");
		// orderIds and statuss are comma-separated lists matched with find_in_set, while status
		// and orderId are matched exactly.
		and("find_in_set(order_id,?)",new Object[]{condition.get("orderIds")});
		and("find_in_set(status,?)",new Object[]{condition.get("statuss")});
		and("status=?",new Object[]{condition.get("status")});
		and("order_id=?",new Object[]{condition.get("orderId")});
		return getList(sql(), parameters(), LessonPlanOrder.class);
	}

	@Override
	public List<Map<String, Object>> queryLessonPlanOrderUseJob(int type,double startMinute,double endMinute) throws Exception {
		select("s.name");
		select("s.phone");
		select("l.deal_user_id");
		select("l.status");
		select("u.name as dealUserName");
		from("lesson_plan_order l");
		leftJoin("student s on l.student_intention_id=s.student_intention_id ");
		leftJoin("user_info u on l.deal_user_id=u.user_id and u.user_type!=0 ");
		// Type 0 picks status 1 orders last operated between startMinute and endMinute minutes
		// ago. For example, 30 and 60 select operate times from 30 to just under 60 minutes in the
		// past.
		if(type == 0){
			and(" TIMESTAMPDIFF(MINUTE,l.operate_time,now())>=?",new Object[]{startMinute});
			and(" TIMESTAMPDIFF(MINUTE,l.operate_time,now())<?",new Object[]{endMinute});
			and(" l.status=1");
		}else if(type == 1){
			// TIMESTAMPDIFF gives now minus the lesson time, so negating the bounds selects
			// lessons still ahead. With startMinute 60 and endMinute 30, a lesson from just over
			// 30 up to 60 minutes from now matches. Any type other than 0 or 1 adds no time
			// filter.
			and(" TIMESTAMPDIFF(MINUTE,l.earliest_lesson_time,now())>=?",new Object[]{-startMinute});
			and(" TIMESTAMPDIFF(MINUTE,l.earliest_lesson_time,now())<?",new Object[]{-endMinute});
			and(" l.status in(0,1)");
		}
		return getMaps(sql(), parameters());
	}

}
