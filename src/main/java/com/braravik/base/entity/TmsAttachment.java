/*
 * Ties an attachment id to an owner given as a table name plus a row id, so one class can point at
 * rows of any table.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 附件
 */
public class TmsAttachment extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "attachment_id")
	private Integer attachmentId;
	/**
	 * The owner is only a String and an Integer; nothing checks that the named table or row
	 * exists, and both start null.
	 */
	@Entity(columnName = "owner_table_name")
	private String ownerTableName;
	@Entity(columnName = "owner_id")
	private Integer ownerId;

	public Integer getAttachmentId() {
		return attachmentId;
	}

	public void setAttachmentId(Integer attachmentId) {
		this.attachmentId = attachmentId;
	}

	public String getOwnerTableName() {
		return ownerTableName;
	}

	public void setOwnerTableName(String ownerTableName) {
		this.ownerTableName = ownerTableName;
	}

	public Integer getOwnerId() {
		return ownerId;
	}

	public void setOwnerId(Integer ownerId) {
		this.ownerId = ownerId;
	}
}
