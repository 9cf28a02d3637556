package com.braravik.base.dao;

import com.braravik.base.entity.OpenClass;
import com.braravik.framework.database.dao.Dao;

/**
 * 直播课dao
 */
public interface OpenClassDao extends Dao<OpenClass>{
	
}
