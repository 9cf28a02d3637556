/*
 * Exposes only the generic AbstractDao operations, typed to TeacherSubjectRel.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TeacherSubjectRel;

public interface TeacherSubjectRelDao extends AbstractDao<TeacherSubjectRel> {
}
