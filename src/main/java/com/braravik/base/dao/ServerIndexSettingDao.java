/*
 * Declares two reads of TrottingHorse lists and one update that stores a title and content
 * together with the updater.
 */
package com.braravik.base.dao;

import com.braravik.framework.database.dao.Dao;

import java.util.List;

public interface ServerIndexSettingDao extends Dao<Object>{

	public List<?> findFirstTrottingHorse() throws Exception;

	public int updateTrottingHorse(String updater,String title,String content) throws Exception;

	public List<?> findFreeTrottingHorse() throws Exception;
}
