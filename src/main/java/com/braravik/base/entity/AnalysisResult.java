/*
 * Holds one evaluation analysis result: a diag_test_id, a type string, a professional integer and
 * a Double score, each tied to its column by @Entity and reached through pass-through accessors.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 测评分析结果 */
public class AnalysisResult extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serialization version so serialized instances stay compatible.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Unlike the other entities here it has no *_id field of its own; diag_test_id is its only id
	 * column.
	 */
	@Entity(columnName = "diag_test_id")
	private Integer diagTestId;
	@Entity(columnName = "type")
	private String type;
	@Entity(columnName = "professional")
	private Integer professional;
	@Entity(columnName = "score")
	private Double score;

	public Integer getDiagTestId() {
		return diagTestId;
	}

	public void setDiagTestId(Integer diagTestId) {
		this.diagTestId = diagTestId;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public Integer getProfessional() {
		return professional;
	}

	public void setProfessional(Integer professional) {
		this.professional = professional;
	}

	public Double getScore() {
		return score;
	}

	public void setScore(Double score) {
		this.score = score;
	}
}
