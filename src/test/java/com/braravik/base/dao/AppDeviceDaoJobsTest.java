/*
 * Exercises three DAO implementations against the test database: app device settings, push message
 * records and app version records. Each DAO comes from BeanManager.registrationClass, and the
 * tables are emptied before each test. Device saves act as an upsert per user and bundle, and a
 * null or empty bundle is stored as "unknow".
 */
package com.braravik.base.dao;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.dao.impl.*;
import com.braravik.base.entity.*;
import com.braravik.framework.beans.BeanManager;

import org.junit.Before;
import org.junit.Test;

public class AppDeviceDaoJobsTest extends DbTestSupport {
	private final AppDeviceSetupDao devices = BeanManager.registrationClass(AppDeviceSetupDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		// Emptying these tables keeps row counts independent of earlier runs.
		clear("app_device_setup", "app_jpush_msg", "app_version_record");
	}

	private AppDeviceSetup device(String token, String bundle) {
		AppDeviceSetup d = new AppDeviceSetup();
		d.setUserId(7);
		d.setDeviceType(1);
		d.setJpushTokenCode(token);
		d.setBundleId(bundle);
		return d;
	}

	@Test
	public void devicesPushesAndVersions() throws Exception {
		// The first save inserts a row and returns its id; the null bundle is stored as "unknow".
		int id = devices.saveOrUpdateAppDeviceSetup(device("t1", null));
		assertEquals("unknow", value("select bundle_id from app_device_setup where app_device_setup_id=?", id));
		// An empty bundle also maps to "unknow", so this save reaches the same row.
		assertEquals(1, devices.saveOrUpdateAppDeviceSetup(device("t2", "")));
		devices.saveOrUpdateAppDeviceSetup(device("t3", "com.app"));
		// Three saves leave two rows, because t2 replaced t1.
		assertEquals(2L, value("select count(*) from app_device_setup"));
		assertEquals("t2", devices.getAppDeviceSetupByUserId(7, "unknow", 1).getJpushTokenCode());
		// The flag reads back as the string "1" on a saved row.
		assertEquals("1", devices.getAppDeviceSetupByUserId(7, "unknow", 1).getFlag());
		// Setting flag 0 on the com.app row also fills in its delete time, as checked below.
		assertEquals(1, devices.updateAppDeviceSetupFlagByUserId(7, 0, "com.app", 1));
		// A null device type still finds the row.
		AppDeviceSetup d = devices.getAppDeviceSetupByUserId(7, "com.app", null);
		assertEquals("0", d.getFlag());
		assertNotNull(d.getDelTime());
		d.setIsSound(2);
		assertEquals(1, devices.updateAppDeviceSetupById(d));
		// is_sound is read straight from the table to confirm the update.
		assertEquals(2, value("select is_sound from app_device_setup where app_device_setup_id=?", d.getAppDeviceSetupId()));
		AppDeviceSetup bad = device("t4", "x");
		// A 300-character flag makes the save fail, and the DAO's exception carries its own
		// message.
		bad.setFlag("123456789012345678901234567890".repeat(10));
		Exception e = assertThrows(Exception.class, () -> devices.saveOrUpdateAppDeviceSetup(bad));
		assertTrue(e.getMessage().contains("保存设备设置失败"));

		AppJpushMsgDao pushes = BeanManager.registrationClass(AppJpushMsgDaoImpl.class);
		AppJpushMsg msg = new AppJpushMsg();
		msg.setUserId(7);
		msg.setStatus(0);
		msg.setTableId(3);
		// The id returned by the save is checked against the row read back.
		int msgId = pushes.saveAppJpushMsg(msg);
		AppJpushMsg read = pushes.getAppJpushMsgByUserIdAndStatus(7, 0);
		assertEquals(msgId, read.getAppJpushMsgId().intValue());
		read.setStatus(1);
		assertEquals(1, pushes.updateAppJpushMsg(read));
		// Once the status becomes 1, no message with status 0 is left for the user.
		assertNull(pushes.getAppJpushMsgByUserIdAndStatus(7, 0));

		AppVersionRecordDao versions = BeanManager.registrationClass(AppVersionRecordDaoImpl.class);
		AppVersionRecord v = new AppVersionRecord();
		v.setAppVersionNum("2.1.0");
		v.setPlatformType(1);
		// insert sets the generated id on v, which the lookups below use.
		versions.insert(v);
		assertEquals("2.1.0", versions.getById(v.getAppVersionRecordId()).getAppVersionNum());
		// After the logical delete, the lookup that filters on the delete flag returns null.
		assertEquals(1, versions.logicalDelete(v.getAppVersionRecordId()));
		assertNull(versions.getByIdAndDeleteFlag(v.getAppVersionRecordId()));
	}
}
