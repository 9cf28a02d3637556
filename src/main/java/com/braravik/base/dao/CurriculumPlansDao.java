/*
 * Declares one boolean check by CurriculumPlans id on top of the generic Dao.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.CurriculumPlans;
import com.braravik.framework.database.dao.Dao;

public interface CurriculumPlansDao extends Dao<CurriculumPlans>{
	public boolean checkIsNotUpgrade(Integer id)throws Exception;
}
