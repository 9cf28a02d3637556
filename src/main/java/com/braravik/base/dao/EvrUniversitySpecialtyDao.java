/*
 * Binds AbstractDao to EvrUniversitySpecialty and adds no methods of its own.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.EvrUniversitySpecialty;

public interface EvrUniversitySpecialtyDao extends AbstractDao<EvrUniversitySpecialty>  {

}
