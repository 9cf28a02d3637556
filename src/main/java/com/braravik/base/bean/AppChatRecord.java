/*
 * Adds a chat type value to a chat record row. @Entity maps it from a column or alias named
 * chatType, so one query result carries both the row and its type.
 */
package com.braravik.base.bean;

import com.braravik.base.entity.ChatRecord;
import com.braravik.framework.beans.entity.Entity;

/**
 * App 端的对话记录: chat_record 一行加上消息类型
 */
public class AppChatRecord extends ChatRecord {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "chatType")
	private Integer chatType;//1 图片；2 文字

	public Integer getChatType() {
		return chatType;
	}

	public void setChatType(Integer chatType) {
		this.chatType = chatType;
	}
}
