/*
 * Holds two nullable fields, an Integer jobId and a String jobName, each bound by its @Entity
 * annotation to the column named there, with plain accessors and no logic.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 定时任务 */
public class Job extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial ID, so older serialized copies stay loadable.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "job_id")
	private Integer jobId;

	@Entity(columnName = "job_name")
	private String jobName;

	public Integer getJobId() {
		return jobId;
	}

	public void setJobId(Integer jobId) {
		this.jobId = jobId;
	}

	public String getJobName() {
		return jobName;
	}

	public void setJobName(String jobName) {
		this.jobName = jobName;
	}
}
