/*
 * Holds one score record for a year, an area id and a subject type, with its own id. Each field is
 * paired with a snake_case column name by its @Entity annotation and is read or written only
 * through plain getters and setters.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

public class BachelorScore extends AbstractEntity implements Cloneable, Serializable { 

	private static final long serialVersionUID = 1L; 

	@Entity(columnName="bachelor_score_id")
	private java.lang.Integer bachelorScoreId;
	/**
	 *年份 
	 */
	@Entity(columnName="year")
	private java.lang.Integer year;
	/**
	 *地区
	 */
	@Entity(columnName="area_id")
	private java.lang.Integer areaId;
	/**
	 *成绩 
	 */
	@Entity(columnName="score")
	private java.lang.Integer score;
	/**
	 *类型：理科、文科 
	 */
	@Entity(columnName="type")
	private String type;
	
	
	public java.lang.Integer getBachelorScoreId() {
		return bachelorScoreId;
	}
	public void setBachelorScoreId(java.lang.Integer bachelorScoreId) {
		this.bachelorScoreId = bachelorScoreId;
	}
	public java.lang.Integer getYear() {
		return year;
	}
	public void setYear(java.lang.Integer year) {
		this.year = year;
	}
	public java.lang.Integer getAreaId() {
		return areaId;
	}
	public void setAreaId(java.lang.Integer areaId) {
		this.areaId = areaId;
	}
	public java.lang.Integer getScore() {
		return score;
	}
	public void setScore(java.lang.Integer score) {
		this.score = score;
	}

	/**
	 * The type is free text rather than a fixed set; this class accepts any string, including
	 * null.
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	/**
	 * Protected clone returning a BachelorScore; it can be called only from this package and from
	 * subclasses.
	 */
	@Override
	protected BachelorScore clone() throws CloneNotSupportedException {
		return (BachelorScore) super.clone();	
	}

}
