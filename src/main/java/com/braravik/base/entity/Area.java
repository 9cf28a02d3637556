/*
 * Holds one area row: an id, an area name, a parent id and two short string fields, pysx and pyqp.
 * Each field is paired with its column through @Entity and exposed by plain accessors.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 地区 */
public class Area extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serialization version; keep it stable for serialized Area objects.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "area_name")
	private String areaName;
	/**
	 * Nullable Integer, so an area can carry no parent id at all.
	 */
	@Entity(columnName = "parent_id")
	private Integer parentId;
	@Entity(columnName = "pysx")
	private String pysx;
	@Entity(columnName = "pyqp")
	private String pyqp;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getAreaName() {
		return areaName;
	}

	public void setAreaName(String areaName) {
		this.areaName = areaName;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public String getPysx() {
		return pysx;
	}

	public void setPysx(String pysx) {
		this.pysx = pysx;
	}

	public String getPyqp() {
		return pyqp;
	}

	public void setPyqp(String pyqp) {
		this.pyqp = pyqp;
	}
}
