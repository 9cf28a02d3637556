package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsStudentIntentionLesson;

import java.sql.SQLException;
import java.util.List;

/**
 * 意向学生报课关系数据访问层接口
 */
public interface TmsStudentIntentionLessonDao extends AbstractDao<TmsStudentIntentionLesson> {
	/**
	 * 获取所有数据
	 * @return
	 * @throws SQLException 
	 */
	public List<TmsStudentIntentionLesson> getAllIntentionLesson() throws SQLException;
	
	/**
	 * 根据意向Id获取数据
	 * @param intentionId
	 * @return
	 * @throws SQLException 
	 */
	public List<TmsStudentIntentionLesson> getIntentionLessonByIntentionId(Integer intentionId) throws SQLException;
	
	/**
	 * 删除意向报课数据
	 * @param intentionId
	 * @throws SQLException 
	 */
	public Integer deleteLessonByIntentionId(Integer intentionId) throws SQLException;

}
