/*
 * Binds the generic AbstractDaoImpl base to the TeacherSubjectRel entity and gives "id" as its
 * identifier field, the two values the base class asks each subclass to supply.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4teaching.TeacherSubjectRelDao;
import com.braravik.base.entity.TeacherSubjectRel;

/** 教师科目关系接口实现
 */
public class TeacherSubjectRelDaoImpl extends AbstractDaoImpl<TeacherSubjectRel> implements TeacherSubjectRelDao {

	@Override
	public Class<TeacherSubjectRel> getMyClass() {
		return TeacherSubjectRel.class;
	} 

	@Override
	public String getMyId() {
		return "id";
	}

	
}
