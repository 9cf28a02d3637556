package com.braravik.base.service.nts;

import com.braravik.base.bean.QuizInfo;

import java.util.List;
import java.util.Map;

/**
 * Each QuizInfo is cached under the key roomId#quizId, so the same quiz id can carry different
 * data in each room. Room ids must be numeric strings, because the room-wide methods parse them as
 * integers.
 */
public interface QuizInfoService {
	/**
	 * 获取指定的QuizInfo
	 * @param quizId
	 * @param roomId
	 * @return
	 * @throws Exception
	 */
	QuizInfo getQuizInfo(String quizId, String roomId) throws Exception;
	/**
	 * 存储QuizInfo
	 * @param QuizId
	 * @param dataInfo
	 * @param roomId
	 * @throws Exception
	 */
	void putQuizInfo(String QuizId, QuizInfo dataInfo, String roomId) throws Exception;
	/**
	 * 获取全部QuizInfo
	 * @return
	 * @throws Exception
	 */
	Map<String, QuizInfo> getDataInfoMap() throws Exception;
	/**
	 * 存储全部QuizInfo
	 * @param dataInfoMap
	 * @return
	 * @throws Exception
	 */
	boolean setDataInfoMap(Map<String, QuizInfo> dataInfoMap) throws Exception;
	
	/**
	 * 可用于删除某条QuizInfo
	 * @param roomId
	 * @param quizId
	 * @return
	 * @throws Exception
	 */
	boolean delQuizInfoById(String roomId, String quizId) throws Exception;
	
	/**
	 * 获取指定房间id的QuizInfo的集合
	 * @param roomId
	 * @return
	 * @throws Exception
	 */
	List<QuizInfo> getRoomDataInfoListById(String roomId) throws Exception;
	
	/**
	 * 可用于删除某个房间的所有QuizInfo
	 * @param roomId
	 * @return
	 * @throws Exception
	 */
	boolean delRoomDataInfoById(String roomId) throws Exception;
	
	/**
	 * 添加quizInfo 到缓存
	 * @param quizInfo
	 * @param roomId
	 * @throws Exception
	 */
	public void addQuizInfoToCache(QuizInfo quizInfo, String roomId) throws Exception;
}
