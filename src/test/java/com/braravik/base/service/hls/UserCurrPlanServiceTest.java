/*
 * Tests that viewing a course plan writes one statistics_data row of type 0 and mark '1'. The
 * row's JSON uses single quotes and puts the user id before the plan id, so the arguments 12 and
 * 34 appear as currPlanId 12 and userId 34.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.hls.impl.UserCurrPlanServiceimpl;
import com.braravik.framework.beans.BeanManager;
import org.junit.Test;

public class UserCurrPlanServiceTest extends DbTestSupport {

	@Test
	public void insertRecordByLookCurrPlanInfo() throws Exception {
		clear("statistics_data");
		assertEquals(1, BeanManager.registrationClass(UserCurrPlanServiceimpl.class).insertRecordByLookCurrPlanInfo(12, 34));
		String json = (String) value("select data_json from statistics_data where type=0 and mark='1'");
		assertTrue(json, json.startsWith("{'userId':34,'currPlanId':12,'startTime':"));
	}
}
