/*
 * Holds one statistics row: a payload kept as raw JSON text in dataJson, plus an Integer type and
 * a String mark, each bound to its column by @Entity.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/** 统计数据 */
public class StatisticsData extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * dataJson is never parsed here; callers serialize and parse it themselves.
	 */
	@Entity(columnName = "data_json")
	private String dataJson;

	@Entity(columnName = "type")
	private Integer type;

	@Entity(columnName = "mark")
	private String mark;

	public String getDataJson() {
		return dataJson;
	}

	public void setDataJson(String dataJson) {
		this.dataJson = dataJson;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public String getMark() {
		return mark;
	}

	public void setMark(String mark) {
		this.mark = mark;
	}
}
