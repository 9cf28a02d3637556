/*
 * Records and lists status changes of a student intention in student_status_change_log. A write
 * takes the old status from the Student passed in and the new one from the caller, and stamps the
 * creator id and the current time. Reads return either typed log entries or maps enriched with the
 * creator's name and dictionary labels for both statuses. Every list is ordered by id descending.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.StudentStatusChangeLogDao;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.StudentStatusChangeLog;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class StudentStatusChangeLogDaoImpl extends BaseDao<StudentStatusChangeLog> implements StudentStatusChangeLogDao {

	@Override
	public void addStudentStatusChangeLog(int userId, Integer changeStatus, String changeReason,Student student) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("insert into student_status_change_log (student_intention_id,before_status,after_status,change_reason,create_userid,create_time)")
				.append(" values (?,?,?,?,?,?) ");
		// student must not be null. Its getIntentionStatus() is stored as before_status, so it
		// must still hold the old status when passed in. create_time comes from the JVM clock, not
		// the database.
		Object[] params = new Object[] { student.getStudentIntentionId(), student.getIntentionStatus(), changeStatus, changeReason, userId, new Date() };
		executeUpdate(sql.toString(),params);
	}

	@Override
	public List<StudentStatusChangeLog> queryStudentStatusChangeLog() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("select * from student_status_change_log order by id desc");
		return getList(sql.toString(),StudentStatusChangeLog.class);
	}

	@Override
	public List<Map<String, Object>> queryInfoByIntentionID(int studentIntentionId) throws SQLException {
		StringBuffer sql = new StringBuffer();
		sql.append(" select a.*,b.name,c.value before_value,d.value after_value  from student_status_change_log a ");
		sql.append(" left join user_info b on a.create_userid = b.user_id ");
		// The left joins keep each log row even when no user or dictionary entry matches, leaving
		// name, before_value or after_value null. Both status labels are looked up under the same
		// dictionary type.
		sql.append(" left join ddic c on c.type = 'ST045' and c.code = a.before_status ");
		sql.append(" left join ddic d on d.type = 'ST045' and d.code = a.after_status ");
		sql.append(" where student_intention_id = ? order by id desc");
		return getMaps(sql.toString(),new Object[]{studentIntentionId});
	}

	@Override
	public List<StudentStatusChangeLog> queryStudentStatusChangeLog(int studentIntentionId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("select * from student_status_change_log where student_intention_id = ? order by id desc");
		return getList(sql.toString(),new Object[]{studentIntentionId},StudentStatusChangeLog.class);
	}

}
