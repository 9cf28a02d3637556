/*
 * Adds lookup by an int id and deletion by a boxed Integer id to the generic Dao for RevtPlanTime.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.RevtPlanTime;
import com.braravik.framework.database.dao.Dao;

public interface RevtPlanTimeDao extends Dao<RevtPlanTime> {

    public RevtPlanTime findRevtPlanById(int tsp) throws Exception;
    
    public void deleteRevtPlan(Integer tsp) throws Exception;
}
