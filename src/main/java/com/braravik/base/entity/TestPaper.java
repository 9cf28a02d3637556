/*
 * Describes one test paper: its id, a separate text number, the curriculum plan and subject it
 * belongs to, name, description, creator, creation date and status. Values go in and out through
 * getter and setter pairs with no checks, and every field starts null.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/**
 * 试卷
 */
public class TestPaper extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Numeric key, while test_paper_no below is a String, so the two are separate identifiers and
	 * neither is derived from the other here.
	 */
	@Entity(columnName = "test_paper_id")
	private Integer testPaperId;
	@Entity(columnName = "test_paper_no")
	private String testPaperNo;
	@Entity(columnName = "curr_plan_id")
	private Integer currPlanId;
	@Entity(columnName = "subject_id")
	private Integer subjectId;
	@Entity(columnName = "test_paper_name")
	private String testPaperName;
	@Entity(columnName = "description")
	private String description;
	/**
	 * Creator is held as an Integer id, not a name.
	 */
	@Entity(columnName = "create_person")
	private Integer createPerson;
	/**
	 * The Date is stored and returned by reference, so changing the returned object changes this
	 * paper.
	 */
	@Entity(columnName = "create_date")
	private Date createDate;
	/**
	 * Status is an Integer code with no validation here.
	 */
	@Entity(columnName = "status")
	private Integer status;

	public Integer getTestPaperId() {
		return testPaperId;
	}

	public void setTestPaperId(Integer testPaperId) {
		this.testPaperId = testPaperId;
	}

	public String getTestPaperNo() {
		return testPaperNo;
	}

	public void setTestPaperNo(String testPaperNo) {
		this.testPaperNo = testPaperNo;
	}

	public Integer getCurrPlanId() {
		return currPlanId;
	}

	public void setCurrPlanId(Integer currPlanId) {
		this.currPlanId = currPlanId;
	}

	public Integer getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Integer subjectId) {
		this.subjectId = subjectId;
	}

	public String getTestPaperName() {
		return testPaperName;
	}

	public void setTestPaperName(String testPaperName) {
		this.testPaperName = testPaperName;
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
