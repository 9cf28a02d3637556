/*
 * Holds one record of seven nullable fields, each bound by its @Entity annotation to the column
 * named there, with plain getters and setters that do no checking.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;
import java.util.Date;

/** 知识点审核记录 */
public class KnowledgeCheck extends AbstractEntity implements Cloneable, Serializable {

	/**
	 * Fixed serial ID, so older serialized copies still load after a field is added.
	 */
	private static final long serialVersionUID = 1L;

	@Entity(columnName = "Id")
	private Integer id;

	@Entity(columnName = "knowledge_id")
	private Integer knowledgeId;

	@Entity(columnName = "content")
	private String content;

	/**
	 * type is an unconstrained Integer; the setter accepts any value, including null.
	 */
	@Entity(columnName = "type")
	private Integer type;

	/**
	 * createman and checkMan are independent Integers; nothing here requires them to differ or
	 * both to be set.
	 */
	@Entity(columnName = "createman")
	private Integer createman;

	@Entity(columnName = "check_man")
	private Integer checkMan;

	/**
	 * createtime is a mutable Date shared by reference through its getter and setter.
	 */
	@Entity(columnName = "createtime")
	private Date createtime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getKnowledgeId() {
		return knowledgeId;
	}

	public void setKnowledgeId(Integer knowledgeId) {
		this.knowledgeId = knowledgeId;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public Integer getType() {
		return type;
	}

	public void setType(Integer type) {
		this.type = type;
	}

	public Integer getCreateman() {
		return createman;
	}

	public void setCreateman(Integer createman) {
		this.createman = createman;
	}

	public Integer getCheckMan() {
		return checkMan;
	}

	public void setCheckMan(Integer checkMan) {
		this.checkMan = checkMan;
	}

	public Date getCreatetime() {
		return createtime;
	}

	public void setCreatetime(Date createtime) {
		this.createtime = createtime;
	}
}
