package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.ActivityType;
import com.braravik.base.service.lms.impl.ActivityTypeServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ActivityTypeServiceTest extends DbTestSupport {
	/**
	 * JUnit builds a new test instance per test method, so each test gets the service freshly from
	 * BeanManager.
	 */
	private final ActivityTypeService service = BeanManager.registrationClass(ActivityTypeServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		// The activity table is cleared too, because a leftover activity pointing at a type would
		// make the delete-refusal check pass or fail by accident.
		clear("activity_type", "activity");
	}

	/**
	 * Passing a null id lets the insert take a generated key; update and delete tests pass a real
	 * id and may leave the name null.
	 */
	private ActivityType type(Integer id, String name) {
		ActivityType t = new ActivityType();
		t.setActivityTypeId(id);
		t.setActivityTypeName(name);
		return t;
	}

	/**
	 * The result is cast through Number because the driver may hand back Integer or Long; an
	 * unknown name yields null and the call fails with a NullPointerException.
	 */
	private int idOf(String name) throws Exception {
		return ((Number) value("select activity_type_id from activity_type where activity_type_name=?", name)).intValue();
	}

	@Test
	public void addsAndPagesTypes() throws Exception {
		assertTrue(service.addActivityType(type(null, "Camp")));
		assertTrue(service.addActivityType(type(null, "Lecture")));
		PageResult<Map<String, Object>> page = new PageResult<>();
		// An empty condition map means no filter; the service fills the passed page in place with
		// the count and rows.
		service.queryActivityType(page, new HashMap<>());
		assertEquals(2, page.getDataCount());
		// The later-added type is also the alphabetically greater one, so this check alone does
		// not tell whether listing is by newest first or by name descending.
		assertEquals("Lecture", page.getContent().get(0).get("activity_type_name"));
		assertEquals("Camp", service.queryActivityTypeById(idOf("Camp")).getActivityTypeName());
	}

	@Test
	public void updatesDeletesAndRefuses() throws Exception {
		service.addActivityType(type(null, "Camp"));
		service.addActivityType(type(null, "Lecture"));
		int camp = idOf("Camp"), lecture = idOf("Lecture");
		// The trailing space does not get past the duplicate-name check.
		assertEquals("活动类型已经存在!", assertThrows(Exception.class, () -> service.addActivityType(type(null, "Camp "))).getMessage());
		// Renaming one type to another type's existing name is refused with a message different
		// from the add case.
		assertEquals("活动类型已经在系统中存在!", assertThrows(Exception.class, () -> service.updateActivityTypeById(type(lecture, "Camp"))).getMessage());
		service.updateActivityTypeById(type(lecture, "Talk"));
		assertEquals("Talk", value("select activity_type_name from activity_type where activity_type_id=?", lecture));
		// A raw activity row with delete_flag 0 makes the first type count as in use.
		exec("insert into activity (activity_type_id, activity_name, delete_flag) values (?, 'x', 0)", camp);
		assertEquals("活动类型已经被系统中使用，不能删除!", assertThrows(Exception.class, () -> service.deleteActivityTypeById(type(camp, null))).getMessage());
		service.deleteActivityTypeById(type(lecture, null));
		// queryAllActivityType accepts a null argument and returns the one remaining type.
		assertEquals(1, service.queryAllActivityType(null).size());
		assertEquals("活动类型不能为空,活动类型的参数不能为空!", assertThrows(Exception.class, () -> service.updateActivityTypeById(type(camp, null))).getMessage());
	}
}
