/*
 * Holds one specialty entry: id, name, parent id, type, pyqp and pysx, each tagged with its column
 * name through @Entity and read or written without checks.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** evr-专业信息 */
public class EvrSpecialtyInfo extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "name")
	private String name;
	/**
	 * parentId is an Integer like id, so it can hold another entry's id; this class does not check
	 * that the entry exists or that a chain of parents ends.
	 */
	@Entity(columnName = "parent_id")
	private Integer parentId;
	@Entity(columnName = "type")
	private Integer type;
	@Entity(columnName = "pyqp")
	private String pyqp;
	@Entity(columnName = "pysx")
	private String pysx;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getParentId() {
		return parentId;
	}

	public void setParentId(Integer parentId) {
		this.parentId = parentId;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getPyqp() {
		return pyqp;
	}

	public void setPyqp(String pyqp) {
		this.pyqp = pyqp;
	}

	public String getPysx() {
		return pysx;
	}

	public void setPysx(String pysx) {
		this.pysx = pysx;
	}
}
