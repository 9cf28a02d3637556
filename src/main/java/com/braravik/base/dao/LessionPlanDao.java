package com.braravik.base.dao;

import com.braravik.base.entity.LessonPlan;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Extends the framework Dao directly rather than AbstractDao.
 */
public interface LessionPlanDao extends Dao<LessonPlan> {
	/**
	 * 通过上课计划id查询上课计划详情
	 * @param lessonPlanId
	 * @return
	 * @throws Exception
	 */
	public LessonPlan queryInfoById(Integer lessonPlanId) throws Exception;
	
	/**
	 * 通过条件更新
	 * @param obj
	 * @return
	 * @throws SQLException
	 */
	public int updateLessonPlanStatus(LessonPlan obj) throws SQLException;
	/**
	 * lp and obj together supply the conditions. Rows come back as Object arrays, not LessonPlan
	 * entities.
	 */
	public List<Object[]> queryLessonPlanByDateCondition(LessonPlan lp,Map<String, Object> obj) throws Exception;
	
	
	/**
	 * 更改首个进入教室的老师
	 * @param lessonPlanId
	 * @return
	 * @throws Exception
	 */
	public int updateFirstTeacherEnterTime(Integer lessonPlanId)throws Exception;
}
