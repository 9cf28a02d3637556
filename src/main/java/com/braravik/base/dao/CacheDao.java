package com.braravik.base.dao;

import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.base.entity.DDIC;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Role;
import com.braravik.base.entity.School;
import com.braravik.base.entity.Subject;
import com.braravik.base.entity.SysConstants;
import com.braravik.base.entity.TrottingHorse;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 缓存数据Dao
 *
 */
public interface CacheDao extends Dao<Object> {

	/**
	 * 缓存获取所有DDIC信息
	 * @return
	 */
	List<DDIC> getDDICAllList() throws Exception;
	/**
	 * 缓存获取所有KNOWLEDGE信息
	 * @return
	 * @throws Exception
	 */
	public List<Knowledge> getKnowledgeAllList() throws Exception;

	/**
	 * 获取字典信息
	 * @param code
	 * @return
	 * @throws Exception
	 */
	DDIC getDDICSingle(String code) throws Exception;
	/**
	 * 根据type类型查询字典表
	 * @param type
	 * @return
	 * @throws Exception
	 */
	Map<Integer,DDIC> getDDICFromTypeToMap(String type) throws Exception;
	/**
	 * 获取科目map信息
	 * @return
	 * @throws Exception
	 */
	Map<Integer,Subject> getSubjectMap() throws Exception;
	/**
	 * 获取科目信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	Subject getSubject(Integer id) throws Exception;
	/**
	 * 获取所有科目列表
	 * @return
	 * @throws Exception
	 */
	List<Subject>  getAllSubjectList() throws Exception;
	/**
	 * 获取课程大纲map信息
	 * @return
	 * @throws Exception
	 */
	Map<Integer, CurriculumPlans> getCurrPLanMap() throws Exception;
	/**
	 * 获取课程大纲信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	CurriculumPlans getCurrPLan(Integer id) throws Exception;
	/**
	 * 获取课程大纲属性List信息
	 * @return
	 * @throws Exception
	 */
	List<CurriculumPlansProperty> getCurriculumPlansPropertyList() throws Exception;
	/**
	 * 获取课程大纲属性Map信息
	 * @return
	 * @throws Exception
	 */
	Map<Integer, Map<Integer, CurriculumPlansProperty>> getCurrPLanPropertyMap() throws Exception;
	/**
	 * 缓存角色来源注解中的信息
	 * @return
	 */
	Map<String, Set<Integer>> getRoleSourceUrls() throws Exception;
	/**
	 * 缓存角色来源注解中的单个信息
	 * @param module
	 * @return
	 */
	Set<Integer> getRoleSourceUrl(String module) throws Exception;
	/**
	 * 获取学校Map信息
	 * @return
	 * @throws Exception
	 */
	Map<Integer, School> getSchools() throws Exception;
	/**
	 * 获取学校信息
	 * @param id
	 * @return
	 * @throws Exception
	 */
	School getSchool(Integer id) throws Exception;
	/**
	 * 缓存角色Map
	 * @return
	 * @throws Exception
	 */
	Map<Integer, Role> getRoles() throws Exception;
	/**
	 * 缓存角色
	 * @param id
	 * @return
	 * @throws Exception
	 */
	Role getRole(Integer id) throws Exception;
	/**
	 * 获取不需要登录权限接口
	 * @return
	 */
	Set<String> getPublicSource() throws Exception;
	/**
	 * 获取需要登录权限但不需要功能权限的接口
	 * @return
	 */
	Set<String> getSecuritySource() throws Exception;
	
	/**
	 * Keyed by Integer, like getSubjectMap, getSchools and getRoles.
	 */
	public Map<Integer, TrottingHorse> getTrottingHorse()throws Exception;
	
	/**
	 * Returns plain rows, unlike getSubjectMap and getAllSubjectList, which return Subject
	 * objects.
	 */
	List<Map<String,Object>> getSubjectIdAndName() throws Exception;
	
	/**
	 * Full-list getter, like getDDICAllList and getKnowledgeAllList.
	 */
	List<SysConstants> getSysConstantsAllList() throws Exception;
	
	/**
	 * Takes no key, unlike getDDICSingle(String code); which record comes back depends on the
	 * implementation.
	 */
	SysConstants getSysConstantsSingle() throws Exception;
	
	

	
	
	
}
