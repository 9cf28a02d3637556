/*
 * Declares reads of curriculum and lesson data by int ids, returning entities, map rows or raw
 * Object arrays. Two lesson lookups instead wrap their results in the framework ResponseBody and
 * take an int type flag, one of them also taking paging ints.
 */
package com.braravik.base.service.lms;

import com.braravik.base.entity.CurriculumPlans;
import com.braravik.base.entity.Subject;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface CurriculumService {

	List<Map<String, Object>> queryCurriculumPlans(int curriculumId, int stuId) throws Exception;

	List<CurriculumPlans> queryCurrById(int curriculumId) throws Exception;

	CurriculumPlans findCurrByCurrId(int currPlanId) throws Exception;

	List<Subject> findSubByCurrId(int curriculumId) throws Exception;

	/**
	 * The result is a Collection rather than a List, so callers should not rely on index access.
	 */
	Collection<Object[]> findLsssonPlanByCurrPlans(int currPlanId) throws Exception;

	/**
	 * 树形查询课次信息
	 * @param curId
	 * @param type 0:套餐， 1：班型
	 * @return
	 * @throws Exception
	 */
	ResponseBody findCurrPlanLessons(int curId, int page, int rows, int type) throws Exception;
	
	/**
	 * 根据课次课时查讲义信息
	 * @param lessonPlanId
	 * @return
	 * @throws Exception
	 */
	ResponseBody findLessonPlanInfo(int lessonPlanId, int type) throws Exception;

}
