/*
 * Caches quiz material for all rooms in one cached hash, SYS_14_MAP, with each entry keyed by room
 * id, "#" and quiz id through StringUtils.unite. Listing and deleting one room's entries have no
 * index of their own. They ask the knowledge-and-quiz service which quiz ids are linked to the
 * room, matched as a lesson plan id, and then look up or remove those keys one at a time.
 */
package com.braravik.base.service.nts.impl;

import com.braravik.base.bean.KnowledgeAndQuizInfo;
import com.braravik.base.bean.QuizInfo;
import com.braravik.base.service.nts.KnowledgeAndQuizInfoService;
import com.braravik.base.service.nts.QuizInfoService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.cache.CacheAccess;
import com.braravik.framework.cache.CacheUtil;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class QuizInfoServiceImpl implements QuizInfoService {
	//cacheKey:SYS_14_MAP 存储所有课堂资料
	@Bean(thisClass = KnowledgeAndQuizInfoServiceImpl.class)
	private KnowledgeAndQuizInfoService knowledgeAndQuizInfoService;
	private CacheAccess<String, QuizInfo> quizInfoMap =CacheUtil.getCacheAccess(RedisAccess.class, String.class, QuizInfo.class);
	@Override
	public QuizInfo getQuizInfo(String quizId, String roomId) throws Exception {
		QuizInfo quizInfo = quizInfoMap.getMapValue("SYS_14_MAP", StringUtils.unite(roomId,"#",quizId));
		return quizInfo;
	}

	
	@Override
	public void putQuizInfo(String quizId, QuizInfo dataInfo, String roomId) throws Exception {
		quizInfoMap.setMapValue("SYS_14_MAP",StringUtils.unite(roomId,"#",quizId), dataInfo);
		
	}

	@Override
	public Map<String, QuizInfo> getDataInfoMap() throws Exception {
		return quizInfoMap.getMap("SYS_14_MAP");
	}

	@Override
	public boolean setDataInfoMap(Map<String, QuizInfo> dataInfoMap) throws Exception {
		return quizInfoMap.setMap("SYS_14_MAP", dataInfoMap);
	}

	@Override
	public boolean delQuizInfoById(String roomId, String quizId) throws Exception {
		return quizInfoMap.removeMapKey("SYS_14_MAP", StringUtils.unite(roomId,"#",quizId));
	}


	@Override
	public List<QuizInfo> getRoomDataInfoListById(String roomId) throws Exception {
		// roomId must parse as an integer, or Integer.parseInt throws NumberFormatException.
		List<KnowledgeAndQuizInfo> knowledgeAndQuizInfos=knowledgeAndQuizInfoService.getKnowledgeAndQuizInfosById(Integer.parseInt(roomId));
		Map<String, QuizInfo> dataInfoMap = getDataInfoMap();
		List<QuizInfo> quizInfos=new ArrayList<>();
		if (dataInfoMap!=null) {
			for (KnowledgeAndQuizInfo knowledgeAndQuizInfo : knowledgeAndQuizInfos) {
				String quizId=knowledgeAndQuizInfo.getQuizId().toString();
				// A linked quiz with no cached entry adds null, so the result has one element per
				// link, and some may be null.
				quizInfos.add(dataInfoMap.get(StringUtils.unite(roomId,"#",quizId)));
			}
		}
		return quizInfos;
	}

	@Override
	public boolean delRoomDataInfoById(String roomId) throws Exception {
		// Removes this room's keys from the shared map one key at a time, leaving other entries
		// untouched.
		List<QuizInfo> list=getRoomDataInfoListById(roomId);
		if (list!=null) {
			for (QuizInfo quizInfo : list) {
				// Skips the nulls added for links without cached material; the key is built from
				// the QuizInfo's own quiz id. The result is true on both branches.
				if (quizInfo!=null) {
					String str=StringUtils.unite(roomId,"#",quizInfo.getQuizId());
					quizInfoMap.removeMapKey("SYS_14_MAP", str);
				}
			}
			return true;
		}else {
			return true;
		}
		
	}

	@Override
	public void addQuizInfoToCache(QuizInfo quizInfo, String roomId) throws Exception {
		// 1.获取QuizInfo 的 id，并删除原缓存中存在的quizinfo
		String quizId = quizInfo.getQuizId();
		// An existing cached entry keeps its other fields and only takes chat records, image URL
		// and blank study pages from the incoming object; with nothing cached, the incoming object
		// is stored as is.
		QuizInfo quizInfoCache = getQuizInfo(quizId, roomId);
		if (quizInfoCache == null) {
			quizInfoCache = quizInfo;
		}
		quizInfoCache.setChatRecords(quizInfo.getChatRecords());
		quizInfoCache.setImageUrl(quizInfo.getImageUrl());
		quizInfoCache.setStudyBlankPages(quizInfo.getStudyBlankPages());
		// Remove and then put under the same roomId#quizId key, so the stored value is replaced.
		delQuizInfoById(roomId, quizId);
		putQuizInfo(quizId, quizInfoCache, roomId);
	}

}
