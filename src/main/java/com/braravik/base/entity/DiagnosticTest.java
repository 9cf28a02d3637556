/*
 * Holds one diagnostic test of a student: student, teacher and paper ids, test and start times, a
 * status, the time used, counts named trueCount and totalCount, and a delete flag. Fields carry
 * column names through @Entity, and getters and setters pass values straight through.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 诊断测验 */
public class DiagnosticTest extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "diag_test_id")
	private Integer diagTestId;
	@Entity(columnName = "student_id")
	private Integer studentId;
	@Entity(columnName = "by_teacher")
	private Integer byTeacher;
	@Entity(columnName = "test_paper_id")
	private Integer testPaperId;
	@Entity(columnName = "test_time")
	private Date testTime;
	@Entity(columnName = "status")
	private Integer status;
	@Entity(columnName = "start_time")
	private Date startTime;
	/**
	 * useTime is a bare Integer with no unit given in this class; the unit is whatever the writer
	 * stores.
	 */
	@Entity(columnName = "use_time")
	private Integer useTime;
	/**
	 * No ratio is derived here; a caller dividing trueCount by totalCount must handle null and a
	 * zero total, and Integer division truncates, so 8 / 10 gives 0 unless converted to double
	 * first, which gives 0.8.
	 */
	@Entity(columnName = "true_count")
	private Integer trueCount;
	@Entity(columnName = "total_count")
	private Integer totalCount;
	/**
	 * The delete flag is only a stored number; this class removes nothing itself.
	 */
	@Entity(columnName = "delete_flag")
	private Integer deleteFlag;

	public Integer getDiagTestId() {
		return diagTestId;
	}

	public void setDiagTestId(Integer diagTestId) {
		this.diagTestId = diagTestId;
	}

	public Integer getStudentId() {
		return studentId;
	}

	public void setStudentId(Integer studentId) {
		this.studentId = studentId;
	}

	public Integer getByTeacher() {
		return byTeacher;
	}

	public void setByTeacher(Integer byTeacher) {
		this.byTeacher = byTeacher;
	}

	public Integer getTestPaperId() {
		return testPaperId;
	}

	public void setTestPaperId(Integer testPaperId) {
		this.testPaperId = testPaperId;
	}

	public Date getTestTime() {
		return testTime;
	}

	public void setTestTime(Date testTime) {
		this.testTime = testTime;
	}

	public Integer getStatus() {
		return status;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}

	public Date getStartTime() {
		return startTime;
	}

	public void setStartTime(Date startTime) {
		this.startTime = startTime;
	}

	public Integer getUseTime() {
		return useTime;
	}

	public void setUseTime(Integer useTime) {
		this.useTime = useTime;
	}

	public Integer getTrueCount() {
		return trueCount;
	}

	public void setTrueCount(Integer trueCount) {
		this.trueCount = trueCount;
	}

	public Integer getTotalCount() {
		return totalCount;
	}

	public void setTotalCount(Integer totalCount) {
		this.totalCount = totalCount;
	}

	public Integer getDeleteFlag() {
		return deleteFlag;
	}

	public void setDeleteFlag(Integer deleteFlag) {
		this.deleteFlag = deleteFlag;
	}
}
