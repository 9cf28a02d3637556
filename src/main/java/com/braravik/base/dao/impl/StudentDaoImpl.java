/*
 * Reads and updates student table rows and the student_extra_message rows tied to them. Each
 * method builds one parameterized SQL statement and hands it to the inherited BaseDao helpers
 * (getEntity, getList, getSingleValue, executeUpdate), which run it and map rows into Student or
 * StudentExtraMessage objects. The methods share no state of their own, so they can be called in
 * any order. The phone lookup and the id-or-phone lookup leave out rows whose STATUS is 0, while
 * the lookups by intention id or student id include them.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.StudentDao;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.StudentExtraMessage;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class StudentDaoImpl extends BaseDao<Student> implements StudentDao {
	@Override
	public Student findStudentByUserId(int userId) throws Exception {
		// The userId argument is matched against the student_id column.
		String sql = "SELECT * FROM student WHERE student_id=?";
		Object[] params = { userId };
		Student stu = getEntity(sql, params, Student.class);
		return stu;
	}

	@Override
	public boolean isHaveAboutStudentIntention(String phone) throws SQLException {
		String sql = "SELECT COUNT(*) FROM student WHERE phone =? AND STATUS!=0";
		Object[] params = { phone };
		// The cast assumes the driver reports COUNT(*) as a Long. Any positive count, such as 2
		// rows for one phone, yields true.
		int result = ((Long) getSingleValue(sql, params)).intValue();
		if (result > 0) {
			return true;
		}
		return false;
	}

	@Override
	public Student getStudentByStuIdOrPhone(Integer studentId, String phone) throws Exception {
		// A row qualifies when either the id or the phone matches, so a null studentId still
		// allows a phone match. STATUS 0 rows are excluded either way.
		String sql = "select * from student where (student_id = ? or phone = ?) and STATUS <> 0";
		Object[] params = { studentId, phone };
		return getEntity(sql, params, Student.class);
	}

	@Override
	public int updateIntentionById(int stuId, int intentionId) throws Exception {
		// One statement both links the intention row to a student id and sets its STATUS to 2. The
		// return value is what executeUpdate reports.
		String sql = "UPDATE student SET STATUS = 2,student_id = ? WHERE student_intention_id = ?";
		Object[] params = { stuId, intentionId };
		return executeUpdate(sql, params);
	}

	@Override
	public Student getIntentionById(int intentionId) throws Exception {
		String sql = "SELECT * FROM student WHERE student_intention_id = ?";
		Object[] params = { intentionId };
		return getEntity(sql, params, Student.class);
	}

	@Override
	public Student getIntentionByPhone(String phone) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(
				"SELECT student_intention_id,student_id,phone,name,email,sex,present_school,class_name,exam_year,wen_like,student_attribution,"
						+ "province_id,goal_school,student_qq,parents_identity,person_tag,intention_level,intention_big_type,");
		// create_time is rewritten before mapping: a zero date is swapped for a fixed fallback
		// date and the value is parsed with str_to_date. The result keeps the alias create_time so
		// it still maps onto Student.
		sql.append(
				" str_to_date((IF(create_time='0000-00-00','1977-12-31',create_time)),'%Y-%c-%d') create_time,"
						+ "create_person,status,know_origin,by_course_consultant,by_assistant,"
						+ "reg_channel,grade,family_address,remark,video_username,video_password,by_cour_consu_time,by_assistant_time,last_update_person,"
						+ "last_update_time,coil_in,register_by,adid_id FROM student WHERE phone = ?");
		Object[] params = new Object[] { phone };

		return getEntity(sql.toString(), params, Student.class);
	}

	@Override
	public List<Map<String, Object>> queryTeacherInfoOfStu(int stuId) throws Exception {
		return null;
	}

	@Override
	public List<StudentExtraMessage> findStudentExtraMessage(int studentIntentionId) throws Exception {
		String sql = " select * from student_extra_message where student_intention_id=? order by student_extra_message_id desc";
		Object[] params = { studentIntentionId };
		List<StudentExtraMessage> list = getList(sql, params, StudentExtraMessage.class);
		return list;
	}

	@Override
	public List<Student> queryStudentInfosByCondition(Student student) throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("select * from student where  1=1 ");
		Object[] params = {};
		// At most one filter is added, chosen in the order intention id, student id, course
		// consultant, assistant, and a null or 0 value counts as unset. For example, intention id
		// 0 with student id 5 gives "where 1=1 and student_id =?" with params [5].
		List<Object> paramObjects = new ArrayList<Object>();
		// 根据学员意向id查询
		if (null != student.getStudentIntentionId() && student.getStudentIntentionId() != 0) {
			sb.append(" and student_intention_id =?");
			paramObjects.add(student.getStudentIntentionId());
		} else if (null != student.getStudentId() && student.getStudentId() != 0) {// 根据研发学员id查询
			sb.append(" and student_id =?");
			paramObjects.add(student.getStudentId());
		} else if (null != student.getByCourseConsultant() && student.getByCourseConsultant() != 0) {// 根据课程顾问查询
			sb.append(" and by_course_consultant =?");
			paramObjects.add(student.getByCourseConsultant());
		} else if (null != student.getByAssistant() && student.getByAssistant() != 0) {// 根据助教查询
			sb.append(" and by_assistant =?");
			paramObjects.add(student.getByAssistant());
		}
		// With no filter set, the statement stays "where 1=1" and the parameterless getList
		// overload returns every student row.
		params = paramObjects.size() > 0 ? paramObjects.toArray() : params;
		if (params.length > 0) {
			return getList(sb.toString(), params, Student.class);
		}
		return getList(sb.toString(), Student.class);
	}

}
