/*
 * Stores attachments that point at an owner by table name and owner id in tms_attachment. It tells
 * AbstractDaoImpl the entity class and the attachment_id key, and adds a lookup by owner and a
 * delete of a lesson-plan order's attachments.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.TmsAttachmentDao;
import com.braravik.base.entity.TmsAttachment;

import java.util.List;

/**
 * 课程计划订单附件信息表 Dao
 */
public class TmsAttachmentDaoImpl extends AbstractDaoImpl<TmsAttachment> implements TmsAttachmentDao {
	@Override
	public Class<TmsAttachment> getMyClass() {
		return TmsAttachment.class;
	}
	@Override
	public String getMyId() {
		return "attachment_id";
	}
	@Override
	public List<TmsAttachment> getAttachment(String tableName,Integer id) throws Exception {
		// Attachments are matched on both owner_table_name and owner_id, because the same owner id
		// can occur in different tables.
		return getList("select * from tms_attachment where owner_table_name=? and owner_id=?", new Object[]{tableName,id}, TmsAttachment.class);
	}
	@Override
	public void deleteByOrderId(Integer orderId) throws Exception {
		// Only rows owned by lesson_plan_order are removed, so attachments that other tables own
		// under the same id stay.
		execute("delete from tms_attachment where owner_id=? and owner_table_name='lesson_plan_order'", new Object[]{orderId});
	}

}
