/*
 * Maps one pairing of userId and roleId to a bean with just those two fields and their plain
 * accessors.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 用户角色关联
 */
public class UserInfoRole extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * No separate id field exists, so through this class a row is identified only by the userId
	 * and roleId pair.
	 */
	@Entity(columnName = "user_id")
	private Integer userId;
	@Entity(columnName = "role_id")
	private Integer roleId;

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}
}
