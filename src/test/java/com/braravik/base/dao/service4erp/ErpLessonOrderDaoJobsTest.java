/*
 * Tests the lesson-plan order DAO and the order tables that hang off it: trial classes, curricula,
 * leisure times, operation history and formal classes. The order helper inserts through the DAO
 * and returns the generated order id. Later calls key on that id and, in one place, on the id that
 * follows it. Name lists built by group_concat are compared as sets, because their order is not
 * fixed.
 */
package com.braravik.base.dao.service4erp;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.service4erp.impl.*;
import com.braravik.base.entity.*;
import com.braravik.framework.beans.BeanManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;

public class ErpLessonOrderDaoJobsTest extends DbTestSupport {
	private final LessonPlanOrderDao orders = BeanManager.registrationClass(LessonPlanOrderDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("lesson_plan_order", "order_trial_class", "order_curriculum", "order_leisure_time", "order_operate_history", "order_formal_class",
				"student", "student_extra_message", "subject", "user_curriculum_plans", "curriculum_plans", "curriculum_plans_property", "user_info", "ddic");
		// Two students, Ann (1) and Bob (2), and three subjects shared by both tests.
		exec("insert into student (student_intention_id, name, student_no, exam_year) values (1, 'Ann', '10000001', 2025), (2, 'Bob', '10000002', 2026)");
		exec("insert into subject (subject_id, subject_name) values (1, 'Math'), (2, 'Physics'), (3, 'English')");
	}

	/**
	 * Inserts a status-0 order whose earliest lesson is one hour from now, returning the generated
	 * id.
	 */
	private int order(int rosterId, int type, String applyTime) throws Exception {
		LessonPlanOrder o = new LessonPlanOrder();
		o.setStudentIntentionId(rosterId);
		o.setType(type);
		o.setStatus(0);
		o.setApplyTime(java.sql.Timestamp.valueOf(applyTime));
		o.setEarliestLessonTime(new java.util.Date(System.currentTimeMillis() + 3600_000));
		orders.insert(o);
		return o.getOrderId();
	}

	/** group_concat without an order gives the names in any order. */
	private static Set<String> names(Object joined) {
		return new HashSet<>(Arrays.asList(((String) joined).split(",")));
	}

	@Test
	public void trialOrdersPagedAndLooked() throws Exception {
		// Ann has a type-2 order on May 1 and a type-1 order on May 3; Bob has a type-1 order on
		// May 2.
		int first = order(1, 2, "2024-05-01 10:00:00"), second = order(1, 1, "2024-05-03 10:00:00");
		order(2, 1, "2024-05-02 10:00:00");
		OrderTrialClass trial = new OrderTrialClass();
		trial.setOrderId(first);
		trial.setSubjectIds("1,2");
		// Ann's first order gets a trial class covering subjects 1 and 2.
		BeanManager.registrationClass(OrderTrialClassDaoImpl.class).insert(trial);
		// The most recent order by apply time is Ann's May 3 order.
		assertEquals(second, orders.findRecentOrder(1).getOrderId().intValue());
		// Ann has an order with a trial class; Bob has none.
		assertTrue(orders.hasOrderTril(1));
		assertFalse(orders.hasOrderTril(2));

		Map<String, Object> cond = new HashMap<>();
		// Subject 2 with urgency "0" matches only the trial order, whose subject names are Math
		// and Physics.
		cond.put("subjectId", 2);
		cond.put("urgency", "0");
		PageResult<Map<String, Object>> page = new PageResult<>();
		orders.queryPageList(page, cond);
		assertEquals(1, page.getDataCount());
		assertEquals(Set.of("Math", "Physics"), names(page.getContent().get(0).get("subname")));
		cond.put("urgency", "1");
		orders.queryPageList(page, cond);
		assertEquals(0, page.getDataCount());

		// second + 1 relies on Bob's order taking the next auto-increment id after Ann's second
		// one.
		assertEquals(Set.of("Ann", "Bob"), names(orders.queryStudentName(first + "," + (second + 1), 0).get("stuName")));
		// Parameters after the SQL are bound to its ? placeholders.
		exec("update lesson_plan_order set status=1, deal_user_id=5 where order_id=?", second);
		// Clears the deal user id just set to 5, as the null check below shows.
		orders.setDealUserNull(second);
		cond.clear();
		// Statuses "1,2" match only the order just set to status 1.
		cond.put("statuss", "1,2");
		List<LessonPlanOrder> found = orders.queryByCondition(cond);
		assertEquals(1, found.size());
		assertNull(found.get(0).getDealUserId());
		assertEquals(2, orders.findOrder(1).size());

		exec("insert into student_extra_message (student_intention_id, extra_phone) values (1, '139'), (1, '138'), (2, '137')");
		// "13" appears in the extra phones of both students, so both are counted.
		orders.getStudent("13", 3, page);
		assertEquals(2, page.getDataCount());
		orders.getStudent("Bob", 2, page);
		assertEquals("10000002", page.getContent().get(0).get("student_no"));
	}

