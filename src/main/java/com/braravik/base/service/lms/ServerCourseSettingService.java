/*
 * Declares course plan and subject administration. It covers three kinds of plan creation and
 * update, specialist courses and their versions, subjects and sub-subjects, province lookups,
 * price changes, and batch reassignment or status changes. Items such as names, prices and loading
 * lists arrive as separate arrays, and Java enforces no matching length between them. Many methods
 * return Object or ResponseBody, so the result shape is left to the implementation.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.BigTypeCurriculum;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Subject;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ServerCourseSettingService {

	Collection<Subject> findAllSubject() throws Exception;

	Object checkCurrPlanName(String name) throws Exception;

	/**
	 * The image arrives as a MultipartFile while coverpc and areapc are Strings. roleIds, an int
	 * array, lets one call attach several roles.
	 */
	ResponseBody addAddGrade(String planName, String code, String[] cname, Double[] price, MultipartFile cimg, String coverpc, Integer cbigtype, int[] roleIds, String areapc) throws Exception;

	/**
	 * Compared with addAddGrade, this adds the loadinglist and pramask arrays.
	 */
	ResponseBody addApplyTeach(String planName, String code, String[] cname, Double[] price, String[] loadinglist, String[] pramask, MultipartFile cimg, String coverpc, Integer cbigtype, int[] roleIds, String areapc) throws Exception;

	/**
	 * Compared with addApplyTeach, this drops the price array.
	 */
	ResponseBody addFreeService(String planName, String code, String[] cname, String[] loadinglist, String[] pramask, MultipartFile cimg, String coverpc, Integer cbigtype, int[] roleIds, String areapc) throws Exception;

	int addSpecailCourses(String name, String code, String grade, String curriculumIntroduction,String areapc) throws Exception;

	/**
	 * Adding returns an int, while editing identifies the course by a boxed Integer cid that may
	 * be null.
	 */
	int editSpecailCourses(Integer cid, String name, String code, String grade, String intro,String pc) throws Exception;

	ResponseBody addSpecailCoursesVersion(int id, String[] vcname, String[] vlabel, String[] cprice) throws Exception;

	/**
	 * Version prices are String arrays here, unlike the Double arrays used for plans. Editing adds
	 * an Integer[] vid to address existing versions.
	 */
	ResponseBody editSpecailCoursesVersion(int id, Integer[] vid, String[] vcname, String[] vlabel, String[] cprice) throws Exception;

	ResponseBody checkSubjectName(String subjectname) throws Exception;

	void addSubject(String subjectname, String code, int parentId) throws Exception;

	CurriculumPlans findCurrById(int id)throws Exception;

	/**
	 * The plan is addressed by an Integer[] cid instead of a code and an uploaded file. useable
	 * and status are boxed, so either may be null.
	 */
	Object updateAddGrade(String planName, String[] cname, Double[] price, Integer[] cid, Integer useable, Integer status, String coverpc, int[] roleIds)throws Exception;

	List<Map<String, Object>> findCurrPlanPropertyByCurrPlanId(Integer id) throws Exception;

	Object updateApplyTeach(String planName, String[] cname, Double[] price,String[] loadinglist, String[] pramask, Integer[] cid, Integer useable, Integer status, String coverpc, int[] roleIds) throws Exception;

	Object updateFreeService(String planName, String[] cname, String[] loadinglist, String[] promask, Integer[] cid, Integer useable, Integer status, String cover, int[] roleIds)throws Exception;

	Collection<BigTypeCurriculum> findBigTypeList() throws Exception;

	List<CurriculumPlans> findCurrListByBigType(int typeId) throws Exception;

	PageResult<Map<String, Object>> findCurrList(PageResult<Map<String, Object>> page,int typeId, String name, String code) throws Exception;

	Object changePrice(Double price, Integer cid)throws Exception;

	void newRegular() throws Exception;
	List<?> findAllProvince() throws Exception;

	Object deleteVersion(int vid) throws Exception;

	List<Object[]> findProvinceListOrHave(Integer id) throws Exception;

	/**
	 * This is the array form of changePrice, taking prices and course ids side by side.
	 */
	void changePrices(Double[] price, Integer[] cid) throws Exception;

	/**
	 * This returns a raw List, so callers get unchecked elements and must cast them.
	 */
	List findAllCurrProperry() throws Exception;

	ResponseBody addSubjectVersion(String subjectName, String scode, String scoverpc, Integer hascode, String areacode, Integer sautostatus, Integer pid, Integer orderSort) throws Exception;

	CurriculumPlans viewCurrInfo(Integer cid) throws Exception;

	/**查询某个科目的子科目**/
	ResponseBody searchLowerSubject(Integer subejctId, String code)throws Exception;

	Object addSubjectTeach(CurriculumPlans curriculumPlans,String certicode,
			String cover, String curriculumIntroduction)throws Exception;

	Object updateSubjectTeach(CurriculumPlans curriculumPlans, Integer version,
			String useable, String planName)throws Exception;

	/**
	 * The version id is a String here, while deleteVersion takes an int vid.
	 */
	Object deleteVersionByAjax(String versionId)throws Exception;

	/**通过知识点级别ID号，模糊查询出能查到下级知识点，返回下级知识点分类集合**/
	List<Knowledge> getSubjectModel(Integer subjectId, String code) throws Exception;

	/**获取更改课程方案地区信息**/
	void getCurrPropertyInfoByAjax(Integer planId, Map<String, Object> mp)throws Exception;

	List<Knowledge> getKnowledgeByLevel(Integer subjectId, int knowledgeLevel) throws Exception;

	List<CurriculumPlans> findAllCurrPlan() throws Exception;

	/**批量修改课程方案状态或重新分配接管人**/
	Object batchReAssignment(String userId, String isDelete, String cids,String planIds, int powerId)throws Exception;

	Object batchReStatus(Integer powerId, String cids, Integer status,String planIds)throws Exception;
	
}
