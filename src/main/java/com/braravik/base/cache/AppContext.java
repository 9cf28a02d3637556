/*
 * Static front for a Redis-backed cache, holding reference data, session data and short-lived
 * codes. Lookup methods delegate to CacheProcess instances, keyed by id, type or URL, and build
 * views from them such as filtered lists, text/value pairs or BigTypeCurriculum objects. Write
 * methods store data in three ways: through the generic set/get/remove on the default RedisAccess,
 * through per-purpose CacheAccess handles with timeouts, or through CacheMap hashes. Dictionary
 * entries live in two caches, one keyed "type#code" and one grouped by type, and the init methods
 * refresh them in that order. Token codes are kept only in this JVM's memory, not in Redis.
 */
package com.braravik.base.cache;

import com.braravik.base.bean.BigTypeCurriculum;
import com.braravik.base.bean.KnowledgeAndQuizInfo;
import com.braravik.base.bean.QuizInfo;
import com.braravik.base.bean.Room;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.bean.SocketUserInfo;
import com.braravik.base.bean.StudyAnswer;
import com.braravik.base.cache.process.CurriculumPlansProcess;
import com.braravik.base.cache.process.CurriculumPlansPropertyProcess;
import com.braravik.base.cache.process.DDICProcess;
import com.braravik.base.cache.process.DDICTypeProcess;
import com.braravik.base.cache.process.KnowledgeLevelProcess;
import com.braravik.base.cache.process.KnowledgeProcess;
import com.braravik.base.cache.process.PublicSourceProcess;
import com.braravik.base.cache.process.RoleProcess;
import com.braravik.base.cache.process.RoleSourceUrlsProcess;
import com.braravik.base.cache.process.SchoolProcess;
import com.braravik.base.cache.process.SecuritySourceProcess;
import com.braravik.base.cache.process.SubjectIdAndNameProcess;
import com.braravik.base.cache.process.SubjectProcess;
import com.braravik.base.cache.process.SysConstantsProcess;
import com.braravik.base.cache.process.TrottingHorseProcess;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Role;
import com.braravik.base.entity.School;
import com.braravik.base.entity.Subject;
import com.braravik.base.entity.SysConstants;
import com.braravik.base.entity.TrottingHorse;
import com.braravik.framework.cache.CacheAccess;
import com.braravik.framework.cache.CacheProcess;
import com.braravik.framework.cache.CacheUtil;
import com.braravik.framework.cache.collection.CacheMap;
import com.braravik.framework.common.util.JsonUtil;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework3rd.cache.RedisAccess;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class AppContext {
	

	/**
	 * Single dictionary entries, keyed by the "type#code" string built in findDdic.
	 */
	private static CacheProcess<String , DDIC> ddicProcess = new DDICProcess();
	
	/**
	 * One map per dictionary type, from item code to DDIC, as read by findDdicMapByType.
	 */
	private static CacheProcess<String , Map> ddicTypeProcess = new DDICTypeProcess();
	
	/**
	 * Holds one entry, which is read with a null key.
	 */
	private static CacheProcess<String, List> subjectIdAndNameProcess = new SubjectIdAndNameProcess();
	private static CacheProcess<Integer , Role> roleProcess = new RoleProcess();
	private static CacheProcess<Integer , School> schoolProcess = new SchoolProcess();
	private static CacheProcess<Integer, Subject> subjectProcess = new SubjectProcess();
	private static CacheProcess<Integer, CurriculumPlans> curriculumPlansProcess = new CurriculumPlansProcess();
	private static CacheProcess<Integer, CurriculumPlansProperty> curriculumPlansPropertyProcess = new CurriculumPlansPropertyProcess();
	private static CacheProcess<Integer, TrottingHorse> trottingHorseProcess = new TrottingHorseProcess();
	/**
	 * Maps a request URL to the set of role ids allowed to reach it, as checked in checkReqUrl.
	 */
	private static CacheProcess<String, Set> roleSourceUrlsProcess = new RoleSourceUrlsProcess();
	/**
	 * Lists of URLs: checkReqUrl needs a login for the security list, and lets anyone through for
	 * the public list.
	 */
	private static CacheProcess<Integer, String> securitySourceProcess = new SecuritySourceProcess();
	private static CacheProcess<Integer, String> publicSourceProcess = new PublicSourceProcess();
	
	private static  CacheProcess<Integer, Knowledge> knowProcessor=new KnowledgeProcess();
	/**
	 * Knowledge items already grouped per level, read by getKnowledgeByLevel(Integer).
	 */
	private static CacheProcess<Integer, List> knowledgeLevelProcess=new KnowledgeLevelProcess();
	
	/**
	 * Maps each constant code to a map from codeKey to SysConstants, which is the two-level lookup
	 * used by the findSysConstants* methods.
	 */
	private static  CacheProcess<String, Map> sysConstantsProcess= new SysConstantsProcess();
	
	/**
	 * The four verification-code handles share one value type. Each get/set method puts its own
	 * fixed prefix before the phone number, so codes of different kinds for the same phone use
	 * separate keys.
	 */
	private static CacheAccess<String, String> LOGIN_VERIFICATION_CODE = CacheUtil.getCacheAccess(RedisAccess.class, String.class, String.class);
	private static CacheAccess<String, String> CHANGE_PASSWORD_VERIFICATION_CODE = CacheUtil.getCacheAccess(RedisAccess.class, String.class, String.class);
	private static CacheAccess<String, String> REGISTER_VERIFICATION_CODE = CacheUtil.getCacheAccess(RedisAccess.class, String.class, String.class);
	private static CacheAccess<String, String> THIRD_PARTY_LOGIN_VERIFICATION_CODE = CacheUtil.getCacheAccess(RedisAccess.class, String.class, String.class);
	private static CacheAccess<String, ConcurrentHashMap> TMS_LANDING_FORM_REGISTER_IP = CacheUtil.getCacheAccess(RedisAccess.class, String.class, ConcurrentHashMap.class);
	private static CacheAccess<String, StudyAnswer> STUDY_ANSWERS = CacheUtil.getCacheAccess(RedisAccess.class, String.class, StudyAnswer.class);
	
	/**
	 * Kept in JVM memory rather than Redis, so entries are seen only by this process and are lost
	 * on restart. The synchronized wrapper keeps concurrent get/put calls consistent.
	 */
	private static final Map<String, String> TOKEN_CODE = Collections.synchronizedMap(new HashMap<String, String>());

	private static CacheAccess<String, Map> IMAGE_REBUILD_INFO = CacheUtil.getCacheAccess(RedisAccess.class, String.class, Map.class);

	/**
	 * The cast is needed because set takes a Serializable. It succeeds only if the runtime map
	 * class implements Serializable, as HashMap does.
	 */
	public static void setHomeWorkQuiz(String homeWorkId,Map<String,Map<String,Object>> homeWorkQuizs){
		set(homeWorkId, (Serializable)homeWorkQuizs);
	}
	
	public static void setClassRecordInfo(String key,Map<String , QuizInfo> dataInfoMap){
		set(key, (Serializable)dataInfoMap);
	}

	/**
	 * Builds the socket user record and stores it twice: as an object under the token itself, and
	 * as JSON in the "teachServiceAccessToken" hash under the token field. lessonPlanId must not
	 * be null, because its toString becomes the room id.
	 */
	public static void setAccessToken(String token, SessionUser sessionUser, Integer lessonPlanId,String headImageUrl, String isHelp) {
		SocketUserInfo socketUserInfo = new SocketUserInfo();
		socketUserInfo.setId(""+sessionUser.getUserId());
		// Only the exact string "help" overrides the session's user type with 3. Any other value,
		// or an empty one, keeps sessionUser.getUserType().
		if(StringUtils.isNotEmpty(isHelp) && isHelp.equals("help")){
			socketUserInfo.setType(3);//1 老师；2：学生 ；3.辅导老师
		}else{
			socketUserInfo.setType(sessionUser.getUserType());
		}
		socketUserInfo.setUsername(sessionUser.getName());
		socketUserInfo.setLessonPlanId(lessonPlanId);
		socketUserInfo.setRoomId(lessonPlanId.toString());
		socketUserInfo.setHeadImageUrl(headImageUrl);
		socketUserInfo.setTime(new Date().getTime()); //获取当前时间
		AppContext.set(token, socketUserInfo);
		AppContext.setMapValue("teachServiceAccessToken",token, JsonUtil.toJson(socketUserInfo));
	}
	
	/**
	 * Writes one field of the Redis hash named by code, leaving the hash's other fields as they
	 * are.
	 */
	public static  boolean setMapValue(String code, String key, Object value){
		return CacheUtil.getCacheAccess(RedisAccess.class).setMapValue(code, key, value);
	}
	
	/**
	 * Reads the whole access-token hash written by setAccessToken and prints one field and a
	 * marker line.
	 */
	public static void main(String[] args) {
		Map<Object, Object> m=CacheUtil.getCacheAccess(RedisAccess.class).getMap("teachServiceAccessToken");
		System.out.println(m.get("7931a840-b961-457b-af13-922d716d5d6b"));
		System.out.println("111");
	}
	/**
	 * Description 保存tokenCode对应的appKey
	 * @param tokenCode
	 * @param appKey
	 */
	public static void setAppTokenAndKey(String tokenCode, String appKey){
		set(tokenCode, appKey);
	}
	/**
	 * Uses the lesson plan id directly as the key, as saveRoomInfo does. For the same id,
	 * whichever of the two is called last holds the key.
	 */
	public static void setCourseTitle(String lessonPlanId,List<KnowledgeAndQuizInfo> list){
		set(lessonPlanId, (Serializable)list); 
	}
	/**
	 * Description: 保存房间信息
	 * @param lessonPlanId：roomId
	 * @param room：房间信息
	 */
	public static void saveRoomInfo(String lessonPlanId,Room room){
		set(lessonPlanId, (Serializable)room); 
	}
	
	/**
	 * Returns null when no token code has been stored for the phone.
	 */
	public static String getTokenCode(String phone){
		return TOKEN_CODE.get(phone);
	}
	
	public static void setTokenCode(String phone, String tokenCode){
		TOKEN_CODE.put(phone, tokenCode);
	}
	
	public static String getLoginVerificationCode(String phone){
		return LOGIN_VERIFICATION_CODE.get("f9c7e2e9690846a7b76778875e68fcb0" + phone);
	}
	/**
	 * Each call rewrites the code and then sets a 600-second timeout, so a re-sent code gets a
	 * fresh 10-minute window.
	 */
	public static void setLoginVerificationCode(String phone, String verificationCode){
		LOGIN_VERIFICATION_CODE.set("f9c7e2e9690846a7b76778875e68fcb0" + phone, verificationCode);
		LOGIN_VERIFICATION_CODE.setTimeOut("f9c7e2e9690846a7b76778875e68fcb0" + phone, 600);
	}
	public static String getThirdPartyLoginVerificationCode(String phone){
		return THIRD_PARTY_LOGIN_VERIFICATION_CODE.get("d16a2b5d1d044ac5b309866097513183" + phone);
	}
	public static void setThirdPartyLoginVerificationCode(String phone, String verificationCode){
		THIRD_PARTY_LOGIN_VERIFICATION_CODE.set("d16a2b5d1d044ac5b309866097513183" + phone, verificationCode);
		THIRD_PARTY_LOGIN_VERIFICATION_CODE.setTimeOut("d16a2b5d1d044ac5b309866097513183" + phone, 600);
	}
	public static String getChangePasswordVerificationCode(String phone){
		return CHANGE_PASSWORD_VERIFICATION_CODE.get("ffb2b5448f3da726cc6da61ec465d696" + phone);
	}
	public static void setChangePasswordVerificationCode(String phone, String verificationCode){
		CHANGE_PASSWORD_VERIFICATION_CODE.set("ffb2b5448f3da726cc6da61ec465d696" + phone, verificationCode);
		CHANGE_PASSWORD_VERIFICATION_CODE.setTimeOut("ffb2b5448f3da726cc6da61ec465d696" + phone, 600);
	}
	
	/**
	 * Counts registrations per IP in one cached map that expires at the next local midnight. The
	 * method is synchronized, so the read-increment-write sequence runs for one caller at a time
	 * within this JVM.
	 */
	public static synchronized void setTmsLandingFormRegisterIP(String ipAddress){
		// Creates an empty map on the first call of the day, or after expiry, so the read below
		// finds one.
		if(TMS_LANDING_FORM_REGISTER_IP.get(CacheCodes.TMS_LANDING_FORM_REGISTER_IP)==null){
			TMS_LANDING_FORM_REGISTER_IP.set(CacheCodes.TMS_LANDING_FORM_REGISTER_IP, new ConcurrentHashMap<String,Integer>());
		}
		ConcurrentHashMap<String,Integer> map = TMS_LANDING_FORM_REGISTER_IP.get(CacheCodes.TMS_LANDING_FORM_REGISTER_IP);
		if(!map.containsKey(ipAddress)){
			map.put(ipAddress, 1);
		}else{
			// Example: an IP already counted 2 times is stored as 3.
			map.put(ipAddress, map.get(ipAddress)+1);
		}
		// Writes the whole map back under the same key before the timeout is set.
		TMS_LANDING_FORM_REGISTER_IP.set(CacheCodes.TMS_LANDING_FORM_REGISTER_IP, map);
		Calendar calendar = Calendar.getInstance();
	    calendar.add(Calendar.DATE, 1);
	    calendar.set(Calendar.HOUR_OF_DAY, 0);
	    calendar.set(Calendar.MINUTE, 0);
	    calendar.set(Calendar.SECOND, 0);
	    // The remaining seconds until tomorrow 00:00:00. Example: a call at 23:00:00 gives 3600.
	    // Milliseconds are not cleared, so the difference is only the small gap between the two
	    // clock reads.
	    Long seconds = (calendar.getTimeInMillis() - (new Date()).getTime()) / 1000;
		TMS_LANDING_FORM_REGISTER_IP.setTimeOut(CacheCodes.TMS_LANDING_FORM_REGISTER_IP, seconds.intValue());
	}
	
	/**
	 * Returns 0 rather than null when the day's map is absent or has no entry for the IP, so
	 * callers can compare the count directly.
	 */
	public static Integer getTmsLandingFormRegisterIP(String ipAddress){
		Map<String,Integer> map = TMS_LANDING_FORM_REGISTER_IP.get(CacheCodes.TMS_LANDING_FORM_REGISTER_IP);
		if(map!=null&& map.get(ipAddress)!=null){
			return map.get(ipAddress);
		}
		
		return 0;
	}

	/**
	 * All rebuild info shares one fixed key, so setImageRebuildInfo replaces the whole map each
	 * time.
	 */
	public static Map getImageRebuildInfo() {
		return IMAGE_REBUILD_INFO.get("452868786b6a4d89aa24a3f56323de34");
	}

	public static void setImageRebuildInfo(Map info) {
		IMAGE_REBUILD_INFO.set("452868786b6a4d89aa24a3f56323de34", info);
	}
	public static String getRegisterVerfication(String phone){
		return REGISTER_VERIFICATION_CODE.get("9d9f054ce1d4479ebf0e6c0a04fc9fad"+phone);
	}
	/**
	 * Same pattern as the other verification codes: a fixed prefix plus the phone number, with a
	 * 600-second timeout set after each write.
	 */
	public static void setRegisterVerfication(String phone,String verificationCode){
		REGISTER_VERIFICATION_CODE.set("9d9f054ce1d4479ebf0e6c0a04fc9fad"+phone,verificationCode);
		REGISTER_VERIFICATION_CODE.setTimeOut("9d9f054ce1d4479ebf0e6c0a04fc9fad"+phone, 600);
	}

	/**
	 * Stores answers in the STUDY_ANSWERS_MAP_LOGIN hash, keyed by userId. Removing before putting
	 * leaves exactly one answer per user.
	 */
	public static void putAnswers(String userId,StudyAnswer study){
		Map<String, StudyAnswer> answersMap = new CacheMap(CacheCodes.STUDY_ANSWERS_MAP_LOGIN);
		if (answersMap.containsKey(userId)){
			answersMap.remove(userId);
		}
		answersMap.put(userId,study);
	}
	
	public static StudyAnswer getStudyAnswer(String userId){
		Map<String, StudyAnswer> answersMap = new CacheMap(CacheCodes.STUDY_ANSWERS_MAP_LOGIN);
		return answersMap.get(userId);
	}
	
	/**
	 * Returns the removed answer, or null when the user had none.
	 */
	public static StudyAnswer removeStudyAnswer(String userId){
		Map<String, StudyAnswer> answersMap = new CacheMap(CacheCodes.STUDY_ANSWERS_MAP_LOGIN);
		return answersMap.remove(userId);
	}
		
		
	public static final DDIC findDdic(String ddicType,Integer code){
		// Example: findDdic("TP024", 3) looks up the key "TP024#3".
		return ddicProcess.getCache(ddicType+"#"+code);
	}
	
	/*
	 * 根据字典类型获取所有字典项
	 */
	public static final List<DDIC> findDdicByType(String ddicType){
		// The caller gets a new list, so adding to or removing from it does not change the cached
		// type map. The order follows the map's iteration order.
		List<DDIC> tmp = new ArrayList<DDIC>();
		tmp.addAll(ddicTypeProcess.getCache(ddicType).values());
		return tmp;
	}
	
	public static final Map<Integer, DDIC> findDdicMapByType( String ddicType ){
		// Returns the cached map itself, not a copy.
		return ddicTypeProcess.getCache( ddicType );
	}
	/**
	 * 查找某种类型的ddic 并将其转换为 text/value 格式的列表
	 * @param ddicType
	 * @return
	 */
	public static final List<Map<String,Object>> findDdicKeyValuesByType(String ddicType){
		Map<Integer, DDIC> ddicTypeProcessMap  =  ddicTypeProcess.getCache(ddicType);
		// Each DDIC becomes a two-entry map {"text": value, "value": code}. The list is presized
		// to the number of items.
		List<Map<String,Object>> list = new ArrayList<Map<String,Object>>(ddicTypeProcessMap.size());
		for(DDIC ddic : ddicTypeProcessMap.values()){
			Map<String,Object> map = new HashMap<String,Object>(2);
			map.put("text", ddic.getValue());
			map.put("value", ddic.getCode());
			list.add(map);
		}
		return list;
	}
	
	/**
	 * 单个初始化key
	 * @param key
	 * @return
	 */
	public static final Boolean initDDICCacheSingle(String key){
		// The key must contain '#'. The type is the part before the first '#', for example
		// "TP024#3" gives "TP024". The type grouping is refreshed only if the single entry loaded,
		// and a key without '#' makes substring throw.
		Boolean flag  = ddicProcess.initCacheSingle(key);
		if(flag){
			String type = key.substring(0, key.indexOf("#"));
			flag = ddicTypeProcess.initCacheSingle(type);
		}
		return flag;
	}
	
	public static final Boolean initDDICCache(){
		// The single-entry cache is rebuilt before the by-type cache, and the second step is
		// skipped if the first returns false.
		Boolean flag  = ddicProcess.initCache();
		if(flag){
			flag = ddicTypeProcess.initCache();
		}
		return flag;
	}
	
	public static List<Map<String,Object>> getSubjectIdAndName(){
		return subjectIdAndNameProcess.getCache(null);
	}
	
	public static final Role getRole(Integer roleId){
		return roleProcess.getCache(roleId);
	}
	
	public static final School getSchools(Integer schoolsId){
		return schoolProcess.getCache(schoolsId);
	}
	
	public static final List<BigTypeCurriculum> findAllBigTypeCurriculums(){
		// Converts each dictionary item of type TP024 into a BigTypeCurriculum, taking the code as
		// typeId and the value as typeName.
		List<DDIC> list = findDdicByType("TP024");
		List<BigTypeCurriculum> reList = null;
		if(list != null){
			reList = new ArrayList<BigTypeCurriculum>();
			for (int i = 0; i < list.size(); i++) {
				DDIC ddic = list.get(i);
				BigTypeCurriculum bt = new BigTypeCurriculum();
				bt.setTypeId(ddic.getCode());
				bt.setTypeName(ddic.getValue());
				reList.add(bt);
			}
		}
		return reList;
	}
	
	
	public static final List<BigTypeCurriculum> findAllBigTypeCurriculumsNew(){
		// Same conversion as findAllBigTypeCurriculums, but for dictionary type TP046.
		List<DDIC> list = findDdicByType("TP046");
		List<BigTypeCurriculum> reList = null;
		if(list != null){
			reList = new ArrayList<BigTypeCurriculum>();
			for (int i = 0; i < list.size(); i++) {
				DDIC ddic = list.get(i);
				BigTypeCurriculum bt = new BigTypeCurriculum();
				bt.setTypeId(ddic.getCode());
				bt.setTypeName(ddic.getValue());
				reList.add(bt);
			}
		}
		return reList;
	}
	
	public static final Subject findSubject(Integer subjectId){
		return subjectProcess.getCache(subjectId);
	}
	
	public static final  Map<Integer,Subject>  findAllSubjectMap(){
		return subjectProcess.getCacheMap();
	}
	
	public static List<Subject> findAllSubject(){
		return subjectProcess.getCacheList();
	}
	
	public static final BigTypeCurriculum findBigTypeCurriculum(Integer typeId){
		// Returns null when type TP024 has no item with this code.
		DDIC ddic = findDdic("TP024",typeId);
		BigTypeCurriculum bt = null;
		if(ddic != null){
			bt = new BigTypeCurriculum();
			bt.setTypeId(ddic.getCode());
			bt.setTypeName(ddic.getValue());
		}
		return bt;
	}
	public static final BigTypeCurriculum findBigTypeCommunication(Integer typeId){
		DDIC ddic = findDdic("TP046",typeId);
		BigTypeCurriculum bt = null;
		if(ddic != null){
			bt = new BigTypeCurriculum();
			bt.setTypeId(ddic.getCode());
			bt.setTypeName(ddic.getValue());
		}
		return bt;
	}
	
	public static final List<CurriculumPlans> findCurriculumPlansByBigType(Integer bigType){
		// Scans every cached plan and keeps those whose bigTypeId equals bigType. Returns an empty
		// list, not null, when none match.
		List<CurriculumPlans> list = findAllCurriculumPlans();;
		List<CurriculumPlans> curriculumPlans = new ArrayList<CurriculumPlans>();
		for (int i = 0; i < list.size(); i++) {
			CurriculumPlans cp = list.get(i);
			if (cp.getBigTypeId().equals(bigType)){
				curriculumPlans.add(cp);
			}
		}
		return curriculumPlans;
	}
	
	public static final List<CurriculumPlansProperty> findCurrPlansPropertyByCurrPlanId(Integer currPlanId){
		// Groups every cached property by currPlanId on each call, then returns only the requested
		// group. Returns null when the cached list is null or the id has no properties.
		List<CurriculumPlansProperty> list = curriculumPlansPropertyProcess.getCacheList();
		if(list != null){
			Map<Integer,List<CurriculumPlansProperty>> propertys = new HashMap<Integer, List<CurriculumPlansProperty>>();
			for (CurriculumPlansProperty cpp : list) {
				if(propertys.containsKey(cpp.getCurrPlanId())){
					propertys.get(cpp.getCurrPlanId()).add(cpp);
				}else{
					List<CurriculumPlansProperty> curriculumPlansPropertys = new ArrayList<CurriculumPlansProperty>();
					curriculumPlansPropertys.add(cpp);
					propertys.put(cpp.getCurrPlanId(), curriculumPlansPropertys);
				}
			}
			return propertys.get(currPlanId);
		}
		return null;
	}
	
	public static final List<CurriculumPlans> findAllCurriculumPlans(){
		return curriculumPlansProcess.getCacheList();
	}
	
	public static final CurriculumPlans findCurriculumPlans(Integer currPlanId){
		return curriculumPlansProcess.getCache(currPlanId);
	}
	
	public static List<TrottingHorse> findAllTrottingHorses(){
		return trottingHorseProcess.getCacheList();
	}

	public static List<Subject> getAllSubjects(){
		return subjectProcess.getCacheList();
	}

	public static final boolean checkReqUrl(Set<Integer> roleIds,String reqUrl){
		// A URL in the public list passes for anyone. Otherwise the request passes if any role
		// allowed for the URL is in roleIds. Example: URL roles {2,5} and roleIds {5} give true.
		if(publicSourceProcess.getCacheList().contains(reqUrl)){
			return true;
		}else{
			Set set = roleSourceUrlsProcess.getCache(reqUrl);
			for (Object object : set) {
				if(roleIds != null && roleIds.contains(object)){
					return true;
				}
			}
		}
		return false;
	}
	
	public static final boolean checkReqUrl(SessionUser user,String reqUrl){
		// Refuses only an anonymous request for a URL in the security list. Every other case,
		// including any logged-in user, returns true.
		if(user == null && securitySourceProcess.getCacheList().contains(reqUrl)){
			return false;
		}else{
			return true;
		}
	}

	public static List<Knowledge> getKnowledgeByLevel(Integer level,Integer subjectId) {
		// Full scan of all cached knowledge items. An item is kept only when both level and
		// subjectId are equal to the arguments.
		Map  <Integer , Knowledge> knowledgeMap  = knowProcessor.getCacheMap();
		Collection<Knowledge> knowledges = knowledgeMap.values();
        List<Knowledge> knowlegeList = new ArrayList<Knowledge>();
		for (Knowledge knowledge : knowledges) {
			if(knowledge.getLevel().equals(level) && knowledge.getSubjectId().equals(subjectId)) {
				knowlegeList.add(knowledge);
			}
		}
		return knowlegeList;
	}
	
	public static List<Knowledge> getKnowledgeByLevel(Integer level) {
		// Returns the per-level list directly, with no filter by subject.
		return knowledgeLevelProcess.getCache(level);
	}
	
	/**
	 * Generic access to the default Redis cache, used by the store methods above. In get, the
	 * Class argument only fixes the return type, and the cast is unchecked.
	 */
	public static boolean set(Serializable key, Serializable value){
		return CacheUtil.getCacheAccess(RedisAccess.class).set(key, value);
	}
	
	public static <V extends Serializable> V get(Serializable key, Class<V> value ){
		 return (V) CacheUtil.getCacheAccess(RedisAccess.class).get(key);
	}
	public static   boolean   remove(Serializable key){
		return CacheUtil.getCacheAccess(RedisAccess.class).remove(key);
	}
	
	public static final Map findSysConstantsAll (){
		return sysConstantsProcess.getCacheMap();
	}
	
	/**
	 * Returns a new empty map instead of null when the code is unknown.
	 */
	public static final Map findSysConstantsByCode (String code){
		Map findSysConstantsMap =  sysConstantsProcess.getCacheMap();
		Map findSysConstantsByCodeMap = (Map)findSysConstantsMap.get(code);
		if(findSysConstantsByCodeMap== null ){
			findSysConstantsByCodeMap = new HashMap();
		}
		return findSysConstantsByCodeMap;
	}
	
	/**
	 * Never returns null: if either the code or the codeKey is missing, the result is a new empty
	 * SysConstants.
	 */
	public static final SysConstants findSysConstantsEntityByCodeKey (String code,String codeKey){
		Map findSysConstantsMap =  sysConstantsProcess.getCacheMap();
		Map findSysConstantsByCodeMap = (Map)findSysConstantsMap.get(code);
		SysConstants sysConstants = new SysConstants();
		if(findSysConstantsByCodeMap!= null){
			  sysConstants = (SysConstants)findSysConstantsByCodeMap.get(codeKey);
		}
		if(sysConstants== null ){
			sysConstants = new SysConstants();
		}
		return sysConstants;
	}
	
}
