package com.braravik.base.bean;

import com.braravik.framework.cache.CacheAccess;
import com.braravik.framework.cache.CacheUtil;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework3rd.cache.RedisAccess;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Description: 房间
 */
public class Room implements Cloneable, Serializable {

	private static final long serialVersionUID = 1L;
	/*房间id*/
	private String roomId;
	private String model;
	/*用户信息索引，key: userId, value: sessionId*/
	private Map<String, String> users = new HashMap<>();
	/*考题选中关系map*/
	private Map<String,String> quizIdMap = new HashMap<>();
	/*学习时间map*/
	private Map<String,String> studyTimeMap = new HashMap<>();
	/*考题信息缓存，key: roomId#quizId*/
	private transient CacheAccess<String, QuizInfo> quizInfoMap;
	/*知识点与考题信息缓存*/
	private transient CacheAccess<String, KnowledgeAndQuizInfo> KnowledgeAndQuizs;
	
	/**
	 * 初始化缓存访问
	 */
	public void init() {
		// The cache fields are transient. After construction or deserialisation they stay null
		// until init runs, and every cache-backed method throws NullPointerException before then.
		this.quizInfoMap = CacheUtil.getCacheAccess(RedisAccess.class, String.class, QuizInfo.class);
		this.KnowledgeAndQuizs = CacheUtil.getCacheAccess(RedisAccess.class, String.class, KnowledgeAndQuizInfo.class);
		
	}

	/**
	 * 获取quizInfo<br>
	 * @param quizId 考题ID
	 * @return
	 */
	public QuizInfo getQuizInfo(String quizId) {
		// The key joins roomId and quizId with "#", so room "r1" and quiz "q7" give "r1#q7" inside
		// the shared SYS_14_MAP.
		return (QuizInfo) quizInfoMap.getMapValue("SYS_14_MAP", StringUtils.unite(roomId,"#",quizId));
	}

	/**
	 * 设置quizInfo<br>
	 * @param quizId 考题ID
	 * @param dataInfo
	 */
	public void putQuizInfo(String quizId, QuizInfo dataInfo) {
		quizInfoMap.setMapValue("SYS_14_MAP", StringUtils.unite(roomId,"#",quizId), dataInfo);
	}

	/**获取 KnowledgeAndQuizs 的值 
	 *    
	 * @return KnowledgeAndQuizs   
	 */
	public List<KnowledgeAndQuizInfo> getKnowledgeAndQuizs() {
		// The list key has no roomId in it, so every Room reads and writes the same SYS_15_LIST.
		return KnowledgeAndQuizs.getList("SYS_15_LIST");
	}

	
	/**
	 * 设置 KnowledgeAndQuizs   
	 * @param knowledgeAndQuizs
	 */
	public void setKnowledgeAndQuizs(List<KnowledgeAndQuizInfo> knowledgeAndQuizs) {
		KnowledgeAndQuizs.setList("SYS_15_LIST",knowledgeAndQuizs);
	}

	/**
	 * 获取dataInfoMap<br>
	 * @return
	 */
	public Map<String, QuizInfo> getDataInfoMap() {
		// SYS_14_MAP is not scoped by room, so this returns entries for all rooms. Only the
		// roomId# prefix in each key tells them apart.
		return quizInfoMap.getMap("SYS_14_MAP");
	}

	/**
	 * 设置dataInfoMap<br>
	 * @param dataInfoMap
	 */
	public void setDataInfoMap(Map<String, QuizInfo> dataInfoMap) {
		// The whole map is written at once. Keys must already be in roomId#quizId form, or
		// getQuizInfo will not find them.
		this.quizInfoMap.setMap("SYS_14_MAP",dataInfoMap);
	}

	/**  
	 * 获取 roomId 的值  
	 * @return roomId 
	 */
	public String getRoomId() {
		return roomId;
	}

	/**
	 * 设置 roomId
	 * @param roomId 
	 */
	public void setRoomId(String roomId) {
		this.roomId = roomId;
	}

	/**
	 * 设置model
	 * 
	 * @param model
	 */
	public void setModel(String model) {
		this.model = model;
	}

	/**
	 * 获取model
	 * 
	 * @return model
	 */
	public String getModel() {
		return this.model;
	}

	/**
	 * 获取user<br>
	 * @param userId 登录ID
	 * @return
	 */
	public String getUser(String userId) {
		String sessionId = users.get(userId);
		return sessionId;
	}

	/**
	 * 设置user<br>
	 * @param userId 登录ID
	 * @param sessionId
	 */
	public void setUser(String userId, String sessionId) {
		users.put(userId, sessionId);
	}

	/**
	 * This returns the live internal map, so changes made by the caller change this room's user
	 * index.
	 */
	public Map<String, String> getUsers() {
		return users;
	}

	public void setUsers(Map<String, String> users) {
		this.users = users;
	}
	
	/**获取 quizIdMap map 中的某个值 
	 *    
	 * @return quizIdMap   
	 */
	public String getQuizId(String key) {
		return quizIdMap.get(key);
	}
	public void setQuizIdMap( String key, String value ) {
		this.quizIdMap.put(key, value);
	}
	
	/**获取 studyTimeMap 中的某个值 
	 *    
	 * @return studyTimeMap   
	 */
	public String getStudyTime(String key) {
		return studyTimeMap.get(key);
	}
	public void setStudyTimeMap( String key, String value) {
		this.studyTimeMap.put(key, value);
	}

	/**
	 * A shallow copy: users, quizIdMap, studyTimeMap and both cache handles are shared with the
	 * original.
	 */
	@Override
	protected Room clone() throws CloneNotSupportedException {
		return (Room) super.clone();
	}
	
}
