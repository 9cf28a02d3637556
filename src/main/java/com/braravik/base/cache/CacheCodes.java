/*
 * Cache key names kept as String constants, one per cached data set: reference data, per-class
 * records, user answers and counters. AppContext passes STUDY_ANSWERS_MAP_LOGIN to CacheMap and
 * uses TMS_LANDING_FORM_REGISTER_IP as the key of its per-IP counter map, so each value names one
 * Redis entry.
 */
package com.braravik.base.cache;

/**
 * Each value should differ from every other, because two constants with the same string would read
 * and overwrite the same cache entry.
 */
public class CacheCodes {
	
	/**字典*/
	public static final String DDIC_MAP = "SYS_01";
	
	/**课程*/
	public static final String SUBJECT_MAP = "SYS_02";
	
	/**课程规划*/
	public static final String CURRICULUM_PLANS_MAP = "SYS_03";
	
	/**课程规划存在单表的属性*/
	public static final String CURRICULUM_PLANS_PROPERTY_MAP = "SYS_4";
	
	/**资源和角色映射*/
	public static final String ROLE_SOURCE_URLS = "SYS_05";
	
	/**公共资源*/
	public static final String PUBLIC_SOURCE = "SYS_06";
	
	/**学校信息*/
	public static final String SCHOOLS = "SYS_07";
	
	/**角色*/
	public static final String ROLES = "SYS_08";
	
	/**跑马灯*/
	public static final String TROTTING_HORSE_MAP = "SYS_9";
	
	/**安全资源*/
	public static final String SECURITY_SOURCE = "SYS_10";
	
	/**加载课程ID和名称*/
	public static final String LOAD_SUBJECT_ID_AND_NAME = "SYS_11";
	
	/**查询所有知识点信息*/
	public static final String LOAD_KNOWLEDGE_MAP="SYS_12";
	
	/**加载知识点等级信息*/
	public static final String LOAD_KNOWLEDGE_LEVEL="SYS_13";
	
	/**用于存储某个课堂课件的题目相关数据*/
	public static final String QUIZ_INFO_MAP = "SYS_14_MAP";
	
	/**用于存储直播老师端课程课件*/
	public static final String KNOWLEDGES_AND_QUIZS = "SYS_15_LIST";
	
	/**用于存储对课程的评价*/
	public static final String CLASS_EVALUATION_INFO = "SYS_16";
	
	/**用于存放每个房间内的各种辅助交互信息*/
	public static final String ROOM_INFO_MAP = "SYS_17_MAP";
	
	/**用于缓存学生端暂存在本地的一些信息*/
	public static final String USER_LOCAL_MAP = "SYS_18_MAP";
	
	/**用于存储userId和其对应的accessToken*/
	public static final String USER_MAP = "SYS_30_MAP";
	
	/**用于缓存用户作答结果，登录用户使用，按userId存放*/
	public static final String STUDY_ANSWERS_MAP_LOGIN="SYS_19_MAP";
	
	/**用于缓存用户作答结果，未登录用户使用*/
	public static final String STUDY_ANSWERS_MAP_NOLOGIN="SYS_20_MAP";
	
	/**系统常量配置的redis map   CODE#CODE_KEY*/
	public static final String SYS_CONSTANTS_MAP="SYS_21";
	
	/**区域*/
	public static final String AREA_MAP = "SYS_22";
	/***
	 * 通用的缓存
	 */
	public static final String COMMON_CACHE_MAP = "SYS_23";
	
	/**公共-学生意向课程*/
	public static final String STUDENT_INTENTION_LESSON="SYS_24";
	
	/**APP用户信息*/
	public static final String APP_USER_INFO_MAP = "SYS_25_MAP";
	
	/**
	 * No description is given; the value continues the "_MAP" numbering after SYS_25_MAP.
	 */
	public static final String ADID_ACCOUNT_MAP = "SYS_26_MAP";

	public static final String ADID_PLAN_MAP = "SYS_27_MAP";

	/**落地页报名IP计数，按IP存放，次日零点过期*/
	public static final String TMS_LANDING_FORM_REGISTER_IP = "SYS_28_MAP";

	/**
	 * Follows SYS_28_MAP and comes before USER_MAP's SYS_30_MAP in the numbering.
	 */
	public static final String APP_OPERATE_INFO_MAP = "SYS_29_MAP";
}
