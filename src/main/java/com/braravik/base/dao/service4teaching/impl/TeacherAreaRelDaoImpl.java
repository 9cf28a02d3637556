/*
 * Binds the generic AbstractDaoImpl to TeacherAreaRel rows, keyed by the id column.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4teaching.TeacherAreaRelDao;
import com.braravik.base.entity.TeacherAreaRel;

public class TeacherAreaRelDaoImpl extends AbstractDaoImpl<TeacherAreaRel> implements TeacherAreaRelDao {

	@Override
	public Class<TeacherAreaRel> getMyClass() {
		return TeacherAreaRel.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

}
