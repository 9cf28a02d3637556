/*
 * Open-class video access on the framework Dao: counting videos in a class, finding one by id or
 * by class, speaker and lesson, and listing speakers and lessons as Object[] rows.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.OpenVideo;
import com.braravik.framework.database.dao.Dao;

import java.util.List;

public interface OpenVideoDao extends Dao<OpenVideo>{
	/**
	 * The count comes back as a long.
	 */
	public long countVideoNumByClassId(Integer classId) throws Exception ;
	public OpenVideo findVideoById(Integer vid) throws Exception ;
	public OpenVideo findVideoByClassIdAndSpeakIdAndLessionId(Integer classId,Integer spid,Integer lid) throws Exception ;
	public List<Object[]> retriveSpeakListByClassId(Integer classId) throws Exception ;
	public List<Object[]> retriveLessionListByClassIdAndSpeakId(Integer classId,Integer spid) throws Exception ;
	/**
	 * The auto variants take the same arguments as the retrieve pair above and also return
	 * Object[] rows.
	 */
	public List<Object[]>  autoRetriveSpeakListByClassId(Integer classId)throws Exception ;
	public List<Object[]>  autoRetriveLessionListByClassIdAndSpeakId(Integer classId, Integer speakerId)throws Exception ;
}
