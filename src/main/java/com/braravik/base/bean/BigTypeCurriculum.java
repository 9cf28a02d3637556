/*
 * Holds a course category's id and display name. It has no mapping annotations, so callers fill it
 * through the setters.
 */
package com.braravik.base.bean;

/**
 * 课程大类(取自数据字典: code 为 typeId, value 为 typeName)
 */
public class BigTypeCurriculum {

	private Integer typeId;

	private String typeName;

	public Integer getTypeId() {
		return typeId;
	}

	public void setTypeId(Integer typeId) {
		this.typeId = typeId;
	}

	public String getTypeName() {
		return typeName;
	}

	public void setTypeName(String typeName) {
		this.typeName = typeName;
	}
}
