/*
 * Runs the quiz image rebuild through its timer. imageRebuild validates the condition map and
 * starts a single scheduled job for the given time window and SQL. The job renders each selected
 * quiz to an image file and sets rebuild_status. When the job is done, the shared rebuild info in
 * AppContext becomes null, which the test polls for.
 */
package com.braravik.base.service.lms.ex;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.cache.AppContext;
import com.braravik.base.service.lms.ex.impl.ImageRebuildServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class ImageRebuildServiceTest extends DbTestSupport {
	@Test
	public void rebuildsQuizImagesOnTimerUntilDone() throws Exception {
		clear("quiz");
		exec("insert into quiz (quiz_id, question, options, status) values (?,?,?,?)", 41, "1+1=?", "A．2 B．3 C．4 D．5", 1);
		ImageRebuildService service = BeanManager.registrationClass(ImageRebuildServiceImpl.class);
		// Cancelling first clears any timer left from an earlier run, since a running timer makes
		// imageRebuild refuse with code -1.
		service.imageRebuildCancel();
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Map<String, String> condition = new HashMap<>();
		condition.put("startTime", df.format(new Date()));
		condition.put("endTime", df.format(new Date(System.currentTimeMillis() + 3600000)));
		condition.put("executeSql", "");
		assertEquals("要执行的SQL的空，请重新输入！", service.imageRebuild(condition).getDesc());
		// A query that returns no rows is rejected with its own message.
		condition.put("executeSql", "select * from quiz where quiz_id = 0");
		assertEquals("当前知识点下没有对应要生成图片的数据！", service.imageRebuild(condition).getDesc());
		condition.put("executeSql", "select * from quiz where quiz_id = 41");
		assertEquals(1, service.imageRebuild(condition).getCode());
		assertEquals(condition, service.getCondition());
		// one timer at a time
		assertEquals(-1, service.imageRebuild(condition).getCode());
		// Polls up to 40 times at half-second intervals, about twenty seconds in all, for the job
		// to clear the rebuild info.
		for (int i = 0; i < 40 && AppContext.getImageRebuildInfo() != null; i++) {
			Thread.sleep(500);
		}
		assertNull(AppContext.getImageRebuildInfo());
		assertEquals(1, value("select rebuild_status from quiz where quiz_id = 41"));
		// The stu_image column holds a file path, and the file at that path must not be empty.
		assertTrue(new File((String) value("select stu_image from quiz where quiz_id = 41")).length() > 0);
	}
}
