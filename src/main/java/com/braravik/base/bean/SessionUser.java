/*
 * Carries a signed-in user's data. The @Entity fields are filled from user_info columns. The role,
 * the role ids, the permission codes and the subordinate ids are not annotated and are set
 * separately through setters. Java serialization needs every non-transient field, including the
 * SysRole, to be serializable too.
 */
package com.braravik.base.bean;

import com.braravik.base.entity.SysRole;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Set;

/**
 * 登录用户信息(查自 user_info), 及其角色、权限与下属
 */
public class SessionUser implements Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "user_id")
	private Integer userId;

	@Entity(columnName = "name")
	private String name;

	@Entity(columnName = "phone")
	private String phone;

	@Entity(columnName = "email")
	private String email;

	@Entity(columnName = "password")
	private String password;

	@Entity(columnName = "status")
	private Integer status;

	@Entity(columnName = "user_type")
	private Integer userType;

	private SysRole role;

	private Set<Integer> roleIds;//角色id

	private Set<String> purviewinfoCodes;//权限编码

	/**
	 * Kept as one string rather than a set like roleIds, so callers split it themselves.
	 */
	private String puisnes;//下属及本人id, 逗号分隔

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	/**
	 * phone, email, password and status have getters only, so only the column mapping can fill
	 * them.
	 */
	public String getEmail() {
		return email;
	}

	public String getPassword() {
		return password;
	}

	public Integer getStatus() {
		return status;
	}

	public Integer getUserType() {
		return userType;
	}

	public void setUserType(Integer userType) {
		this.userType = userType;
	}

	public SysRole getRole() {
		return role;
	}

	public void setRole(SysRole role) {
		this.role = role;
	}

	public Set<Integer> getRoleIds() {
		return roleIds;
	}

	public void setRoleIds(Set<Integer> roleIds) {
		this.roleIds = roleIds;
	}

	public Set<String> getPurviewinfoCodes() {
		return purviewinfoCodes;
	}

	public void setPurviewinfoCodes(Set<String> purviewinfoCodes) {
		this.purviewinfoCodes = purviewinfoCodes;
	}

	public String getPuisnes() {
		return puisnes;
	}

	public void setPuisnes(String puisnes) {
		this.puisnes = puisnes;
	}
}
