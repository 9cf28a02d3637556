package com.braravik.base.dao;

import com.braravik.base.entity.CurriculumPlansProperty;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

/**
 * CurriculumPlansProperty的dao
 *
 */
public interface CurriculumPlansPropertyDao extends Dao<CurriculumPlansProperty>{

	/**
	 * 根据科目ID查找版本
	 * @param curriculumId
	 * @return
	 * @throws Exception 
	 */
	public CurriculumPlansProperty findVersionById(int curriculumId) throws Exception;
	/**
	 * 获取试卷的科目和课程大纲备注
	 * @param testPaperId 试卷ID
	 * @param size 课程ids
	 * @return
	 * @throws Exception
	 */
	public String getSubjectAndCurrPlanName(int testPaperId, int[] size) throws Exception;
	/**
	 * 根据版本查找课程大纲的信息
	 * @param version 版本
	 * @param stage 阶段
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getVersionAndCurrPlanNameById(int version, int stage) throws Exception;
	/**
	 * 组合课程大纲版本id和课程大纲bigId找到课程大纲版本id列表
	 * @param versionId  课程大纲版本ID
	 * @param bigId 课程大纲bigId搜索出来的列表可能不止1个哦！
	 * @return
	 * @throws Exception
	 */
	public List<CurriculumPlansProperty> getVersionAndCurrPlanId(Integer versionId, Integer bigId ) throws Exception;

    /**
     * Takes a plan ID and returns a single String, like getSubjectAndCurrPlanName(int, int[])
     * above, whereas the homework variant below returns a Map.
     */
    public String getSubjectAndCurrPlanNameById(Integer planId) throws Exception;
    /**
	 * 根据作业ID获取课程大纲所属版本号,所属阶段
	 * @param homeworkId
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> getSubjectAndCurrPlanNameByHomeworkId(Integer homeworkId)throws Exception;
}
