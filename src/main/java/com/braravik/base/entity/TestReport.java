/*
 * Stores one answer record: which diagnostic test and quiz item it belongs to, the answer text,
 * whether it was judged correct, an explanation and the time used. Fields are independent and set
 * without checks.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 试卷报告（学员答题记录）
 */
public class TestReport extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "test_report_id")
	private Integer testReportId;
	@Entity(columnName = "diag_test_id")
	private Integer diagTestId;
	@Entity(columnName = "quiz_id")
	private Integer quizId;
	@Entity(columnName = "answer")
	private String answer;
	/**
	 * Correctness is an Integer, not a boolean, so it also accepts null and any integer; this
	 * class does not restrict the codes.
	 */
	@Entity(columnName = "is_true")
	private Integer isTrue;
	@Entity(columnName = "answer_desc")
	private String answerDesc;
	/**
	 * Time used is an Integer with no unit stated here; callers must agree on it.
	 */
	@Entity(columnName = "use_time")
	private Integer useTime;

	public Integer getTestReportId() {
		return testReportId;
	}

	public void setTestReportId(Integer testReportId) {
		this.testReportId = testReportId;
	}

	public Integer getDiagTestId() {
		return diagTestId;
	}

	public void setDiagTestId(Integer diagTestId) {
		this.diagTestId = diagTestId;
	}

	public Integer getQuizId() {
		return quizId;
	}

	public void setQuizId(Integer quizId) {
		this.quizId = quizId;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public Integer getIsTrue() {
		return isTrue;
	}

	public void setIsTrue(Integer isTrue) {
		this.isTrue = isTrue;
	}

	public String getAnswerDesc() {
		return answerDesc;
	}

	public void setAnswerDesc(String answerDesc) {
		this.answerDesc = answerDesc;
	}

	public Integer getUseTime() {
		return useTime;
	}

	public void setUseTime(Integer useTime) {
		this.useTime = useTime;
	}
}
