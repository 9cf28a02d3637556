/*
 * Supplies the TmsAttachment entity class and its key column name, attachment_id, to the
 * AbstractDaoImpl hooks, and adds no queries of its own.
 */
package com.braravik.base.dao.service4erp.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4erp.TmsAttachmentDao;
import com.braravik.base.entity.TmsAttachment;

public class TmsAttachmentDaoImpl extends AbstractDaoImpl<TmsAttachment> implements TmsAttachmentDao{

	@Override
	public Class<TmsAttachment> getMyClass() {
		return TmsAttachment.class;
	}

	@Override
	public String getMyId() {
		return "attachment_id";
	}

}
