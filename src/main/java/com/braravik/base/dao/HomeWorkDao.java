package com.braravik.base.dao;

import com.braravik.base.entity.HomeWork;

import java.util.List;

/**
 * A single lessonPlanId can yield several HomeWork rows, which is why this returns a list.
 */
public interface HomeWorkDao extends AbstractDao<HomeWork> {
	/**
	 * 通过上课计划id获取作业
	 * @param lessonPlanId
	 * @return
	 * @throws Exception
	 */
	List<HomeWork> getByLessonPlanId(Integer lessonPlanId)throws Exception;
	
}
