/*
 * Runs the teaching DAOs against a real database: teacher creation with subject and area links,
 * course-permission toggling, review status, listing and lesson counts, then videos, video
 * modules, their links and students. Each test starts from emptied tables. Calls run in order on
 * shared rows, so ids returned early (teacher, videos, module, homework) feed later calls, and the
 * video test ends by tearing its module down.
 */
package com.braravik.base.dao.service4teaching;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.service4teaching.impl.*;
import com.braravik.base.entity.*;
import com.braravik.framework.beans.BeanManager;

import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;

public class TeachingTeacherVideoDaoJobsTest extends DbTestSupport {
	private final TeacherDao teachers = BeanManager.registrationClass(TeacherDaoImpl.class);
	private final VideoInfoDao videos = BeanManager.registrationClass(VideoInfoDaoImpl.class);

	@Before
	public void setUp() throws Exception {
		// Tables written only as side effects, such as teaching_permission and
		// home_work_detail_info, are emptied too, so counts and first-row assertions see only this
		// test's data.
		clear("user_info", "teacher", "teacher_subject_rel", "teacher_area_rel", "teaching_permission", "area", "subject", "sys_role_subject",
				"lesson_plan", "videoinfo", "video_modle", "video_modle_rel", "video_modle_student", "home_work", "home_work_detail_info",
				"student", "user_curriculum_plans", "curriculum_plans_property");
		exec("insert into subject (subject_id, subject_name) values (1, '高中数学'), (2, '高中物理')");
	}

	@Test
	public void teachersSubjectsAreasAndLessons() throws Exception {
		// District 3 belongs to city 2, which belongs to province 1.
		exec("insert into area (id, area_name, parent_id) values (1, 'Prov', 0), (2, 'City', 1), (3, 'District', 2)");
		UserInfo user = new UserInfo();
		user.setName("Ann");
		user.setPhone("13800001234");
		Teacher teacher = new Teacher();
		teacher.setCheckStatus(1);
		teacher.setProvinceId(2);
		teacher.setAreaId(3);
		// Subject ids 1 and 2 and area id 3 become relation rows for the new user, whose id is
		// returned.
		int id = teachers.addTeacherInfoAndAttributeRelations(9, user, teacher, new Integer[] { 1, 2 }, new Integer[] { 3 });
		assertEquals(1, value("select user_type from user_info where user_id=?", id));
		// No password was set, so the stored value is the MD5 of a fixed string.
		assertEquals(com.braravik.framework.common.util.EncryptUtil.md5("hfjy1234"), value("select password from user_info where user_id=?", id));
		TeacherSubjectRel rel = new TeacherSubjectRel();
		rel.setTeacherId(id);
		assertEquals(2, BeanManager.registrationClass(TeacherSubjectRelDaoImpl.class).getList(rel).size());
		Map<String, Object> detail = teachers.getTeacherDetailInfo(id);
		// Areas resolve upward: provinceId 2 gives bornProvince 1, its parent; areaId 3 gives city
		// 2 and, one level higher, province 1.
		assertNull(((UserInfo) detail.get("userInfo")).getPassword());
		assertEquals(1, ((List<?>) detail.get("area")).size());
		assertEquals(1, detail.get("bornProvince"));
		assertEquals(2, detail.get("city"));
		assertEquals(1, detail.get("province"));
		UserInfo other = new UserInfo();
		other.setPhone("13800001234");
		// A second user with the same phone is refused with an exception.
		Exception e = assertThrows(Exception.class, () -> teachers.addTeacherInfoAndAttributeRelations(9, other, new Teacher(), new Integer[] { 1 }, new Integer[0]));
		assertTrue(e.getMessage().contains("手机号/帐号已被占用"));

		exec("insert into curriculum_plans_property (curr_plan_property_id, curr_plan_id, subject_id) values (5, 4, 1)");
		// The call toggles. The first call adds a teaching_permission row copying curr_plan_id 4
		// and subject_id 1 from property 5, and the second removes it; each reports one row.
		assertEquals(1, teachers.attributeOrCancleCourseRelations(id, 5));
		assertEquals(List.of(4, 1), rows("select curr_plan_id, subject_id from teaching_permission where teacher_id=?", id).get(0).values().stream().toList());
		assertEquals(1, teachers.getTeacherAttributeInfo(id).size());
		assertEquals(1, teachers.attributeOrCancleCourseRelations(id, 5));
		assertTrue(teachers.getTeacherAttributeInfo(id).isEmpty());
		assertEquals(1, teachers.commitTeacherStatus(id, 3));
		// Role 4 is linked only to subject 2. So the single row listed for name fragment "An" and
		// check status 3 carries subject 2's name, although the teacher holds both subjects.
		exec("insert into sys_role_subject (role_id, subject_id) values (4, 2)");
		PageResult<Map<String, Object>> page = new PageResult<>();
		teachers.getTeacherListByCheck("An", null, null, null, 3, null, page, 4);
		assertEquals(1, page.getDataCount());
		assertEquals("高中物理", page.getContent().get(0).get("subjectName"));
		// One lesson is in the future with status 1, one in the future with status 3, and one in
		// the past with status 1; only one of them is counted.
		exec("insert into lesson_plan (teacher_id, status, plan_start_time) values (?, 1, now() + interval 1 day), (?, 3, now() + interval 1 day), (?, 1, now() - interval 1 day)", id, id, id);
		assertEquals(1, teachers.getTeacherLessionAfterNow(id));
		assertEquals(1, teachers.disableOrRestartTeacherStatus(id, 0));
	}

