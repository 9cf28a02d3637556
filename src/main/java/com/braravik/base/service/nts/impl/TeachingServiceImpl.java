/*
 * Tracks which users are in each classroom and reports classroom status for lesson plans. Rooms
 * live in the cached hash SYS_17_MAP keyed by room id, which doubles as the lesson plan id, and
 * each Room maps prefixed user ids to session ids. in and out go through addUserToRoom and
 * delSessionByUserIdAndRoomId, which load, change and write back the whole Room under a static
 * lock. The status queries check the same prefixed keys, and room teardown also clears that room's
 * quiz and knowledge cache entries.
 */
package com.braravik.base.service.nts.impl;

import com.braravik.base.bean.Room;
import com.braravik.base.bean.SocketUserInfo;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.service.nts.KnowledgeAndQuizInfoService;
import com.braravik.base.service.nts.QuizInfoService;
import com.braravik.base.service.nts.TeachingService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.cache.CacheAccess;
import com.braravik.framework.cache.CacheUtil;
import com.braravik.framework3rd.cache.RedisAccess;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeachingServiceImpl implements TeachingService {
	//cacheKey:SYS_17_MAP   <roomId,Room>
	private CacheAccess<String, Room> roomMap =CacheUtil.getCacheAccess(RedisAccess.class, String.class, Room.class);
	/**
	 * Static, so every instance in this JVM shares it; it serializes the get-modify-set of a Room
	 * so that two joins to one room do not overwrite each other's user.
	 */
	private static final Object ROOM_LOCK = new Object();

	@Bean(thisClass = KnowledgeAndQuizInfoServiceImpl.class)
	private KnowledgeAndQuizInfoService knowledgeAndQuizInfoService;
	@Bean(thisClass = QuizInfoServiceImpl.class)
	private QuizInfoService quizInfoService;
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	@Override
	public Map<String, Room> getRoomMap() {
		return roomMap.getMap("SYS_17_MAP");
	}

	@Override
	public void setRoomMap(Room room) {
		
		 roomMap.setMapValue("SYS_17_MAP", room.getRoomId(), room);
	}

	@Override
	public boolean delRoomById(String roomId) {
		return roomMap.removeMapKey("SYS_17_MAP", roomId);
	}

	@Override
	public Room getRoomById(String roomId) {
		// A missing room is created empty and stored at once, so even status reads add an entry to
		// SYS_17_MAP.
		Room room = roomMap.getMapValue("SYS_17_MAP", roomId);
		if (room==null) {
			room =new Room();
			room.setRoomId(roomId);
			setRoomMap(room);
		}
		return room;
	}

	@Override
	public Map<String, String> getUserMapByRoomId(String roomId) {
		Room room = getRoomById(roomId);
		Map<String, String> users = room.getUsers();
		return users;
	}

	@Override
	public void addUserToRoom(String userId, String sessionId, String roomId) {
		// Every user key in a Room carries this fixed prefix, and getRoomInfo and
		// getClassRoomStatus prepend the same string when looking users up, so they must change
		// together.
		userId = "715fb7da261e4aec9266469f88d1450e" + userId;
		synchronized (ROOM_LOCK) {
			Room room = getRoomById(roomId);
			// A user who joins again replaces the stored session id.
			room.setUser(userId, sessionId);
			setRoomMap(room);
		}
	}

	@Override
	public void delSessionByUserIdAndRoomId(String userId, String roomId) {
		userId = "715fb7da261e4aec9266469f88d1450e" + userId;
		synchronized (ROOM_LOCK) {
			Room room = getRoomById(roomId);
			Map<String, String> users = room.getUsers();
			users.remove(userId);
			room.setUsers(users);
			setRoomMap(room);
		}
	}

	@Override
	public SocketUserInfo getUser(String tokenCode) {
		SocketUserInfo socketUserInfo = AppContext.get(tokenCode, SocketUserInfo.class);
		// The entry is read once and removed; getUserForModel reads it without removing it.
		AppContext.remove(tokenCode);
		return socketUserInfo;
	}
	@Override
	public SocketUserInfo getUserForModel(String tokenCode) {
		SocketUserInfo socketUserInfo = AppContext.get(tokenCode, SocketUserInfo.class);
		return socketUserInfo;
	}

	@Override
	public void in(String userId, String sessionId, String roomId) {
		addUserToRoom(userId, sessionId, roomId);
	}

	@Override
	public void out(String userId, String roomId) {
		delSessionByUserIdAndRoomId(userId, roomId);
	}

	@Override
	public boolean delRoomCacheInfo(String roomId) throws Exception {
		// Quiz entries are found through the knowledge links, so they must be removed before the
		// links are deleted; roomId must parse as an integer, and the result reflects only the
		// Room removal.
		quizInfoService.delRoomDataInfoById(roomId);
		knowledgeAndQuizInfoService.delKnowledgeAndQuizInfosById(Integer.parseInt(roomId));
		boolean flag=delRoomById(roomId);
		return flag;
	}
/*
 * 记录用户下线时间
 */
	@Override
	public boolean insertOfflineRecord(Integer userId) throws Exception {
		String sql=" insert into user_offline_record(user_id,offline_time) values(?,now()) ";
		Object[] params= {userId};
		int count = publicDao.executeUpdate(sql, params);
		return count>0;
	}

	@Override
	public int updateLessonPlanStatus(Integer lessonplanId,Integer status) throws Exception {
		String sql = " update lesson_plan set status = ? where lesson_plan_id = ? ";
		return publicDao.executeUpdate(sql, status,lessonplanId);
	}

	@Override
	public List<Map<String,Object>> getRoomInfo(List<Map<String,Object>> maps) throws Exception {
		// lesson_type: 1 老师在线, 2 学生在线, 3 都在线
		int num = 0;
		// Each map needs lesson_plan_id, teacher_id and student_id; a present teacher adds 1 and a
		// present student adds 2, so both gives 3 and neither gives 0.
		for(Map<String, Object> map:maps) {
			Map<String, String> users = getRoomById(map.get("lesson_plan_id").toString()).getUsers();
			if(users.containsKey("715fb7da261e4aec9266469f88d1450e"+map.get("teacher_id").toString())){
				num++;
			}
			if(users.containsKey("715fb7da261e4aec9266469f88d1450e"+map.get("student_id").toString())){
				num+=2;
			}
			map.put("lesson_type", num);
			num = 0;
		}
		
		return maps;
		
	}

	@Override
	public Map<String, Object> getClassRoomStatus(Integer userId, Integer teacherId, Integer lessonPlanId)throws Exception {

		
		Map<String, Object> map=new HashMap<>();
		// With both ids given the room is checked directly; otherwise userId is used as student_id
		// to find that student's earliest lesson plan with status 4 whose end time has not passed.
		if (null!=lessonPlanId&&null!=teacherId) {
			Map<String, String> users = getRoomById(lessonPlanId.toString()).getUsers();
			if(users.containsKey("715fb7da261e4aec9266469f88d1450e"+teacherId.toString())){
				map.put("roomStatus", 1);
			}else {
				map.put("roomStatus", 0);
			}
		} else {
			StringBuffer sql=new StringBuffer();
			sql.append(" select lp.lesson_plan_id lessonPlanId,lp.teacher_id teacherId,lp.plan_start_time planStartTime,lp.plan_end_time planEndTime,cp.curr_plan_name currPlanName,ui.name stuName ");
			sql.append(" from lesson_plan lp left join curriculum_plans_property cpp on lp.curr_plan_property_id=cpp.curr_plan_property_id ");
			sql.append(" left join curriculum_plans cp on cpp.curr_plan_id=cp.curr_plan_id join user_info ui on lp.student_id=ui.user_id ");
			sql.append(" where lp.status=4 and lp.plan_end_time >= now() and lp.student_id=? order by lp.plan_start_time asc limit 1 ");
			map = publicDao.getMap(sql.toString(),userId );
			// An empty result means there is no such lesson, and the empty map is returned without
			// roomStatus; roomStatus is 1 when the teacher is in the room and 0 otherwise.
			if (map.size()>0) {
				Map<String, String> users = getRoomById(map.get("lessonPlanId").toString()).getUsers();
				if(users.containsKey("715fb7da261e4aec9266469f88d1450e"+map.get("teacherId").toString())){
					map.put("roomStatus", 1);
				}else {
					map.put("roomStatus", 0);
				}
			} 
		}
		return map;
	}

}
