/*
 * Holds one area chosen for a temporary write record, with the same shape as EvrWriteArea except
 * that the link is writeTempId on column write_temp_id instead of writeId.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** evr-填报地区(临时) */
public class EvrWriteAreaEmp extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "area_id")
	private Integer areaId;
	/**
	 * A null writeTempId unboxed into int throws NullPointerException, so test it for null before
	 * comparing.
	 */
	@Entity(columnName = "write_temp_id")
	private Integer writeTempId;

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

	public Integer getWriteTempId() {
		return writeTempId;
	}

	public void setWriteTempId(Integer writeTempId) {
		this.writeTempId = writeTempId;
	}
}
