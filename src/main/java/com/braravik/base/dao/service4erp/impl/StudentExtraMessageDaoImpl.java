/*
 * Reads and deletes the extra rows attached to a student intention record in the
 * student_extra_message table. The list queries build their SQL on the builder inherited from
 * AbstractDaoImpl (select, from, and, append), then read the finished text and bound values back
 * through sql() and parameters(). Both list queries sort by serial_number and then
 * student_extra_message_id.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.StudentExtraMessageDao;
import com.braravik.base.entity.StudentExtraMessage;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class StudentExtraMessageDaoImpl extends AbstractDaoImpl<StudentExtraMessage> implements StudentExtraMessageDao {

	/**
	 * Entity type the inherited generic operations map rows to.
	 */
	public Class<StudentExtraMessage> getMyClass() {
		return StudentExtraMessage.class;
	}

	/**
	 * Key column the inherited generic operations use for this table.
	 */
	public String getMyId() {
		return "student_extra_message_id";
	}

	/**
	 * 通过意向表id 查询额外表信息
	 * @param stuId
	 * @return
	 * @throws Exception
	 */
	public List<StudentExtraMessage> queryExtraMessageByStuId(Integer stuId) throws Exception {
		select("*") ;
        from("student_extra_message extra");
        // The single filter binds stuId, so the result holds only the extra rows of that intention
        // record.
        and("extra.student_intention_id = ?",stuId);
        append(" order by serial_number, student_extra_message_id ");
		return getList(sql(),parameters(),StudentExtraMessage.class);
	}

    public List<Map<String, Object>> queryStudentExtraMessageBycondition(Map<String, Object> condition)
            throws SQLException {
        select(" * ");
        from(" student_extra_message ");
        // Every filter receives the raw map value, so whether a missing key drops its clause is
        // decided by the inherited and(); except_id excludes one intention id rather than matching
        // it.
        and(" extra_phone=? ",condition.get("extra_phone")) ;
        and(" student_intention_id=?",condition.get("student_intention_id")) ;
        and(" serial_number=?",condition.get("serial_number")) ;
        and(" belong_to=?",condition.get("belong_to")) ;
        and(" student_intention_id!=?",condition.get("except_id")) ;
        and(" extra_phone in(?) ",condition.get("in_extra_phone")) ;
        append(" order by serial_number, student_extra_message_id ");
        return getMaps(sql(),parameters());
    }

    public Integer deleteByIntentionId(Integer intentionId) throws SQLException {
        append("delete from student_extra_message where student_intention_id = ?",intentionId);
        return executeUpdate(sql(),parameters());
    }

    /**
     * Uses its own SQL string and parameter array instead of the builder, binding intentionId then
     * phone in placeholder order. Only rows matching both values are deleted.
     */
    public Integer deleteByIntentionIdAndPhone(Integer intentionId, String phone) throws SQLException {
        String sql = "delete from student_extra_message where student_intention_id = ? and extra_phone=? ";
        return executeUpdate(sql,new Object[]{intentionId,phone});
    }

}