	@Test
	public void everyColumnUpdateWritesNullFields() throws Exception {
		exec("insert into teacher_subject_rel (id, teacher_id, subject_id) values (1, 9, 2)");
		TeacherSubjectRel rel = new TeacherSubjectRel();
		rel.setId(1);
		rel.setTeacherId(9);
		assertEquals(1, BeanManager.registrationClass(TeacherSubjectRelDaoImpl.class).updateEntityEveryColumn(rel));
		// subjectId was left unset on the entity, and updateEntityEveryColumn overwrote the stored
		// 2 with NULL.
		assertNull(value("select subject_id from teacher_subject_rel where id=1"));
	}

	@Test
	public void videosModulesAndStudents() throws Exception {
		// The subject name picks the question-number prefix, MA for subject 1's name and PH for
		// subject 2's.
		assertEquals(1, videos.addVideoInfoToDatabase(7, 3, "Lines", "brief", "http://v/1.mp4", "1.png", "高中数学"));
		videos.addVideoInfoToDatabase(7, 3, "Planes", "brief", "http://v/2.mp4", "2.png", "高中物理");
		List<Videoinfo> list = videos.getVideoRecords(3, null);
		assertTrue(list.get(0).getQuestionNo().matches("MA\\d+"));
		assertTrue(list.get(1).getQuestionNo().startsWith("PH"));
		int v1 = list.get(0).getVideoinfoId(), v2 = list.get(1).getVideoinfoId();
		assertEquals("Lines", videos.getById(v1).getTitle());

		VideoModleDao modules = BeanManager.registrationClass(VideoModleDaoImpl.class);
		VideoModle m = new VideoModle();
		m.setTitle("Geometry");
		m.setSubjectId(1);
		m.setStatus(1);
		modules.insert(m);
		// With a null id the title finds the module; passing the module's own id excludes it, so
		// the same title yields null.
		assertEquals(m.getId(), modules.getVideoModleByModleIdAndTitle("Geometry", null).getId());
		assertNull(modules.getVideoModleByModleIdAndTitle("Geometry", m.getId()));
		PageResult<Map<String, Object>> page = new PageResult<>();
		modules.getVideoModleList("1", page);
		assertEquals("高中数学", page.getContent().get(0).get("subject_name"));
		// v1 is linked to module m and to module 99, and v2 to neither. So v1's row is marked
		// checked for m, and v2's isChecked is the empty string.
		exec("insert into video_modle_rel (modle_id, video_id, status) values (?, ?, 1), (99, ?, 1)", m.getId(), v1, v1);
		List<Map<String, Object>> byKnowledge = videos.getVideosByKnowledgeId(3, m.getId());
		assertNotEquals("", byKnowledge.get(0).get("isChecked"));
		assertEquals("", byKnowledge.get(1).get("isChecked"));
		VideoModleRelDao rels = BeanManager.registrationClass(VideoModleRelDaoImpl.class);
		assertEquals(1, rels.updateVideoModleRel(v1, m.getId(), 1, 1, 7));
		// For these ids and module m, the list holds links to other modules, here 99. An empty id
		// array gives null rather than an empty list.
		assertEquals(99, rels.getVideoModleRelList(new Integer[] { v1, v2 }, m.getId()).get(0).get("modle_id"));
		assertNull(rels.getVideoModleRelList(new Integer[0], m.getId()));
		assertEquals(1, videos.updateVideoInfoIsUser(v1, 1));
		assertEquals(1, videos.getVideosByIds(new Integer[] { v1, v2 }).size());

		VideoModleStudentDao students = BeanManager.registrationClass(VideoModleStudentDaoImpl.class);
		exec("insert into user_info (user_id, name) values (11, 'Bob')");
		exec("insert into student (student_id, name, phone) values (11, 'Bob', '139')");
		exec("insert into curriculum_plans_property (curr_plan_property_id, subject_id, status) values (1, 1, 1)");
		// Two purchases of the same property still give a single student row in the page below.
		exec("insert into user_curriculum_plans (student_id, property_id, status, buy_date) values (11, 1, 1, '2030-01-01'), (11, 1, 1, '2030-01-02')");
		exec("insert into video_modle_student (modle_id, student_id, status) values (?, 11, 1)", m.getId());
		students.getStudents(page, 1, null, "139", null, null, m.getId());
		assertEquals(1, page.getDataCount());
		// isChecked is 1 because the student is already in module m.
		assertEquals(1, page.getContent().get(0).get("isChecked"));
		int homeWork = students.insertStudentHomeWork(11);
		// The new homework id feeds the detail insert, which copies the module's linked video v1.
		assertEquals(1, students.insertStudentVideoToHomeWorkDetail(11, m.getId(), homeWork));
		assertEquals(v1, value("select video_info_id from home_work_detail_info where home_work_id=?", homeWork));
		assertEquals(1, students.removeStudentVideo(11, m.getId()));
		assertEquals(1, students.updateVideoModleStudent(11, m.getId(), 0));

		// Teardown order: update the module's videos, delete its links, then delete the module,
		// after which the list is empty.
		assertEquals(1, videos.updateVideosBymodleId(m.getId()));
		rels.deleteVideoModleRelList(null, m.getId());
		assertEquals(1, modules.deleteVideoModle(m.getId()));
		modules.getVideoModleList(null, page);
		assertEquals(0, page.getDataCount());
		assertEquals(1, videos.deleteVideoInfo(v2, 7));
	}
}
