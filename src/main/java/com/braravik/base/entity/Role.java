/*
 * Holds one role row, made of an id, a name and a description, each bound to its column by
 * @Entity; the accessors only read and write the fields, and roleId is null until set.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 角色 */
public class Role extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "role_id")
	private Integer roleId;

	/**
	 * Nothing here checks that roleName is unique or non-empty.
	 */
	@Entity(columnName = "role_name")
	private String roleName;

	@Entity(columnName = "description")
	private String description;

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

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
