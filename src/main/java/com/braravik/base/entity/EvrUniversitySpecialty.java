/*
 * Holds a pairing of a university id with a specialty id under its own id, all Integer and null
 * until set, each tagged with its column name through @Entity.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** evr-院校专业 */
public class EvrUniversitySpecialty extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	/**
	 * Nothing here stops the same university and specialty pair from appearing in two objects.
	 */
	@Entity(columnName = "university_id")
	private Integer universityId;
	@Entity(columnName = "specialty_id")
	private Integer specialtyId;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUniversityId() {
		return universityId;
	}

	public void setUniversityId(Integer universityId) {
		this.universityId = universityId;
	}

	public Integer getSpecialtyId() {
		return specialtyId;
	}

	public void setSpecialtyId(Integer specialtyId) {
		this.specialtyId = specialtyId;
	}
}
