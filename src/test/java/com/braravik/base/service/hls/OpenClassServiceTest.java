/*
 * Tests the open-class service against the test database. Each test clears its tables, seeds
 * classes, videos and a speaker dictionary entry, and then calls the service. The first test
 * checks grade filtering, speaker lookup, video order, watch records and praise counting. The
 * second checks that login compares the stored MD5 password. One service instance is built through
 * BeanManager per test-class instance.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.braravik.base.DbTestSupport;
import com.braravik.base.cache.AppContext;
import com.braravik.base.service.hls.impl.OpenClassServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.common.util.EncryptUtil;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class OpenClassServiceTest extends DbTestSupport {
	private final OpenClassService service = BeanManager.registrationClass(OpenClassServiceImpl.class);

	@Test
	public void findOpenClassByGrade() throws Exception {
		clear("open_class", "open_video", "user_open_video_record");
		exec("delete from ddic where type='TP025' and code=951");
		exec("insert into ddic(type,code,value) values('TP025',951,'王老师')");
		// The speaker name asserted below is resolved through AppContext, so the cache entry for
		// this dictionary key is loaded only after the row exists.
		AppContext.initDDICCacheSingle("TP025#951");
		// Class 3 has grade 7 but status 0, so grade 7 returns only class 1. Grade -1 returns the
		// two status-1 classes, 1 and 2.
		exec("insert into open_class(open_class_id,open_class_name,grade,status,praise) values(1,'数学',7,1,0),(2,'语文',8,1,0),(3,'英语',7,0,0)");
		// Video 13 has status 0 and is left out of the speaker's list, giving a size of 2. Video
		// 12 has the lowest period, 1, so it comes first.
		exec("insert into open_video(open_video_id,open_class_id,speak_id,period,status,video_url) values(11,1,951,2,1,'v11'),(12,1,951,1,1,'v12'),(13,1,951,3,0,'v13')");
		List<Map<String, Object>> list = service.findOpenClassByGrade(7);
		assertEquals(1, list.size());
		assertEquals("数学", list.get(0).get("openClassName"));
		assertEquals(2, service.findOpenClassByGrade(-1).size());
		Map<String, Object> speak = ((List<Map<String, Object>>) service.findSpeakByOpenClassId(1).get("speakList")).get(0);
		assertEquals("王老师", speak.get("speakIdName"));
		List<Map<String, Object>> videos = service.findVideoByOpenClassAndSpeakId(1, 951);
		assertEquals(12, videos.get(0).get("openVideoId"));
		assertEquals(2, videos.size());
		assertEquals("v11", service.findVideoByVideoId(11).get("videoUrl"));
		// Video 13 is still found by id even though its status is 0.
		assertEquals(3, service.findPeriodByVideoId(13));
		service.watchedLogined(5, 11);
		service.insertUserOpenVideoRecordAfterLogin(5, new int[] { 12, 13 });
		// One record from watchedLogined plus two from the batch insert gives 3, and the inactive
		// video 13 is among them.
		assertEquals(3L, value("select count(*) from user_open_video_record where student_id=5"));
		service.addPraise(1);
		assertEquals(1, value("select praise from open_class where open_class_id=1"));
	}

	@Test
	public void loginChecksThePassword() throws Exception {
		clear("user_info");
		// The password is stored as the MD5 of the plain text, which is what login is expected to
		// match.
		exec("insert into user_info(user_id,phone,email,password,user_type,status) values(5,'13911112222','s@school.example',?,0,1)", EncryptUtil.md5("secret1"));
		Map<String, Object> ok = service.login("13911112222", "secret1", 1);
		assertNotNull(ok.get("tmpSessionUser"));
		assertEquals("s@school.example", ok.get("email"));
		// A wrong password gives back a map with no tmpSessionUser rather than throwing.
		assertNull(service.login("13911112222", "wrong", 1).get("tmpSessionUser"));
	}
}
