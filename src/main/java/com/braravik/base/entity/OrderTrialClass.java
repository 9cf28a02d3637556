/*
 * Holds an order id and a subjectIds string, each mapped to a column through @Entity, with plain
 * accessors.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 试听课订单 */
public class OrderTrialClass extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "order_id")
	private Integer orderId;

	/**
	 * subjectIds is a single String, not a list; this class neither splits nor validates it.
	 */
	@Entity(columnName = "subject_ids")
	private String subjectIds;

	public Integer getOrderId() {
		return orderId;
	}

	public void setOrderId(Integer orderId) {
		this.orderId = orderId;
	}

	public String getSubjectIds() {
		return subjectIds;
	}

	public void setSubjectIds(String subjectIds) {
		this.subjectIds = subjectIds;
	}
}
