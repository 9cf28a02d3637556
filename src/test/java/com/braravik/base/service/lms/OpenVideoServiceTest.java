/*
 * Adds videos to open class 7 and looks them up by class, speak and lesson. Labels come from
 * dictionary types TP025 for speak ids, TP026 for periods, and TP027. Videos are read both through
 * this service and through the hls open-class service. Deletion is a change of status, not a
 * removed row.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.OpenVideo;
import com.braravik.base.service.hls.OpenClassService;
import com.braravik.base.service.hls.impl.OpenClassServiceImpl;
import com.braravik.base.service.lms.impl.OpenVideoServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;

public class OpenVideoServiceTest extends DbTestSupport {
	private final OpenVideoService service = BeanManager.registrationClass(OpenVideoServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("open_video", "ddic");
		exec("insert into ddic (type, code, value, status) values ('TP027', 1, 'Part 1', 1), ('TP027', 2, 'Part 2', 1), ('TP026', 1, 'Lesson 1', 1), ('TP025', 1, 'A', 1), ('TP025', 2, 'B', 1)");
	}

	/**
	 * Creates an active video in class 7 with the given speak id and period, and returns the id
	 * that addOpenVideo reports.
	 */
	private int add(int speak, int period) throws Exception {
		OpenVideo v = new OpenVideo();
		v.setOpenClassId(7);
		v.setSpeakId(speak);
		v.setPeriod(period);
		v.setStatus(1);
		v.setOpenVideoName("Video " + speak);
		v.setVideoUrl("v" + speak + ".mp4");
		return service.addOpenVideo(v);
	}

	@Test
	public void addsFindsAndDeletesVideos() throws Exception {
		int id = add(1, 1);
		OpenClassService hls = BeanManager.registrationClass(OpenClassServiceImpl.class);
		// The hls service reads the same row back as a map keyed by field name.
		assertEquals("Video 1", hls.findVideoByVideoId(id).get("openVideoName"));
		assertEquals("v1.mp4", hls.findVideoByVideoId(id).get("videoUrl"));
		add(2, 1);
		assertEquals(2L, service.countClassVideoNumByClassId(7));
		assertEquals(id, service.findOpenVideoByClassIdAndSpeakIdAndLessionId(7, 1, 1).getOpenVideoId().intValue());
		List<Object[]> speaks = service.retriveSpeakListByClassId(7);
		// Speaks 1 and 2 come out in order, and the second carries label B, the TP025 value for
		// code 2.
		assertEquals("B", speaks.get(1)[1]);
		// Speak 1's video has period 1, which TP026 labels Lesson 1.
		assertEquals("Lesson 1", service.retriveLessionListByClassIdAndSpeakId(7, 1).get(0)[1]);
		assertEquals(2, service.autoRetriveSpeakListByClassId(7).size());
		// Both active TP027 entries are returned.
		assertEquals(2, service.querySelectItemByTypeId("TP027").size());
		OpenVideo edit = new OpenVideo();
		edit.setOpenVideoId(id);
		edit.setPeriod(5);
		// Only the period is set on the edit object, and one row is updated.
		assertEquals(1, service.updateOpenVideo(edit));
		assertEquals(5, service.findOpenVideoByID(id).getPeriod().intValue());
		service.deleteOpenVideo(edit);
		// Deletion sets status 0 but keeps the row. Afterwards speak 1 drops out of the speak list
		// and the lookup returns null.
		assertEquals(0, value("select status from open_video where open_video_id=?", id));
		assertEquals(1, service.retriveSpeakListByClassId(7).size());
		assertNull(service.findOpenVideoByClassIdAndSpeakIdAndLessionId(7, 1, 1));
	}
}
