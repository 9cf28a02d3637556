/*
 * Tests the activity service on the activity and student_activity tables, which setUp clears
 * before each test. The tests cover adding and paging activities by type, rejecting duplicate
 * names on add and on update, and refusing to delete an activity that has enrolments. They also
 * check the messages for an empty activity and an empty name.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.bean.PageResult;
import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.Activity;
import com.braravik.base.service.lms.impl.ActivityServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class ActivityServiceTest extends DbTestSupport {
	private final ActivityService service = BeanManager.registrationClass(ActivityServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("activity", "student_activity");
	}

	/**
	 * Builds an Activity holding only an id, a type and a name. A null id is used for new
	 * activities.
	 */
	private Activity activity(Integer id, Integer typeId, String name) {
		Activity a = new Activity();
		a.setActivityId(id);
		a.setActivityTypeId(typeId);
		a.setActivityName(name);
		return a;
	}

	@Test
	public void addsAndPagesActivities() throws Exception {
		assertTrue(service.addActivity(activity(null, 7, "Spring camp")));
		assertTrue(service.addActivity(activity(null, 7, "Summer camp")));
		// The same name is allowed under a different type, 8.
		assertTrue(service.addActivity(activity(null, 8, "Spring camp")));
		Map<String, Object> condition = new HashMap<>();
		condition.put("activityTypeId", 7);
		PageResult<Map<String, Object>> page = new PageResult<>();
		page.setPageSize(1);
		service.queryActivityByPaging(condition, page);
		assertEquals(2, page.getDataCount());
		// With a page size of 1, the total count is 2 and the first page holds "Summer camp", the
		// later-added of the two.
		assertEquals("Summer camp", page.getContent().get(0).get("activity_name"));
		assertEquals(1, service.queryActivitysbyActivityTypeId(8).size());
	}

	@Test
	public void updatesDeletesAndRefuses() throws Exception {
		service.addActivity(activity(null, 7, "A"));
		service.addActivity(activity(null, 7, "B"));
		Integer idA = ((Number) value("select activity_id from activity where activity_name='A'")).intValue();
		Integer idB = ((Number) value("select activity_id from activity where activity_name='B'")).intValue();
		// The name " A " matches "A" after trimming, so the add is refused.
		assertEquals("活动已经存在!", assertThrows(Exception.class, () -> service.addActivity(activity(null, 7, " A "))).getMessage());
		// Renaming B to a name already used in the same type is refused, while renaming it to C
		// succeeds.
		assertEquals("活动已经存在!", assertThrows(Exception.class, () -> service.updateActivityById(activity(idB, 7, "A"))).getMessage());
		service.updateActivityById(activity(idB, 7, "C"));
		assertEquals("C", value("select activity_name from activity where activity_id=?", idB));
		exec("insert into student_activity (student_intention_id, activity_id) values (1, ?)", idA);
		// An activity with a student_activity row cannot be deleted. B has none, so its delete
		// goes through and leaves one activity of type 7.
		assertEquals("该活动已经有人报名，不能删除！", assertThrows(Exception.class, () -> service.deleteActivityById(activity(idA, 7, null))).getMessage());
		service.deleteActivityById(activity(idB, 7, null));
		List<Activity> left = service.queryActivitysbyActivityTypeId(7);
		assertEquals(1, left.size());
		// An Activity with no id fails its own check, and an empty name fails with a different
		// message.
		assertEquals("活动不能为空,活动的id不能为空!", assertThrows(Exception.class, () -> service.deleteActivityById(new Activity())).getMessage());
		assertEquals("数据异常，请刷新重试！", assertThrows(Exception.class, () -> service.addActivity(activity(null, 7, ""))).getMessage());
	}
}
