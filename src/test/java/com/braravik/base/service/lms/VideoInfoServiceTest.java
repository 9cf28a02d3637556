/*
 * Drives the video info service through a full life cycle and checks its question-number
 * generator. insertUpdateDelete stores a video with a generated PNG cover and reads it back
 * through findVideoinfo(3). It then updates the video without a new file, checks the failure reply
 * for an unknown id, and deletes the video. questionNumbers checks only the shape of the generated
 * numbers.
 */
package com.braravik.base.service.lms;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.Videoinfo;
import com.braravik.base.service.lms.impl.VideoInfoServiceImpl;
import com.braravik.framework.beans.BeanManager;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;
import org.junit.Test;

import javax.imageio.ImageIO;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.List;

import static org.junit.Assert.*;

public class VideoInfoServiceTest extends DbTestSupport {
	private final VideoInfoService service = BeanManager.registrationClass(VideoInfoServiceImpl.class);

	@Test
	public void insertUpdateDelete() throws Exception {
		clear("videoinfo");
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		// A blank 284 by 160 image is enough for the upload. The stored cover, read from the path
		// in video_image, is found scaled to 142 by 80.
		ImageIO.write(new BufferedImage(284, 160, BufferedImage.TYPE_INT_RGB), "png", png);
		assertEquals(1, ((ResponseBody) service.insertIntoVideoInfo(7, 3, "Intro", "brief", "v.mp4", "Li", "VMA000001", new MultipartFile("cover.png", png.toByteArray()))).getCode());
		List<Videoinfo> videos = service.findVideoinfo(3);
		assertEquals(1, videos.size());
		Videoinfo video = videos.get(0);
		assertEquals(7, video.getCreateUserid().intValue());
		BufferedImage stored = ImageIO.read(new File(video.getVideoImage()));
		assertEquals(142, stored.getWidth());
		assertEquals(80, stored.getHeight());
		// no new file: the stored image stays
		service.updateVideoInfo(8, video.getVideoinfoId(), "Intro 2", "d", "w.mp4", "Wang", "", null);
		video = service.findVideoinfo(3).get(0);
		assertEquals("Intro 2", video.getTitle());
		assertEquals("VMA000001", video.getQuestionNo());
		assertNotNull(video.getVideoImage());
		// Id -1 matches no row, so the reply carries the update-failed description instead of
		// throwing.
		assertEquals("更新失败", ((ResponseBody) service.updateVideoInfo(8, -1, "t", "d", "u", "n", null, null)).getDesc());
		service.deleteVideoInfo(video.getVideoinfoId());
		assertTrue(service.findVideoinfo(3).isEmpty());
	}

	@Test
	public void questionNumbers() throws Exception {
		// Argument "2" gives a VMA prefix and "11" gives a VSX prefix, each followed by six
		// digits. Only the pattern is checked because videoinfo is not cleared in this test.
		assertTrue(service.findMaxQuestionNo("2").matches("VMA\\d{6}"));
		assertTrue(service.findMaxQuestionNo("11").matches("VSX\\d{6}"));
	}
}
