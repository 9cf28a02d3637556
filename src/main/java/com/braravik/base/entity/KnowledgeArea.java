/*
 * Holds one record of six nullable fields, each bound by its @Entity annotation to the column
 * named there, with plain getters and setters and no logic.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 知识点区域、年级、学期 */
public class KnowledgeArea extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial ID, so older serialized copies still load after a field is added.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The column is written Id with a capital letter while the field is id; the annotation string
	 * names the column.
	 */
	@Entity(columnName = "Id")
	private Integer id;

	@Entity(columnName = "knowledge_id")
	private Integer knowledgeId;

	/**
	 * area, grade and season are free Strings; no fixed set of values is enforced here.
	 */
	@Entity(columnName = "area")
	private String area;

	@Entity(columnName = "grade")
	private String grade;

	@Entity(columnName = "season")
	private String season;

	@Entity(columnName = "status")
	private Integer status;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(Integer knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getGrade() {
		return grade;
	}

	public void setGrade(String grade) {
		this.grade = grade;
	}

	public String getSeason() {
		return season;
	}

	public void setSeason(String season) {
		this.season = season;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
