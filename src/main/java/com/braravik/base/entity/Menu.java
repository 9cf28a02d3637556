/*
 * Describes one menu row as a bean whose five fields (id, name, url, node and type) each map to
 * the column given in their @Entity annotation, with getters and setters that pass values through
 * unchanged.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 菜单 */
public class Menu extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "menu_id")
	private Integer menuId;

	@Entity(columnName = "menu_name")
	private String menuName;

	@Entity(columnName = "url")
	private String url;

	@Entity(columnName = "node")
	private String node;

	/**
	 * type and node are stored as raw Integer and String values; nothing here limits them to a set
	 * of allowed values.
	 */
	@Entity(columnName = "type")
	private Integer type;

	public Integer getMenuId() {
		return menuId;
	}

	public void setMenuId(Integer menuId) {
		this.menuId = menuId;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getNode() {
		return node;
	}

	public void setNode(String node) {
		this.node = node;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}
}
