/*
 * Holds one open-class record, mapped column by column through @Entity annotations. It stores the
 * id, name and sub-name, image and description text, a group number, date-period text, and integer
 * grade, status and praise values. The accessors only read and assign, so grade and praise never
 * change on their own; callers set the new values.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

public class OpenClass extends AbstractEntity implements Cloneable,Serializable {

	private static final long serialVersionUID = 1L;
	
	/**
	 * 公开课id
	 */
	@Entity(columnName="open_class_id")
	private Integer openClassId;

	/**
	 * 公开课名称
	 */
	@Entity(columnName="open_class_name")
	private String openClassName;

	/**
	 * 公开课后名称
	 */
	@Entity(columnName="open_class_subname")
	private String openClassSubname;

	/**
	 * 公开课图片
	 */
	@Entity(columnName="class_image")
	private String classImage;

	/**
	 * 累计人数
	 */
	@Entity(columnName="grade")
	private Integer grade;

	/**
	 * 公开课描述
	 */
	@Entity(columnName="description")
	private String description;

	/**
	 * Status code as Integer, with no values defined here; null until set.
	 */
	@Entity(columnName="status")
	private Integer status;

	/**
	 * 入群号码
	 */
	@Entity(columnName="group_num")
	private String groupNum;

	/**
	 * 时间周期
	 */
	@Entity(columnName="class_date_time")
	private String classDateTime;

	/**
	 * 点赞
	 */
	@Entity(columnName="praise")
	private Integer praise;

	public Integer getOpenClassId() {
		return openClassId;
	}

	public void setOpenClassId(Integer openClassId) {
		this.openClassId = openClassId;
	}

	public String getOpenClassName() {
		return openClassName;
	}

	public void setOpenClassName(String openClassName) {
		this.openClassName = openClassName;
	}

	public String getOpenClassSubname() {
		return openClassSubname;
	}

	public void setOpenClassSubname(String openClassSubname) {
		this.openClassSubname = openClassSubname;
	}

	public String getClassImage() {
		return classImage;
	}

	public void setClassImage(String classImage) {
		this.classImage = classImage;
	}

	public Integer getGrade() {
		return grade;
	}

	public void setGrade(Integer grade) {
		this.grade = grade;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public String getGroupNum() {
		return groupNum;
	}

	public void setGroupNum(String groupNum) {
		this.groupNum = groupNum;
	}

	public String getClassDateTime() {
		return classDateTime;
	}

	public void setClassDateTime(String classDateTime) {
		this.classDateTime = classDateTime;
	}

	public Integer getPraise() {
		return praise;
	}

	/**
	 * Replaces the stored value; there is no increment method. Adding one praise means reading
	 * getPraise, adding 1 and setting the result, and a null praise must be handled before the
	 * addition.
	 */
	public void setPraise(Integer praise) {
		this.praise = praise;
	}

	@Override
	protected OpenClass clone() throws CloneNotSupportedException {
		// All fields are String or Integer, so a field-by-field copy leaves no shared mutable
		// state between the copy and the original.
		OpenClass result = (OpenClass) super.clone();
		return result;
	}
	
}
