/*
 * Holds an id and an area id, both Integer and null until set, each tagged with its column name
 * through @Entity.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** evr-录取率 */
public class EvrAdmitRate extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Shares the column name area_id with EvrMiddleSchoolInfo.
	 */
	@Entity(columnName = "area_id")
	private Integer areaId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}
}
