package com.braravik.base.service.nts;

import com.braravik.base.bean.Room;
import com.braravik.base.bean.SocketUserInfo;

import java.util.List;
import java.util.Map;

/**
 * Rooms are cached by roomId. A user is stored in a room's users map under a key made from a fixed
 * prefix plus the user id, and online checks look up that same key.
 */
public interface TeachingService {
	/**
	 * 获取全部Room的Map<String, Room>集合
	 * @return
	 */
	Map<String, Room> getRoomMap();
	/**
	 * 存储Room
	 * @param room
	 */
	void setRoomMap(Room room);
	/**
	 * 根据roomId删除对应的Room
	 * @param roomId
	 * @return
	 */
	boolean delRoomById(String roomId);
	/**
	 * 根据roomId获取对应的Room
	 * @param roomId
	 * @return
	 */
	Room getRoomById(String roomId);
	
	/**
	 * 根据roomId获取Map<用户id,用户sessionId>
	 * @param id
	 * @return
	 */
	Map<String, String> getUserMapByRoomId(String id);
	/**
	 * 存储某个用户(用户id,用户sessionId,房间id)
	 * @param userId
	 * @param sessionId
	 * @param roomId
	 */
	void addUserToRoom(String userId, String sessionId, String roomId);
	
	/**
	 * 通过给的用户id与房间id，删除用户session
	 * @param userId
	 * @param roomId
	 */
	void delSessionByUserIdAndRoomId(String userId, String roomId);
	
	/**
	 * 通过用户tokenCode 获取Socket用户信息，并从上下文中移除
	 * @param tokenCode
	 * @return
	 */
	SocketUserInfo getUser(String tokenCode);
	/**
	 * 通过用户tokenCode 获取Socket用户信息，不从上下文中移除
	 * @param tokenCode
	 * @return
	 */
	SocketUserInfo getUserForModel(String tokenCode);
	/**
	 * 处理登录房间的用户
	 * @param userId
	 * @param sessionId
	 * @param roomId
	 */
	void in(String userId, String sessionId, String roomId);
	
	/**
	 * 处理退出房间的用户
	 * @param userId
	 * @param roomId
	 */
	void out(String userId, String roomId);

   /**
    * 删除房间缓存数据
    * @param roomId
    * @return
    * @throws Exception
    */
	boolean delRoomCacheInfo(String roomId) throws Exception;
	/**
	 * 记录用户离线时间
	 * @param userId
	 * @return
	 */
	boolean insertOfflineRecord(Integer userId) throws Exception;

	/**
	 * 更新课程状态
	 * @throws Exception
	 */
	int updateLessonPlanStatus(Integer lessonplanId,Integer status) throws Exception;
	
	/**
	 * 返回房间在线状态
	 * @param list
	 * @return
	 * @throws Exception
	 */
	List<Map<String,Object>> getRoomInfo(List<Map<String,Object>>list)throws Exception;
	/**
	 * When both teacherId and lessonPlanId are given, only roomStatus is returned. Otherwise
	 * tokenId is used as a student id to find that student's next lesson.
	 */
	public Map<String, Object> getClassRoomStatus(Integer tokenId, Integer teacherId, Integer lessonPlanId) throws Exception;
}
