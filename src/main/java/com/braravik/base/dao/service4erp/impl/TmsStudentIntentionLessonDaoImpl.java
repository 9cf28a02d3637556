/*
 * Reads and deletes the lesson rows linked to a student intention in tms_student_intention_lesson,
 * with both readers ordering by serial_number. The select, from, and, append calls gather the
 * statement and its parameters in inherited state that sql() and parameters() then read, so each
 * method finishes building before reading them.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsStudentIntentionLessonDao;
import com.braravik.base.entity.TmsStudentIntentionLesson;

import java.sql.SQLException;
import java.util.List;

public class TmsStudentIntentionLessonDaoImpl extends AbstractDaoImpl<TmsStudentIntentionLesson> implements TmsStudentIntentionLessonDao{

	@Override
	public Class<TmsStudentIntentionLesson> getMyClass() {
		return TmsStudentIntentionLesson.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public List<TmsStudentIntentionLesson> getAllIntentionLesson() throws SQLException {
		List<TmsStudentIntentionLesson> list = getList("select * from tms_student_intention_lesson order by serial_number", TmsStudentIntentionLesson.class);
		return list;
	}

	@Override
	public List<TmsStudentIntentionLesson> getIntentionLessonByIntentionId(Integer intentionId) throws SQLException {
		select("*");
		from("tms_student_intention_lesson");
		and("intention_id = ?", intentionId);
		append(" order by serial_number");
		List<TmsStudentIntentionLesson> list = getList(sql(), parameters(), TmsStudentIntentionLesson.class);
		return list;
	}

	@Override
	public Integer deleteLessonByIntentionId(Integer intentionId) throws SQLException{
		// Removes every lesson of the intention in one statement.
		append("delete from tms_student_intention_lesson where intention_id = ?", intentionId);
		return executeUpdate(sql(), parameters());
	}

}
