/*
 * Declares the persistence operations behind course settings: curriculum plans and their
 * properties, grades, subjects, subject versions, free services, knowledge points and account
 * regulars. The interface is typed on Object, so most reads return column maps, object arrays or
 * wildcard lists rather than one entity type. Several operations form add, update and find groups
 * keyed by a curriculum plan id. The paged plan list at the end pairs a row query with a count
 * query that takes the same filters.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.AccountRegular;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.Knowledge;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

public interface ServerCourseSettingDao extends Dao<Object>{

	/**
	 * Takes a batch of rows, each an Object array whose column order the implementation defines;
	 * nothing is returned, so failures surface only as exceptions.
	 */
	public void addCurrSubject(List<Object[]> subject) throws Exception ;

	/**
	 * Price arrives as a primitive double, while addFreeService takes its price as a String;
	 * creation and update times are supplied by the caller as strings.
	 */
	public int addAddGrade(String gradeName,String gradeCode,double price,String gradeRemark,String gradeStatus,String updator,Integer sort,String createTime,String updateTime) throws Exception ;
	
	public int addApplyTeach(String currName,String currCode,double currPrice,String currRemark,String currStatus,String updator,Integer sort,String createTime,String updateTime) throws Exception;

	/**
	 * The four property arrays describe properties of the plan identified by currId; the signature
	 * does not require them to have equal length.
	 */
	public void addCurrProperty(int currId,String propertyNames[],Double propertyValues[],String propertyStatus[],String propertyRemark[])throws Exception;

	public int addFreeService(String freeCurrName,String freeCurrCode,String freeCurrPrice,String freeCurrRemark,String freeCurrStatus,Integer sort,String updator,String updateTime) throws Exception;

	/**
	 * Returns a map rather than a boolean, so a caller gets the matched row's columns instead of a
	 * plain yes or no.
	 */
	public Map<String, Object> checkSubjectName(String subjectName) throws Exception;

	public void addSubject(String subjectName, String subjectCode, int subjectType) throws Exception;
	/**
	 * 修改 科目教学 方案
	 * <p>Title: updateSubjectTeach</p>
	 * <p>Description: </p>
	 * @param subjectTeach
	 * @param id
	 * @param name
	 * @param remark
	 * @throws Exception
	 */
	public void updateSubjectTeach(CurriculumPlans subjectTeach, Integer id,String name,String remark) throws Exception;
	public void deleteCurrSubjectById(Integer subjectId) throws Exception;

	/**
	 * Unlike addCurrProperty, the property statuses here are Integer values and the updator is an
	 * Integer id rather than a String.
	 */
	public void updateAddGrade(String currName, String[] propertyNames, Double[] propertyValues, Integer[] propertyStatus,
							   Integer currId, Integer updator, String remark, String updateTime) throws Exception;

	public List<Map<String, Object>> findCurrPlanPropertyByCurrPlanId(Integer currId) throws Exception;

	public void updateCurrProperty(Integer currId, String propertyName, String propertyRemark) throws Exception;

	/**
	 * The price is a boxed Double, so a null price can be passed through to the implementation.
	 */
	public int changePriceByCurrPlanId(Double currPrice, Integer currId) throws Exception;
	/**
	 * 创建新的招生简章
	 * <p>Title: newRegular</p>
	 * <p>Description: </p>
	 * @param updater
	 * @return
	 * @throws Exception
	 */
	public int newRegular(String updater) throws Exception;
	/**
	 * 修改状态
	 * <p>Title: updateAccountRegularStatus</p>
	 * <p>Description: </p>
	 * @param regularId
	 * @throws Exception
	 */
	public void updateAccountRegularStatus(int regularId) throws Exception;
	/**
	 * 批量修改价格
	 * <p>Title: updateAccountRegularLessonPrice</p>
	 * <p>Description: </p>
	 * @param regulars
	 * @throws Exception
	 */
	public void updateAccountRegularLessonPrice(List<AccountRegular> regulars) throws Exception;
	
	public CurriculumPlans findCurrPlanById(int id) throws  Exception;
	
	public AccountRegular findPresentAccountRegular() throws Exception;
	
	public void updateAccountRegularPrice(int regular_id,String price) throws Exception;
	
	/**
	 * The wildcard result type means callers must cast each element to whatever type the
	 * implementation stores.
	 */
	public List<?> findAllProvince() throws Exception;
	
	public int deleteVersion(int versionId) throws Exception;

	public void updateApplyTeach(String currName, String[] propertyNames,
								 Double[] propertyValues, String[] propertyTypes,
								 String[] propertyStatus, Integer[] propertyStauts,
								 Integer currId, Integer updator,
								 String remark, String updateTime) throws Exception;

	public void updateFreeService(String currName, String[] propertyNames,
								  String[] propertyTypes, String[] propertyStatus,
								  Integer[] propertyStauts, Integer currId,
								  Integer updator, String remark, String updateTime) throws Exception;
	
	public List<?> findAllCurrProperry() throws Exception;
	
	public int addSubjectVersion(String currCode,String currName,String currRemark,Integer currSubject,Integer currLevel,Integer updator) throws Exception;

	boolean checkCurrPlanName(String currPlanName) throws Exception;

	/**
	 * Scoped by currId, so the same property name is checked separately for each plan.
	 */
	boolean checkCurrPlanPropertyName(String propertyName, Integer currId) throws Exception;
	
	public List<CurriculumPlans> findCurriculumPlansByBigType(int bigType) throws Exception;
	/**
	 * 根据父级知识Id查询所有的知识点
	 * @param superId
	 * @return
	 * @throws Exception
	 */
	public List<Knowledge> searchLowerSubject(Integer superId, String superKnowledgeName) throws Exception;
	
	/**
	 * 添加知识点
	 * @param superId
	 * @param knowledgeName
	 * @throws Exception
	 */
	public void addKnowledge(Integer superId, String knowledgeName) throws Exception;
	/**
	 * 添加科目服务
	 * <p>Title: addSubjectTeach</p>
	 * <p>Description: </p>
	 * @param subjectTeach
	 * @param name
	 * @param planCode
	 * @param planPrice
	 * @param remark
	 * @param planStatus
	 * @param updator
	 * @return
	 * @throws Exception
	 */
	public int addSubjectTeach(CurriculumPlans subjectTeach, String name, String planCode, Object planPrice,String remark, String planStatus, String updator) throws Exception;
	
	/**
	 * Takes the version id as a String instead of the int used by deleteVersion, so parsing it is
	 * left to the implementation.
	 */
	public int deleteVersionByAjax(String versionId) throws Exception;

	/**
	 * Returns Object, so the caller must cast the count to the numeric type the implementation
	 * produces.
	 */
	public Object getCurrPropertyCount(int id) throws Exception;
	/**
	 * 查询层次下的科目和年级
	 * <p>Title: getSubjectByLevel</p>
	 * <p>Description: </p>
	 * @return
	 * @throws Exception
	 */
	public Map<Integer, List> getSubjectByLevel() throws Exception;
	
	public void deleteKnowledge(int kid) throws Exception;
	
	public List<Map<String, Object>> findCurrPropertyKnowledge(Integer currSubjectCode) throws Exception;

	public List<Map<String, Object>> findCurrPlanProperty(Integer currSubjectCode) throws Exception;

	public void updateCurrProperyInfo(String propertyName, String propertyValue, String status, Integer sort, Integer subcurriculumPrice, Integer subcurriculumCode, Integer currSubject) throws Exception;

	public List<Knowledge> getKnowledgeByLevel(Integer level1, int level) throws Exception;
	
	public List<CurriculumPlans> findAllCurrPlan() throws Exception;

	/**
	 * Fetches one page of plans filtered by subjectId, status and key; call findCurrListCount with
	 * identical arguments so the page and the total describe the same rows.
	 */
	List<CurriculumPlans> findCurrList(PageResult<Map<String, Object>> pageResult, int subjectId, String status, String key) throws Exception;

	int findCurrListCount(PageResult<Map<String, Object>> pageResult, int subjectId, String status, String key) throws Exception;
}
