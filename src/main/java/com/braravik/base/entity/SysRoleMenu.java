/*
 * Pairs one role id with one menu id as a link row with its own id column; the three Integers are
 * set and read independently and nothing here blocks duplicate pairs.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 角色菜单关联
 */
public class SysRoleMenu extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Key of the link row itself, separate from both linked ids.
	 */
	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "role_id")
	private Integer roleId;
	@Entity(columnName = "menu_id")
	private Integer menuId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public Integer getMenuId() {
		return menuId;
	}

	public void setMenuId(Integer menuId) {
		this.menuId = menuId;
	}
}
