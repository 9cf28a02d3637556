/*
 * Links a role id to a subject id; unlike the role-menu link it has no id field of its own, so the
 * pair of ids is the only data it carries.
 */
package com.braravik.base.entity;

import com.braravik.framework.beans.entity.AbstractEntity;
import com.braravik.framework.beans.entity.Entity;

import java.io.Serializable;

/**
 * 角色科目关联
 */
public class SysRoleSubject extends AbstractEntity implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;

	@Entity(columnName = "role_id")
	private Integer roleId;
	@Entity(columnName = "subject_id")
	private Integer subjectId;

	public Integer getRoleId() {
		return roleId;
	}

	public void setRoleId(Integer roleId) {
		this.roleId = roleId;
	}

	public Integer getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(Integer subjectId) {
		this.subjectId = subjectId;
	}
}