	@Test
	public void curriculaLeisureAndHistory() throws Exception {
		int id = order(1, 1, "2024-05-01 10:00:00");
		exec("insert into curriculum_plans (curr_plan_id, curr_plan_name) values (1, 'Algebra')");
		exec("insert into curriculum_plans_property (curr_plan_property_id, curr_plan_id, version_name, subject_id) values (1, 1, 'A', 1)");
		// Student 11 has two purchases of property 1: plan 1 with status 1 and plan 2 with status
		// 0.
		exec("insert into user_curriculum_plans (user_curriculum_plans_id, student_id, property_id, status, buy_date) values (1, 11, 1, 1, '2024-01-01'), (2, 11, 1, 0, '2024-01-02')");
		exec("insert into user_info (user_id, name, user_type) values (4, 'Teach', 1), (5, 'Op', 2)");
		OrderCurriculumDao curricula = BeanManager.registrationClass(OrderCurriculumDaoImpl.class);
		OrderCurriculum oc = new OrderCurriculum();
		oc.setOrderId(id);
		oc.setUserCurriculumPlansId(1);
		oc.setTeacherId(4);
		curricula.insert(oc);
		// One of student 11's two purchases is returned.
		assertEquals(1, orders.findOrderCurrPlan(11).size());
		Map<String, Object> row = orders.getCurriculumByOrderId(id).get(0);
		// The curriculum name joins plan name and version name with '-', giving "Algebra-A".
		assertEquals("Algebra-A", row.get("curriculumName"));
		assertEquals("Teach", row.get("teacherName"));
		curricula.deleteByOrderId(id);
		assertTrue(orders.getCurriculumByOrderId(id).isEmpty());

		OrderLeisureTimeDao leisure = BeanManager.registrationClass(OrderLeisureTimeDaoImpl.class);
		// The leisure start time is returned as a time of day only, "09:30:00".
		exec("insert into order_leisure_time (order_id, day_of_Week, start_time, end_time) values (?, 3, '2024-01-01 09:30:00', '2024-01-01 11:00:00')", id);
		assertEquals("09:30:00", leisure.getByOrderId(id).get(0).get("startTime"));
		leisure.deleteByOrderId(id);
		assertTrue(leisure.getByOrderId(id).isEmpty());

		exec("insert into ddic (type, code, value) values ('TP079', 1, 'Accept')");
		// Two history rows: type 1 has a TP079 label and type 9 has none; only the labelled one is
		// returned, with user and type as names.
		exec("insert into order_operate_history (order_id, operate_user, operate_type, operate_time) values (?, 5, 1, '2024-01-01 09:00:00'), (?, 5, 9, now())", id, id);
		List<Map<String, Object>> history = BeanManager.registrationClass(OrderOperateHistoryDaoImpl.class).getByOrderId(id);
		assertEquals(1, history.size());
		assertEquals("Op", history.get(0).get("operateUser"));
		assertEquals("Accept", history.get(0).get("operateType"));

		assertEquals(1, orders.getEducationalUser("Op").size());
		OrderFormalClass formal = new OrderFormalClass();
		formal.setOrderId(id);
		BeanManager.registrationClass(OrderFormalClassDaoImpl.class).insert(formal);
		// The formal class is found by the order id it was inserted with.
		assertNotNull(BeanManager.registrationClass(OrderFormalClassDaoImpl.class).getById(id));
	}
}
