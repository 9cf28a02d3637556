/*
 * Rebuilds the rendered images of knowledge-point notes and checks where they are stored. setUp
 * seeds a three-level tree in subject 4 and a lone node in subject 5. The test reads the stu_image
 * and teach_image columns, which hold semicolon-separated file paths.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.service.lms.impl.KnowledgeServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.io.File;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class KnowledgeServiceTest extends DbTestSupport {
	private final KnowledgeService service = BeanManager.registrationClass(KnowledgeServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("knowledge");
		exec("insert into knowledge (knowledge_id, knowledge_name, subject_id, parent_id, level, status, knowledge_comb) values (1, 'Algebra', 4, 0, 1, 1, null),"
				+ " (2, 'Equations', 4, 1, 2, 1, null), (3, 'Linear', 4, 2, 3, 1, '<p>x+1=2</p>【分页】<p>x=1</p>'), (4, 'Quadratic', 4, 2, 3, 1, ''), (5, 'Ratio', 5, 0, 3, 1, '<p>1:2</p>')");
	}

	@Test
	public void rebuildsImagesOfKnowledge() throws Exception {
		// Scoped to knowledge 1, the rebuild reaches node 3, two levels down. Its text has one
		// page-break marker, so it yields two student images and two teacher images. Node 5, in
		// subject 5, stays untouched.
		assertEquals("知识点梳理生成图片成功！", service.combImageRebuildNow(Map.of("knowledge1", 1)).get("data"));
		String[] stu = value("select stu_image from knowledge where knowledge_id=3").toString().split(";");
		assertEquals(2, stu.length);
		// The stored path points to a file on the local disk, and that file is not empty.
		assertTrue(new File(stu[1]).length() > 0);
		assertEquals(2, value("select teach_image from knowledge where knowledge_id=3").toString().split(";").length);
		assertNull(value("select stu_image from knowledge where knowledge_id=5"));
		service.combImageRebuildNow(Map.of("subjectId", "5"));
		assertEquals(1, value("select stu_image from knowledge where knowledge_id=5").toString().split(";").length);
		// An empty subjectId throws an exception whose message is the data-error text.
		assertEquals("数据出错，请刷新重试！", assertThrows(Exception.class, () -> service.combImageRebuildNow(Map.of("subjectId", ""))).getMessage());
	}
}
