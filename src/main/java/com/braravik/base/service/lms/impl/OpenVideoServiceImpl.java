/*
 * Handles open-class videos through openVideoDao, and most methods forward their arguments
 * unchanged to a matching DAO call. Two build their own statements: querySelectItemByTypeId reads
 * code/value pairs from the ddic table, and deleteOpenVideo runs the delete_open_video stored
 * procedure. The speak and lesson lookups come in plain and "auto" variants, whose difference lies
 * in the DAO.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.OpenVideoDao;
import com.braravik.base.dao.impl.OpenVideoDaoImpl;
import com.braravik.base.entity.OpenVideo;
import com.braravik.base.service.lms.OpenVideoService;
import com.braravik.base.util.Constants;
import com.braravik.framework.beans.Bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 课程视频
 */
public class OpenVideoServiceImpl implements OpenVideoService{
	@Bean(thisClass = OpenVideoDaoImpl.class)
	private OpenVideoDao openVideoDao;

	@Override
	public int addOpenVideo(OpenVideo openVideo) throws Exception{
		return openVideoDao.insertEntityAndReturnId(openVideo);
	}

	@Override
	public int updateOpenVideo(OpenVideo openVideo) throws Exception{
		Map<String,Object> condition = new HashMap<String,Object>();
		condition.put("open_video_id", openVideo.getOpenVideoId());
		// open_video_id, taken from the entity being saved, alone selects the row to update.
		return openVideoDao.updateEntity(openVideo, condition);
	}

	@Override
	public long countClassVideoNumByClassId(Integer openClassId) throws Exception{
		return openVideoDao.countVideoNumByClassId(openClassId);
	}

	@Override
	public OpenVideo findOpenVideoByID(Integer videoId) throws Exception {
		return openVideoDao.findVideoById(videoId);
	}

	@Override
	public OpenVideo findOpenVideoByClassIdAndSpeakIdAndLessionId(Integer classId, Integer speakId, Integer lessionId) throws Exception{
		return openVideoDao.findVideoByClassIdAndSpeakIdAndLessionId(classId,speakId,lessionId);
	}

	@Override
	public List<Object[]> retriveSpeakListByClassId(Integer classId) throws Exception{
		return openVideoDao.retriveSpeakListByClassId(classId);
	}

	@Override
	public List<Object[]> autoRetriveSpeakListByClassId(Integer classId) throws Exception{
		return openVideoDao.autoRetriveSpeakListByClassId(classId);
	}

	@Override
	public List<Object[]> retriveLessionListByClassIdAndSpeakId(Integer classId, Integer speakId) throws Exception{
		return openVideoDao.retriveLessionListByClassIdAndSpeakId(classId,speakId);
	}

	@Override
	public List<Object[]> autoRetriveLessionListByClassIdAndSpeakId(Integer classId, Integer speakId) throws Exception {
		return openVideoDao.autoRetriveLessionListByClassIdAndSpeakId(classId, speakId);
	}

	@Override
	public List<Object[]> querySelectItemByTypeId(String typeId) throws Exception {
		// Returns [code, value] rows for one dictionary type, sorted by code ascending so option
		// lists keep a stable order.
		StringBuffer sql = new StringBuffer();
		sql.append("  select code,value from  ddic   ");
		sql.append("  where type = ? ");
		sql.append("  order by code asc  ");
		Object[] params = {typeId};
		return openVideoDao.getList(sql.toString(), params);
	}

	@Override
	public int deleteOpenVideo(OpenVideo openVideo) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" { call delete_open_video(?,?,?)}");//用存储过程，传三个参数
		// The three values bind in order to the procedure's three placeholders: the video id,
		// Constants.NUM_ZERO and the literal "@rt".
		Object[] params = {openVideo.getOpenVideoId(),Constants.NUM_ZERO,"@rt"};
		openVideoDao.executeCall(sql.toString(), params);
		// The procedure's outcome is not read, so callers get 0.
		return 0;
	}
	
}
