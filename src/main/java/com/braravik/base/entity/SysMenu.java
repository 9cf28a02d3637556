/*
 * Carries one menu row: seven boxed fields, each tagged with the column it pairs with, exposed
 * through getter and setter pairs that store and return values unchanged. All fields start null,
 * so an instance left partly filled reports null for anything not set.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 系统菜单 */
public class SysMenu extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "menu_id")
	private Integer menuId;

	@Entity(columnName = "pid")
	private Integer pid;

	/**
	 * Level is an Integer with no range enforced here, so any integer or null is kept as given.
	 */
	@Entity(columnName = "level")
	private Integer level;

	@Entity(columnName = "fun_name")
	private String funName;

	@Entity(columnName = "url")
	private String url;

	@Entity(columnName = "menu_type")
	private Integer menuType;

	/**
	 * Hidden state is an Integer, not a boolean, so its accepted codes are whatever callers write;
	 * nothing here restricts them.
	 */
	@Entity(columnName = "is_hidden")
	private Integer isHidden;

	public Integer getMenuId() {
		return menuId;
	}

	public void setMenuId(Integer menuId) {
		this.menuId = menuId;
	}

	public Integer getPid() {
		return pid;
	}

	public void setPid(Integer pid) {
		this.pid = pid;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public String getFunName() {
		return funName;
	}

	public void setFunName(String funName) {
		this.funName = funName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Integer getMenuType() {
		return menuType;
	}

	public void setMenuType(Integer menuType) {
		this.menuType = menuType;
	}

	public Integer getIsHidden() {
		return isHidden;
	}

	public void setIsHidden(Integer isHidden) {
		this.isHidden = isHidden;
	}
}
