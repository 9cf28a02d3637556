/*
 * Holds one channel entry made of an id, a channel number kept as text and a description. Each is
 * paired with a column name by its @Entity annotation and is accessed through plain getters and
 * setters.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

public class ChannelCount extends AbstractEntity implements Cloneable, Serializable { 

	private static final long serialVersionUID = 1L; 

	@Entity(columnName="channel_id")
	private Integer channelId ;// 主键

	/**
	 * Kept as a String, so leading zeros survive and values compare as text; no format is checked.
	 */
	@Entity(columnName="channel_num")
	private String channelNum ;// 渠道编号

	@Entity(columnName="channel_describe")
	private String channelDescribe ;// 渠道描述

	public ChannelCount() {
	} 
	
	
	public Integer getChannelId() {
		return this.channelId;
	} 

	public void setChannelId(Integer channelId) {
		this.channelId = channelId;
	}

	
	public String getChannelNum() {
		return this.channelNum;
	} 

	public void setChannelNum(String channelNum) {
		this.channelNum = channelNum;
	}

	
	public String getChannelDescribe() {
		return this.channelDescribe;
	} 

	public void setChannelDescribe(String channelDescribe) {
		this.channelDescribe = channelDescribe;
	}

	@Override
	protected ChannelCount clone() throws CloneNotSupportedException {
		return (ChannelCount) super.clone();	
	}

}
