/*
 * Binds the generic AbstractDaoImpl to the EvrUniversitySpecialty entity class, using id as the
 * name of its key column.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrUniversitySpecialtyDao;
import com.braravik.base.entity.EvrUniversitySpecialty;

public class EvrUniversitySpecialtyDaoImpl extends AbstractDaoImpl<EvrUniversitySpecialty> implements EvrUniversitySpecialtyDao{

	@Override
	public Class<EvrUniversitySpecialty> getMyClass() {
		
		return EvrUniversitySpecialty.class;
	}

	@Override
	public String getMyId() {
		
		return "id";
	}

}
