/*
 * Reads, counts and deletes student_extra_message rows through the inherited BaseDao helpers. Each
 * method runs one parameterized statement keyed by an intention id, a phone or a row id.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.StudentExtraMessageDao;
import com.braravik.base.entity.StudentExtraMessage;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

public class StudentExtraMessageDaoImpl extends BaseDao<StudentExtraMessage> implements StudentExtraMessageDao {
	@Override
	public List<StudentExtraMessage> findExtraMessageOfStudent(int sutId) throws Exception {
		// Unlike StudentDaoImpl.findStudentExtraMessage, this lookup applies no ORDER BY.
		String sql = "SELECT * FROM student_extra_message WHERE student_intention_id=?";
		Object[] params = { sutId };
		List<StudentExtraMessage> list = getList(sql, params, StudentExtraMessage.class);
		return list;
	}

	@Override
	public int checkExistsPhoneOfExtra(String phone) throws Exception {
		String sql = "SELECT COUNT(*) FROM student_extra_message WHERE extra_phone=?";
		Object[] params = { phone };
		// Returns the raw number of rows sharing extra_phone, which is 0 when none match. The cast
		// expects COUNT(*) to arrive as a Long.
		int result = ((Long) getSingleValue(sql, params)).intValue();
		return result;
	}

	@Override
	public int delExtraMessageById(int studentExtraMessageId) throws Exception {
		String sql = "delete from student_extra_message where student_extra_message_id = ?";
		return executeUpdate(sql, new Object[] { studentExtraMessageId });
	}

	@Override
	public int delExtraMessageByIntentionId(int intentionId) throws Exception {
		String sql = "delete from student_extra_message where student_intention_id = ?";
		return executeUpdate(sql, new Object[] { intentionId });
	}

}
