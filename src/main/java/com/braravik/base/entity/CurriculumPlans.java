/*
 * Holds one curriculum plan record as plain mutable state: an id and number, a name, a category
 * id, a charge type, a price, description, image and detail URLs, province, seachOptions,
 * recommended course and page-bottom text, a score, class hours, level, grade, status and an
 * update date. Every field carries its column name in an @Entity annotation. Each getter returns
 * its field as stored, and each setter assigns without checks, so null or any value is kept as
 * given. No method depends on another, so calls may come in any order.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 课程方案 */
public class CurriculumPlans extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed at 1 so serialized instances stay readable across builds; changing it makes previously
	 * serialized copies fail to deserialize with InvalidClassException.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Integer rather than int, so an unset id stays null; unboxing a null into an int throws
	 * NullPointerException.
	 */
	@Entity(columnName = "curr_plan_id")
	private Integer currPlanId;
	@Entity(columnName = "curr_plan_num")
	private String currPlanNum;
	@Entity(columnName = "curr_plan_name")
	private String currPlanName;
	@Entity(columnName = "big_type_id")
	private Integer bigTypeId;
	@Entity(columnName = "charge_type")
	private Integer chargeType;
	/**
	 * Price is a binary Double, so decimal amounts may not be exact; for example 0.1 + 0.2 does
	 * not equal 0.3 in double arithmetic.
	 */
	@Entity(columnName = "price")
	private Double price;
	@Entity(columnName = "description")
	private String description;
	@Entity(columnName = "image_url")
	private String imageUrl;
	@Entity(columnName = "detail_url")
	private String detailUrl;
	@Entity(columnName = "by_province")
	private String byProvince;
	/**
	 * Spelled seachOptions in the field and seach_options in the column; code that looks it up by
	 * either name must use this spelling.
	 */
	@Entity(columnName = "seach_options")
	private String seachOptions;
	@Entity(columnName = "recommend_course")
	private String recommendCourse;
	@Entity(columnName = "page_bottom_content")
	private String pageBottomContent;
	@Entity(columnName = "score")
	private Double score;
	@Entity(columnName = "class_hour")
	private Integer classHour;
	@Entity(columnName = "level")
	private Integer level;
	@Entity(columnName = "grade")
	private Integer grade;
	@Entity(columnName = "status")
	private Integer status;
	/**
	 * Holds a mutable java.util.Date; getUpdateDate returns this same object, so a caller that
	 * changes it changes this entity too.
	 */
	@Entity(columnName = "update_date")
	private Date updateDate;

	public Integer getCurrPlanId() {
		return currPlanId;
	}

	public void setCurrPlanId(Integer currPlanId) {
		this.currPlanId = currPlanId;
	}

	public String getCurrPlanNum() {
		return currPlanNum;
	}

	public void setCurrPlanNum(String currPlanNum) {
		this.currPlanNum = currPlanNum;
	}

	public String getCurrPlanName() {
		return currPlanName;
	}

	public void setCurrPlanName(String currPlanName) {
		this.currPlanName = currPlanName;
	}

	public Integer getBigTypeId() {
		return bigTypeId;
	}

	public void setBigTypeId(Integer bigTypeId) {
		this.bigTypeId = bigTypeId;
	}

	public Integer getChargeType() {
		return chargeType;
	}

	public void setChargeType(Integer chargeType) {
		this.chargeType = chargeType;
	}

	public Double getPrice() {
		return price;
	}

	public void setPrice(Double price) {
		this.price = price;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getDetailUrl() {
		return detailUrl;
	}

	public void setDetailUrl(String detailUrl) {
		this.detailUrl = detailUrl;
	}

	public String getByProvince() {
		return byProvince;
	}

	public void setByProvince(String byProvince) {
		this.byProvince = byProvince;
	}

	public String getSeachOptions() {
		return seachOptions;
	}

	public void setSeachOptions(String seachOptions) {
		this.seachOptions = seachOptions;
	}

	public String getRecommendCourse() {
		return recommendCourse;
	}

	public void setRecommendCourse(String recommendCourse) {
		this.recommendCourse = recommendCourse;
	}

	public String getPageBottomContent() {
		return pageBottomContent;
	}

	public void setPageBottomContent(String pageBottomContent) {
		this.pageBottomContent = pageBottomContent;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}

	public Integer getClassHour() {
		return classHour;
	}

	public void setClassHour(Integer classHour) {
		this.classHour = classHour;
	}

	public Integer getLevel() {
		return level;
	}

	public void setLevel(Integer level) {
		this.level = level;
	}

	public Integer getGrade() {
		return grade;
	}

	public void setGrade(Integer grade) {
		this.grade = grade;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getUpdateDate() {
		return updateDate;
	}

	/**
	 * Stores the caller's Date reference without copying, so later changes the caller makes to
	 * that Date show through getUpdateDate.
	 */
	public void setUpdateDate(Date updateDate) {
		this.updateDate = updateDate;
	}
}
