/*
 * Declares attachment lookups by relation type and relation id, and deletion by order id.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.TmsAttachment;

import java.util.List;

/**
 * <p>
 * 教务系统附件关联表
 * </p>
 *
 */
public interface TmsAttachmentDao extends AbstractDao<TmsAttachment> {

	List<TmsAttachment> getAttachment(String relationType, Integer relationId) throws Exception;
	
	void deleteByOrderId(Integer orderId)throws Exception;
	
}
