/*
 * Declares an update, a list lookup and a delete for VideoModleRel rows, matched on video ids and
 * a modle id.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.VideoModleRel;

import java.util.List;
import java.util.Map;

/**
 * The list lookup and the delete both take an array of video ids with one modle id. The update
 * takes the row id last, after four Integer settings of the same type, so argument order matters.
 */
public interface VideoModleRelDao extends AbstractDao<VideoModleRel>{

	//根据modleId和videoId修改VideoModleRel
	int updateVideoModleRel(Integer videoModleId,Integer location,Integer isSync,Integer moduleType,Integer id)throws Exception;

	//根据videoIds数组，modleId查询VideoModleRel
	List<Map<String,Object>> getVideoModleRelList(Integer[] videoIds,Integer modleId)throws Exception;
	
	//根据videoIds数组，modleId删除VideoModleRel
	void deleteVideoModleRelList(Integer[] videoIds,Integer modleId)throws Exception;
}
