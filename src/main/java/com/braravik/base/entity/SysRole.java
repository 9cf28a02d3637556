/*
 * Represents one role row with name, code, detail text, a department id, status and update audit
 * fields, each annotated with its column and exposed through unchecked getter and setter pairs.
 * The department_id column uses the same name as the key column of the department entity, and
 * nothing here checks that the id exists.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 系统角色 */
public class SysRole extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serialization version; changing it breaks reading instances serialized before.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "role_id")
	private Integer roleId;

	@Entity(columnName = "role_name")
	private String roleName;

	@Entity(columnName = "role_code")
	private String roleCode;

	@Entity(columnName = "role_detail")
	private String roleDetail;

	/**
	 * Held as a bare Integer id, not a department object, so loading the department is left to
	 * callers.
	 */
	@Entity(columnName = "department_id")
	private Integer departmentId;

	/**
	 * Status is an Integer code with no validation; null stays null.
	 */
	@Entity(columnName = "status")
	private Integer status;

	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	@Entity(columnName = "update_user_id")
	private Integer updateUserId;

	/**
	 * The Date is stored and returned by reference, so a caller changing the returned object
	 * changes this role.
	 */
	@Entity(columnName = "update_time")
	private Date updateTime;

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public String getRoleName() {
		return roleName;
	}

	public void setRoleName(String roleName) {
		this.roleName = roleName;
	}

	public String getRoleCode() {
		return roleCode;
	}

	public void setRoleCode(String roleCode) {
		this.roleCode = roleCode;
	}

	public String getRoleDetail() {
		return roleDetail;
	}

	public void setRoleDetail(String roleDetail) {
		this.roleDetail = roleDetail;
	}

	public Integer getDepartmentId() {
		return departmentId;
	}

	public void setDepartmentId(Integer departmentId) {
		this.departmentId = departmentId;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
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
