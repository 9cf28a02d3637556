/*
 * Holds admission scores for one university specialty in one area, wllx value and year: an average
 * and a highest score plus a last average and a last highest score. Fields carry column names
 * through @Entity, and accessors pass values through unchanged.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** evr-专业录取分数线 */
public class EvrSpecialtyAdmissionScore extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "id")
	private Integer id;
	@Entity(columnName = "university_specialty_id")
	private Integer universitySpecialtyId;
	@Entity(columnName = "area_id")
	private Integer areaId;
	/**
	 * Integer here but String in EvrReport under the same column name wllx, so values moved
	 * between them need a conversion.
	 */
	@Entity(columnName = "wllx")
	private Integer wllx;
	@Entity(columnName = "year")
	private Integer year;
	/**
	 * Scores are nullable Doubles; unboxing a null into double throws NullPointerException, and
	 * decimals such as 0.1 are not stored exactly.
	 */
	@Entity(columnName = "average_score")
	private Double averageScore;
	@Entity(columnName = "highest_score")
	private Double highestScore;
	/**
	 * The last scores sit beside the current ones in the same object, so it carries two readings
	 * per measure; nothing here checks how they relate.
	 */
	@Entity(columnName = "last_average_score")
	private Double lastAverageScore;
	@Entity(columnName = "last_highest_score")
	private Double lastHighestScore;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getUniversitySpecialtyId() {
		return universitySpecialtyId;
	}

	public void setUniversitySpecialtyId(Integer universitySpecialtyId) {
		this.universitySpecialtyId = universitySpecialtyId;
	}

	public Integer getAreaId() {
		return areaId;
	}

	public void setAreaId(Integer areaId) {
		this.areaId = areaId;
	}

	public Integer getWllx() {
		return wllx;
	}

	public void setWllx(Integer wllx) {
		this.wllx = wllx;
	}

	public Integer getYear() {
		return year;
	}

	public void setYear(Integer year) {
		this.year = year;
	}

	public Double getAverageScore() {
		return averageScore;
	}

	public void setAverageScore(Double averageScore) {
		this.averageScore = averageScore;
	}

	public Double getHighestScore() {
		return highestScore;
	}

	public void setHighestScore(Double highestScore) {
		this.highestScore = highestScore;
	}

	public Double getLastAverageScore() {
		return lastAverageScore;
	}

	public void setLastAverageScore(Double lastAverageScore) {
		this.lastAverageScore = lastAverageScore;
	}

	public Double getLastHighestScore() {
		return lastHighestScore;
	}

	public void setLastHighestScore(Double lastHighestScore) {
		this.lastHighestScore = lastHighestScore;
	}
}
