/*
 * Declares the handling of OpenVideo records and of the class, speak and lession choice lists
 * around them. Entity writes return int, the per-class count returns long, and the choice lists
 * return raw Object array rows.
 */
package com.braravik.base.service.lms;

import com.braravik.base.entity.OpenVideo;

import java.util.List;

public interface OpenVideoService {
	public int addOpenVideo(OpenVideo openVideo) throws Exception;
	public int updateOpenVideo(OpenVideo openVideo) throws Exception;
	public long countClassVideoNumByClassId(Integer id) throws Exception;
	public OpenVideo findOpenVideoByID(Integer id)throws Exception;
	public OpenVideo findOpenVideoByClassIdAndSpeakIdAndLessionId(Integer classId, Integer speakId,Integer lessionId) throws Exception;
	public List<Object[]> retriveSpeakListByClassId(Integer classId) throws Exception;
	/**
	 * Each retrive method has an auto counterpart with the same parameters and return type.
	 */
	public List<Object[]> autoRetriveSpeakListByClassId(Integer classId) throws Exception;
	public List<Object[]> retriveLessionListByClassIdAndSpeakId(Integer classId,Integer speakId) throws Exception;
	public List<Object[]> autoRetriveLessionListByClassIdAndSpeakId(Integer classId,Integer speakId) throws Exception;
	/**
	 * Takes the type id as a String, unlike the Integer ids of the other lookups here.
	 */
	public List<Object[]> querySelectItemByTypeId(String typeId) throws Exception;
	public int deleteOpenVideo(OpenVideo openVideo)throws Exception;
}
