/*
 * Declares read lookups that load subjects for a user, knowledge children under a parent, quiz
 * statuses, types and occasions, and dictionary codes by type.
 */
package com.braravik.base.dao.service4teaching;

import java.util.List;
import java.util.Map;

/**
 * This interface does not extend AbstractDao. Every method returns a list of string-keyed maps,
 * except getSubAndKnowledgeByThird, which returns one map. No method returns an int, and all of
 * them declare Exception.
 */
public interface LoaderDao {
	//获取用户关联科目
	public List<Map<String, Object>> findSubjectByUser(Integer user_id) throws Exception;

	//获取科目下知识点一级节点
	public List<Map<String, Object>> findFirstLevelKnowledge(Integer subject_id) throws Exception;

	//查询下级知识点集合
	public List<Map<String, Object>> findKnowledgeByParendKnowledgeId(Integer parent_knowledge_id) throws Exception;
	
	//获取试题模块的批量操作状态
	public List<Map<String, Object>> getQuizOperatStatus()throws Exception;
	
	//获取试题模块的批量操作状态的类型
	public List<Map<String, Object>> getQuizTypeOrOperatTopic(Integer subject_id)throws Exception;
	
	//查询试题表中四个适配情况
	public List<Map<String, Object>> getQuizAdapters()throws Exception;
	
	//查询知识点完整度
	public List<Map<String, Object>> getKnowlwdge_integrity()throws Exception;
	
	//获取数字字典模块的整体信息 
	public List<Map<String, Object>> getCodeValueByType(String type) throws Exception;
	
	//根据subjectId查询相关试题类型
	public List<Map<String, Object>> getQuizType(Integer subjectId)throws Exception;
	
	//获取搜索条件"全部"下的"适用场合"
	public List<Map<String, Object>> getApplyOcasion()throws Exception;

	//批量操作修改课程列表状态时，通过第三级id查询一、二、三级信息
	public Map<String, Object> getSubAndKnowledgeByThird(Integer knowledge_id)throws Exception;

	//根据科目id查询科目名称
	public List<Map<String, Object>> getSubjectNameBySubjectId(Integer subjectId)throws Exception;
}
