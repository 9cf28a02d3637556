/*
 * Declares video record reads, inserts, updates and deletes by subject, knowledge id, video ids or
 * user, plus the generic Videoinfo operations.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.Videoinfo;

import java.util.List;
import java.util.Map;

/**
 * getVideoRecords pages with a PageResult of Videoinfo and returns typed Videoinfo objects. The
 * other reads return string-keyed maps. deleteVideoInfo takes a status with the video id, and like
 * the other writes it returns an int.
 */
public interface VideoInfoDao extends AbstractDao<Videoinfo>{
	
	//根据videoId修改VideoInfo
	int updateVideoInfoIsUser(Integer videoId,Integer isUser)throws Exception;

	//根据subjectId，knowledgeId查询视频对象及相并联关同
	List<Map<String,Object>> getVideosByKnowledgeId(Integer subjectId,Integer knowledgeId)throws Exception;

	//根据videoIds数组查询视频对象
	List<Map<String,Object>> getVideosByIds(Integer[] videoIds)throws Exception;

	//根据modleId修改Videoinfo视频表里的知识点点击进入的前三次动作的名称
	int updateVideosBymodleId(Integer modleId)throws Exception;

	//根据userId查询所有的修改记录
	List<Videoinfo> getVideoRecords(Integer userId, PageResult<Videoinfo> page)throws Exception;

	//添加视频
	int addVideoInfoToDatabase(Integer subjectId, Integer knowledgeId, String videoTimeName, String videoImage, String videoLogo, String mp4, String description)throws Exception;

	//修改视频
	int updateVideoInfo(Integer id, Integer subjectId, String title, String one, String two, String three)throws Exception;

	//删除视频
	int deleteVideoInfo(Integer videoId,Integer status)throws Exception;

}
