/*
 * Holds a middle school's id, name and area id, each tagged with its column name through @Entity
 * and set or read without checks.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** evr-中学信息 */
public class EvrMiddleSchoolInfo extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "name")
	private String name;
	/**
	 * Same column name, area_id, as in EvrAdmitRate, so rows of both can be matched by area.
	 */
	@Entity(columnName = "area_id")
	private Integer areaId;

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

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}
}
