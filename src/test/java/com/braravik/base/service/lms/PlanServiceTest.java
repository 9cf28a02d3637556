/*
 * Adds, pages, renames and soft-deletes marketing plans. Origin and intention codes are turned
 * into labels from the lower-case dictionary types tp016 and tp046. Errors are thrown as
 * LMSOperationException, and assertError checks their messages.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Plan;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.lms.impl.PlanServiceImpl;
import com.braravik.framework.beans.BeanManager;
import org.junit.Before;
import org.junit.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.*;

public class PlanServiceTest extends DbTestSupport {
	private final PlanService service = BeanManager.registrationClass(PlanServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("plan", "creative", "ddic");
		exec("insert into ddic (type, code, value) values ('tp016', 3, 'Baidu'), ('tp046', 1, 'Senior')");
	}

	/**
	 * Builds a plan with origin code 3 and intention big type 1, the codes seeded in the
	 * dictionary.
	 */
	private static Plan plan(Integer id, String name) {
		Plan p = new Plan();
		p.setPlanId(id);
		p.setPlanName(name);
		p.setOriginCode(3);
		p.setIntentionBigType(1);
		return p;
	}

	@Test
	public void addQueryUpdateDelete() throws Exception {
		assertTrue(service.addPlan(plan(null, "Spring")));
		int id = ((Number) value("select plan_id from plan where plan_name = 'Spring'")).intValue();
		PageResult<Map<String, Object>> page = new PageResult<>();
		service.queryPlan(page, new HashMap<>());
		assertEquals(1, page.getDataCount());
		// Origin code 3 and intention type 1 appear as their dictionary labels.
		assertEquals("Baidu", page.getContent().get(0).get("origin_name"));
		assertEquals("Senior", page.getContent().get(0).get("intention_name"));
		service.updatePlan(plan(id, "Summer"));
		assertEquals("Summer", service.queryPlanNameAndId().get(0).get("plan_name"));
		service.deletePlan(plan(id, null));
		// Delete only sets delete_flag to 1, and the name list then leaves the plan out.
		assertEquals(1, value("select delete_flag from plan where plan_id = ?", id));
		assertTrue(service.queryPlanNameAndId().isEmpty());
	}

	@Test
	public void rulesAndErrors() throws Exception {
		service.addPlan(plan(null, "A"));
		service.addPlan(plan(null, "B"));
		List<Map<String, Object>> plans = service.queryPlanNameAndId();
		int a = ((Number) plans.get(0).get("plan_id")).intValue();
		exec("insert into creative (creative_name, plan_id) values ('c', ?)", a);
		// The name is trimmed before the duplicate check, so " A " clashes with A.
		assertError("计划已经存在!", () -> service.addPlan(plan(null, " A ")));
		// A plan with no fields set is rejected with the data-error message.
		assertError("数据异常，请刷新重试！", () -> service.addPlan(new Plan()));
		assertError("计划名称已经在系统中存在!", () -> service.updatePlan(plan(a, "B")));
		// Plan a is referenced by a creative row, which blocks its deletion.
		assertError("计划已经被系统中使用，不能删除!", () -> service.deletePlan(plan(a, null)));
		assertError("计划不能为空,计划的id不能为空!", () -> service.deletePlan(new Plan()));
	}

	/**
	 * Lets the lambdas throw checked exceptions, which Runnable does not allow.
	 */
	interface Call { void run() throws Exception; }

	/**
	 * Passes only when the call throws LMSOperationException with exactly msg. If the call returns
	 * normally, fail throws an AssertionError, which this catch does not take, so the test fails.
	 * Any other exception also propagates and fails the test.
	 */
	private static void assertError(String msg, Call call) throws Exception {
		try {
			call.run();
			fail(msg);
		} catch (LMSOperationException e) {
			assertEquals(msg, e.getMessage());
		}
	}
}
