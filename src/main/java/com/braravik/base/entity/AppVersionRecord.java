/*
 * Holds one app version record: version number text, a URL, a platform code, a creation date, and
 * delete and force-update flags. Each field is paired with a snake_case column name by its @Entity
 * annotation. The getters and setters store and return values exactly as given, with no checks,
 * and clone returns a copy typed as this class.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

public class AppVersionRecord extends AbstractEntity implements Cloneable, Serializable { 

	/**
	 * Kept at 1 so serialized forms stay compatible; changing it makes instances serialized
	 * earlier fail to deserialize.
	 */
	private static final long serialVersionUID = 1L; 

	@Entity(columnName="app_version_record_id")
	private Integer appVersionRecordId;
	@Entity(columnName="app_version_num")
	private String appVersionNum;
	@Entity(columnName="device_version_url")
	private String deviceVersionUrl;
	@Entity(columnName="platform_type")
	private Integer platformType;
	@Entity(columnName="create_time")
	private Date createTime;
	@Entity(columnName="delete_flag")
	private Integer deleteFlag;
	/**
	 * Boxed like the other flags, so null means unset and is distinct from 0; no value range is
	 * checked anywhere in this class.
	 */
	@Entity(columnName="force_update_flag")
	private Integer forceUpdateFlag;
	
	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public Integer getAppVersionRecordId() {
		return this.appVersionRecordId;
	}

	public void setAppVersionRecordId(Integer appVersionRecordId) {
		this.appVersionRecordId = appVersionRecordId;
	}

	public String getAppVersionNum() {
		return this.appVersionNum;
	}

	public void setAppVersionNum(String appVersionNum) {
		this.appVersionNum = appVersionNum;
	}

	public String getDeviceVersionUrl() {
		return this.deviceVersionUrl;
	}

	public void setDeviceVersionUrl(String deviceVersionUrl) {
		this.deviceVersionUrl = deviceVersionUrl;
	}

	public Integer getPlatformType() {
		return this.platformType;
	}

	public void setPlatformType(Integer platformType) {
		this.platformType = platformType;
	}

	public Date getCreateTime() {
		return this.createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}
	
	public Integer getForceUpdateFlag() {
		return forceUpdateFlag;
	}

	public void setForceUpdateFlag(Integer forceUpdateFlag) {
		this.forceUpdateFlag = forceUpdateFlag;
	}

	/**
	 * Public, so any caller can clone a record and receive it typed as AppVersionRecord without a
	 * cast.
	 */
	@Override
 	public AppVersionRecord clone() throws CloneNotSupportedException {
 		return (AppVersionRecord) super.clone();
	}
 }
