/*
 * Declares a boolean check on a ChangeLession entity and a lookup of one by id.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.ChangeLession;
import com.braravik.framework.database.dao.Dao;

public interface ChangeLessionDao extends Dao<ChangeLession>{
	public boolean isCheckedInfo(ChangeLession changeLession)throws Exception;
	public ChangeLession getChangeLessionById(Integer id)throws Exception;
}
