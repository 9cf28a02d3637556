/*
 * Checks that finding the newest app version for a platform, and looking up an exact version, both
 * consider only rows with delete_flag 1.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.hls.impl.AppVersionRecordServiceImpl;
import com.braravik.framework.beans.BeanManager;
import org.junit.Test;

public class AppVersionRecordServiceTest extends DbTestSupport {
	private final AppVersionRecordService service = BeanManager.registrationClass(AppVersionRecordServiceImpl.class);

	@Test
	public void getTheNewestAppVersion() throws Exception {
		clear("app_version_record");
		exec("insert into app_version_record(app_version_num,device_version_url,platform_type,delete_flag) values"
				+ "('1.1','u11',1,1),('1.2','u12',1,1),('1.9','u19',1,0),('2.0','u20',2,1)");
		// Platform 1 has 1.1, 1.2 and 1.9, but 1.9 has delete_flag 0, so 1.2 is the newest.
		assertEquals("u12", service.getTheNewestAppVersion("1").getDeviceVersionUrl());
		// A platform with no rows returns null.
		assertNull(service.getTheNewestAppVersion("3"));
		assertEquals("u11", service.getAppVersionByPlatFormAndVersionNum("1.1", "1").getDeviceVersionUrl());
		// An exact match on 1.9 exists but has delete_flag 0, so the result is null.
		assertNull(service.getAppVersionByPlatFormAndVersionNum("1.9", "1"));
	}
}
