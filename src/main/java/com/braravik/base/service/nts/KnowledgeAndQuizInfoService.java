package com.braravik.base.service.nts;

import com.braravik.base.bean.KnowledgeAndQuizInfo;

import java.util.List;
import java.util.Map;

/**
 * Entries for all rooms are kept together. A roomId argument is matched against each entry's
 * lesson plan id, so room ids and lesson plan ids must be the same numbers.
 */
public interface KnowledgeAndQuizInfoService {
	/**
	 * 获取全部KnowledgeAndQuizInfo
	 * @return
	 * @throws Exception
	 */
	List<KnowledgeAndQuizInfo> getKnowledgeAndQuizs() throws Exception;
	/**
	 * 存储一组KnowledgeAndQuizInfo
	 * @param k
	 * @param roomId
	 * @throws Exception
	 */
	void setKnowledgeAndQuizs(List<KnowledgeAndQuizInfo> k,Integer roomId) throws Exception;
	/**
	 * 根据roomId 获取KnowledgeAndQuizInfo
	 * @param roomId
	 * @return
	 * @throws Exception
	 */
	List<KnowledgeAndQuizInfo> getKnowledgeAndQuizInfosById(Integer roomId) throws Exception;
	/**
	 * 清除某个房间的KnowledgeAndQuizInfo
	 * @param roomId
	 * @return
	 * @throws Exception
	 */
	boolean delKnowledgeAndQuizInfosById(Integer roomId) throws Exception;
	/**
	 * 查询指定KnowledgeAndQuizInfo
	 * @param roomId
	 * @param quizId
	 * @return
	 * @throws Exception
	 */
	KnowledgeAndQuizInfo getKnowledgeAndQuizInfoByRoomIdAndQuizId(Integer roomId,Integer quizId) throws Exception;
	
	/**
	 * 获取知识点与题目 map key:knowledgeId+#+knowledgeName value:quizId
	 * @param roomId
	 * @return
	 * @throws Exception
	 */
	Map<String, List<Integer>> getKnowledgeIdAndQuizId(Integer roomId) throws Exception;
}
