/*
 * Checks loaders for areas, stored images, knowledge trees (filtered by subject, lesson, wrong
 * notebook and parent chain), and lesson lists with homework and study counts.
 */
package com.braravik.base.service.hls;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.service.hls.impl.LoaderServiceImpl;
import com.braravik.framework.beans.BeanManager;
import java.util.List;
import java.util.Map;
import org.junit.Test;

public class LoaderServiceTest extends DbTestSupport {
	private final LoaderService service = BeanManager.registrationClass(LoaderServiceImpl.class);

	@Test
	public void loadAreaAndImage() throws Exception {
		clear("area", "image");
		exec("insert into area(id,area_name,parent_id) values(1,'河北',0),(2,'石家庄',1),(3,'保定',1)");
		exec("insert into image(img_name,img_byte) values('logo',?)", new byte[] { 1, 2, 3 });
		// Area 1 has two children, and parent 0 lists the top-level areas.
		assertEquals(2, service.loadArea(1).size());
		assertEquals("河北", service.loadArea(0).get(0).getAreaName());
		assertArrayEquals(new byte[] { 1, 2, 3 }, service.loadImage("logo"));
		// A missing image name gives null.
		assertNull(service.loadImage("none"));
	}

	@Test
	public void loadKnowledge() throws Exception {
		clear("knowledge", "lesson_plan", "curr_property_knowledge", "wrong_notebook", "quiz", "home_work");
		// A three-level tree for subject 2: 代数 > 方程 > three equations, the last of which has
		// status 0.
		exec("insert into knowledge(knowledge_id,knowledge_name,subject_id,parent_id,level,status) values"
				+ "(1,'代数',2,0,1,1),(2,'方程',2,1,2,1),(3,'一元一次方程',2,2,3,1),(4,'二元一次方程',2,2,3,1),(5,'一元二次方程',2,2,3,0)");
		List<Knowledge> list = service.loadKnowledgeByFuzzyQuery(2, "一元", 2);
		// 一元 matches knowledge 3 and 5, but 5 has status 0, so only 3 comes back.
		assertEquals(1, list.size());
		assertEquals(3, (int) list.get(0).getKnowledgeId());
		// An empty search text returns both active third-level items.
		assertEquals(2, service.loadKnowledgeByFuzzyQuery(2, "", 2).size());
		exec("insert into lesson_plan(lesson_plan_id,curr_plan_property_id,student_id,status) values(51,8,9,1)");
		// The four links repeat knowledge 3 and include level-one knowledge 1; the lesson query
		// yields two items, and the first-level query yields 1.
		exec("insert into curr_property_knowledge(curr_plan_property_id,knowledge_id) values(8,3),(8,3),(8,4),(8,1)");
		assertEquals(2, service.loadKnowledgeByLessPlanId(51, 3, 2).size());
		assertEquals(1, (int) service.loadFirstKnowledgeByLessPlanId(51).get(0).getKnowledgeId());
		exec("insert into quiz(quiz_id,knowledge_id) values(71,3),(72,4)");
		exec("insert into wrong_notebook(student_id,quiz_id,status) values(9,71,0),(9,72,1)");
		// Quizzes 71 and 72 map to knowledge 3 and 4, and the first-level query climbs from there
		// to 1.
		assertEquals(1, (int) service.loadWrongNotebookFirstKnowledge(9, null, 2).get(0).getKnowledgeId());
		// Both wrong notebook rows count, whether their status is 0 or 1.
		assertEquals(2, service.loadWrongNotebookThirdKnowledge(9, null, 2).size());
		// Knowledge 4's parent chain, 4 > 2 > 1, gives 代数 as the first-level name.
		assertEquals("代数", service.loadFirstSecondKnowledgeByThirdKnowledgeId(4).get("firstKnowledgeName"));
		exec("insert into home_work(home_work_id,lesson_plan_id,evalution,update_time) values(61,51,'好',now())");
		PageResult<Map<String, Object>> page = new PageResult<>();
		// The student id is passed as a string, and the call also fills the page's data count.
		assertEquals("好", service.loadHomeDateList(page, null, null, "9", null).get(0).get("evalution"));
		assertEquals(1, page.getDataCount());
	}

	@Test
	public void loadIndexListCountsHomeWorkAndStudies() throws Exception {
		clear("lesson_plan", "home_work", "study_detail");
		exec("insert into lesson_plan(lesson_plan_id,student_id,status,plan_start_time,plan_end_time) values(52,9,1,now()+interval 1 day,now()+interval 1 day)");
		exec("insert into home_work(home_work_id,lesson_plan_id) values(62,52),(63,52)");
		exec("insert into study_detail(lesson_plan_id) values(52),(52),(52)");
		// Counts come back as longs under the keys home_work_id and studys: two homework rows and
		// three study rows for lesson 52.
		Map<String, Object> lesson = service.loadIndexList(new PageResult<>(), "9", null, null, null, null).get(0);
		assertEquals(2L, lesson.get("home_work_id"));
		assertEquals(3L, lesson.get("studys"));
	}
}
