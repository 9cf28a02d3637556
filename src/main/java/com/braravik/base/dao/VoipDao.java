/*
 * Declares voice-record storage, adding a fetch of the whole Voip list to Dao.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.Voip;
import com.braravik.framework.database.dao.Dao;

import java.util.List;

/**
 * 语音表<br>
 */
public interface VoipDao extends Dao<Voip> {
	public List<Voip> getVoipList()throws Exception;
}
