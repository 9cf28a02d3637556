/*
 * Adds one insert of a SupervisorWeight tied to a supervisorId, returning an int, to the generic
 * entity Dao.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.SupervisorWeight;
import com.braravik.framework.database.dao.Dao;

public interface SupervisorWeightDao extends Dao<SupervisorWeight> {

    int addSupervisorWeight(SupervisorWeight supervisorWeight,int supervisorId) throws Exception;


}
