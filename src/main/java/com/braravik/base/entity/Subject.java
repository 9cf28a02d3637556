/*
 * Holds one subject row as a plain bean, with fields bound to columns by @Entity and accessors
 * that only read and write them; besides the id, name and description, it records who created it,
 * when, and a status.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 科目 */
public class Subject extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "subject_id")
	private Integer subjectId;

	@Entity(columnName = "subject_name")
	private String subjectName;

	@Entity(columnName = "description")
	private String description;

	@Entity(columnName = "create_person")
	private Integer createPerson;

	/**
	 * The creation column here is create_date rather than create_time, and the getter returns the
	 * stored Date reference, not a copy.
	 */
	@Entity(columnName = "create_date")
	private Date createDate;

	/**
	 * status is a boxed Integer with no default, so a new instance has a null status until it is
	 * set.
	 */
	@Entity(columnName = "status")
	private Integer status;

	public Integer getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Integer subjectId) {
		this.subjectId = subjectId;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getCreatePerson() {
		return createPerson;
	}

	public void setCreatePerson(Integer createPerson) {
		this.createPerson = createPerson;
	}

	public Date getCreateDate() {
		return createDate;
	}

	public void setCreateDate(Date createDate) {
		this.createDate = createDate;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
