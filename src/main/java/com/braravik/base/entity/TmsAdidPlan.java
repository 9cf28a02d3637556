/*
 * Holds one ad plan row with an id, a text code, a plan name, a delete flag and create and update
 * audit fields, all passed through unchecked accessors.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 广告投放计划
 */
public class TmsAdidPlan extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Code is a String, the same type as the plan_code text held on import temp rows.
	 */
	@Entity(columnName = "code")
	private String code;
	@Entity(columnName = "plan_name")
	private String planName;
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;
	/**
	 * Create and update times are Dates held by reference, so returned objects are shared with
	 * this entity.
	 */
	@Entity(columnName = "create_time")
	private Date createTime;
	/**
	 * Audit columns are spelled create_userid and update_userid, without the underscore before id
	 * used by the activity entity, so mappings must use these exact names.
	 */
	@Entity(columnName = "create_userid")
	private Integer createUserid;
	@Entity(columnName = "update_time")
	private Date updateTime;
	@Entity(columnName = "update_userid")
	private Integer updateUserid;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getPlanName() {
		return planName;
	}

	public void setPlanName(String planName) {
		this.planName = planName;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public Date getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Date createTime) {
		this.createTime = createTime;
	}

	public Integer getCreateUserid() {
		return createUserid;
	}

	public void setCreateUserid(Integer createUserid) {
		this.createUserid = createUserid;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}

	public Integer getUpdateUserid() {
		return updateUserid;
	}

	public void setUpdateUserid(Integer updateUserid) {
		this.updateUserid = updateUserid;
	}
}
