/*
 * Keeps knowledge-point-to-quiz links for all lesson plans in one cached list under SYS_15_LIST.
 * Queries load that whole list and filter it in memory by lesson plan id. Saving for one plan
 * first strips that plan's old entries and then stores what remains plus the new entries, so every
 * save is a read-modify-write of the shared list.
 */
package com.braravik.base.service.nts.impl;

import com.braravik.base.bean.KnowledgeAndQuizInfo;
import com.braravik.base.service.nts.KnowledgeAndQuizInfoService;
import com.braravik.framework.cache.CacheAccess;
import com.braravik.framework.cache.CacheUtil;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeAndQuizInfoServiceImpl implements KnowledgeAndQuizInfoService {
	//cacheKey:SYS_15_LIST  List<knowledgeAndQuizInfo> 存储知识点与quizid
	private CacheAccess<String, KnowledgeAndQuizInfo> KnowledgeAndQuizs =CacheUtil.getCacheAccess(RedisAccess.class, String.class, KnowledgeAndQuizInfo.class);

	@Override
	public List<KnowledgeAndQuizInfo> getKnowledgeAndQuizs() throws Exception {
		return KnowledgeAndQuizs.getList("SYS_15_LIST");
	}
	@Override
	public void setKnowledgeAndQuizs(List<KnowledgeAndQuizInfo> list, Integer lessonPlanId)  throws Exception{
		// delKnowledgeAndQuizInfosById returns true only when other plans' entries remain and were
		// saved; on false the list was absent or was just removed, so the new entries become the
		// whole list.
		boolean flag=delKnowledgeAndQuizInfosById(lessonPlanId);
		if (flag) {
			// Reloaded after the delete so the appended list starts from the pruned entries, not
			// the old ones.
			List<KnowledgeAndQuizInfo> tmpList=KnowledgeAndQuizs.getList("SYS_15_LIST");
			tmpList.addAll(list);
			KnowledgeAndQuizs.setList("SYS_15_LIST", tmpList);
		}else {
			KnowledgeAndQuizs.setList("SYS_15_LIST", list);
		}
		
	}
	@Override
	public List<KnowledgeAndQuizInfo> getKnowledgeAndQuizInfosById(Integer lessonPlanId) throws Exception {
		List<KnowledgeAndQuizInfo> list = KnowledgeAndQuizs.getList("SYS_15_LIST");
		List<KnowledgeAndQuizInfo> knowledgeAndQuizInfos=new ArrayList<>();
		if (list!=null) {
			for (KnowledgeAndQuizInfo knowledgeAndQuizInfo : list) {
				// The argument is compared with each entry's lesson plan id; an empty list, not
				// null, comes back when nothing matches or no list is cached.
				if (knowledgeAndQuizInfo.getLessonPlanId().equals(lessonPlanId)) {
					knowledgeAndQuizInfos.add(knowledgeAndQuizInfo);
				}
			}
		}
		return knowledgeAndQuizInfos;
	}
	@Override
	public boolean delKnowledgeAndQuizInfosById(Integer lessonPlanId) throws Exception {
		List<KnowledgeAndQuizInfo> tmplist=KnowledgeAndQuizs.getList("SYS_15_LIST");
		List<KnowledgeAndQuizInfo> list=new ArrayList<>();
		if (tmplist!=null) {
			for (KnowledgeAndQuizInfo knowledgeAndQuizInfo : tmplist) {
				if (!knowledgeAndQuizInfo.getLessonPlanId().equals(lessonPlanId)) {
					list.add(knowledgeAndQuizInfo);
				}
			}
			// If every entry belonged to this plan the pruned list is empty, so the key is removed
			// and false is returned.
			if (list.size()>0) {
				return KnowledgeAndQuizs.setList("SYS_15_LIST", list);
			}
			KnowledgeAndQuizs.removeList("SYS_15_LIST");
			return false;
		}else {
			return false;
		}
	}
	@Override
	public KnowledgeAndQuizInfo getKnowledgeAndQuizInfoByRoomIdAndQuizId(Integer roomId, Integer quizId)
			throws Exception {
		List<KnowledgeAndQuizInfo> knowledgeAndQuizInfos=getKnowledgeAndQuizInfosById(roomId);
		for (KnowledgeAndQuizInfo knowledgeAndQuizInfo : knowledgeAndQuizInfos) {
			// Returns the first match in list order, or null when the quiz is not linked to this
			// plan.
			if (knowledgeAndQuizInfo.getQuizId().equals(quizId)) {
				return knowledgeAndQuizInfo;
			}
		}
		return null;
	}
	@Override
	public Map<String, List<Integer>> getKnowledgeIdAndQuizId(Integer roomId) throws Exception {
		List<KnowledgeAndQuizInfo> knowledgeAndQuizInfos=getKnowledgeAndQuizInfosById(roomId);
		Map<String, List<Integer>>  map=new LinkedHashMap<>();
		for (KnowledgeAndQuizInfo k : knowledgeAndQuizInfos) {
			Integer knowledgeId = k.getKnowledgeId();
			String  knowledgeName=k.getKnowledgeName();
			// Entries with the same knowledge id and name share one key, and LinkedHashMap keeps
			// first-seen order: entries (k1,q5),(k2,q6),(k1,q7) give the k1 key [5,7] and then the
			// k2 key [6].
			String unite = StringUtils.unite(knowledgeId,"#",knowledgeName);
			List<Integer>list = map.get(unite);
			if (list==null) {
				list=new ArrayList<>();
				map.put(unite, list);
			}
			list.add(k.getQuizId());
		}
		
		return map;
	}
}
