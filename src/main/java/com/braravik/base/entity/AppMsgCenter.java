/*
 * Holds one message-center entry for an app user: the user id, an info type, the message text, a
 * reference id, the creation time, and two integer flags for deletion and read state. Values go to
 * and from the columns named in each @Entity annotation. Getters and setters perform no checks.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** APP消息中心 */
public class AppMsgCenter extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Serialization version pinned at 1L so serialized copies stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "app_msg_center_id")
	private Integer appMsgCenterId;
	@Entity(columnName = "user_id")
	private Integer userId;
	@Entity(columnName = "info_type")
	private Integer infoType;
	@Entity(columnName = "msg_content")
	private String msgContent;
	/**
	 * A bare Integer with no table name beside it, so what it points at is not recorded on this
	 * entity itself.
	 */
	@Entity(columnName = "reference_id")
	private Integer referenceId;
	@Entity(columnName = "create_time")
	private Date createTime;
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;
	/**
	 * Read state is an Integer, not a Boolean, and the accessor names keep the isRead form of the
	 * column.
	 */
	@Entity(columnName = "is_read")
	private Integer isRead;

	public Integer getAppMsgCenterId() {
		return appMsgCenterId;
	}

	public void setAppMsgCenterId(Integer appMsgCenterId) {
		this.appMsgCenterId = appMsgCenterId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getInfoType() {
		return infoType;
	}

	public void setInfoType(Integer infoType) {
		this.infoType = infoType;
	}

	public String getMsgContent() {
		return msgContent;
	}

	public void setMsgContent(String msgContent) {
		this.msgContent = msgContent;
	}

	public Integer getReferenceId() {
		return referenceId;
	}

	public void setReferenceId(Integer referenceId) {
		this.referenceId = referenceId;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public Integer getIsRead() {
		return isRead;
	}

	public void setIsRead(Integer isRead) {
		this.isRead = isRead;
	}
}
