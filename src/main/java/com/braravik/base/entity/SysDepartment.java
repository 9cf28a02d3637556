/*
 * Holds one department row as plain properties: each field carries an @Entity annotation naming
 * the column it pairs with, and a getter and setter pair reads or replaces it with no checks or
 * conversion. No method depends on another, so fields can be set in any order, and any field never
 * set stays null.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 部门 */
public class SysDepartment extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serialization version; changing it makes instances serialized earlier fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "department_id")
	private Integer departmentId;

	@Entity(columnName = "department_name")
	private String departmentName;

	@Entity(columnName = "pid")
	private Integer pid;

	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	@Entity(columnName = "update_user_id")
	private Integer updateUserId;

	/**
	 * Date is mutable and stored by reference, so the getter hands out the same object the entity
	 * holds and edits to it change this department.
	 */
	@Entity(columnName = "update_time")
	private Date updateTime;

	public Integer getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Integer departmentId) {
		this.departmentId = departmentId;
	}

	public String getDepartmentName() {
		return departmentName;
	}

	public void setDepartmentName(String departmentName) {
		this.departmentName = departmentName;
	}

	public Integer getPid() {
		return pid;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}

	public Integer getUpdateUserId() {
		return updateUserId;
	}

	public void setUpdateUserId(Integer updateUserId) {
		this.updateUserId = updateUserId;
	}

	public Date getUpdateTime() {
		return updateTime;
	}

	public void setUpdateTime(Date updateTime) {
		this.updateTime = updateTime;
	}
}
