/*
 * Declares data access for subjects, knowledge entries looked up by level one, two and three, and
 * quiz type and occasion dictionary entries. Reads return lists of string-keyed maps instead of
 * entity objects, and writes return an int. It does not extend AbstractDao, and every method
 * declares Exception, so each caller must catch or rethrow it.
 */
package com.braravik.base.dao.service4teaching;

import java.util.List;
import java.util.Map;

public interface DataManageDao {
	List<Map<String, Object>> getKnowledgeAllSubject() throws Exception;

	List<Map<String, Object>> getKnowledgeLevelOne(Integer subject_id) throws Exception;

	/**
	 * The level-two lookup needs three values: the level-one id, the subject id and a status.
	 */
	List<Map<String, Object>> getKnowledgeLevelTwo(Integer levelOneId, Integer subject_id, Integer status)
			throws Exception;

	/**
	 * Here the subject id comes first, unlike the level-two lookup where it is second. All three
	 * arguments are Integer, so swapped arguments still compile; check the order at each call
	 * site.
	 */
	List<Map<String, Object>> getKnowledgeLevelThree(Integer subject_id, Integer parentIdleveltwo, Integer levelThree)
			throws Exception;

	int addKnowledgeToDatabase(String knowledgeNames, Integer subject_id, Integer parent_id, Integer status) throws Exception;
	
	int hideORShowKnowledge(String username, Integer subject_id, Integer knowledge_id, Integer status) throws Exception;
	
	int editKnowledgeName(String username, Integer subject_id, Integer id, Integer status) throws Exception;
	
	int getQuizCount(Integer levelone, Integer levelthree)throws Exception;

	List<Map<String, Object>> getKnowledgeInfoIncludeLevelCount() throws Exception;
	
	List<Map<String, Object>> getQuizInfoIncludeSubjectCount() throws Exception;

	int addNewSubject(String subjectName, Integer isUser) throws Exception;
	
	int editSubjectName(String subjectName, Integer subject_id) throws Exception;
	
	/**
	 * The subject is passed both by name and by id, together with the type name and an isUser
	 * flag.
	 */
	int addQuizTypeToDDIC(String subjectName, String typeName, Integer subjectId, Integer isUser) throws Exception;

	List<Map<String, Object>> getQuizInfoGroupByType(String occasion, Integer i) throws Exception;

	int editQuizType(Integer dicId, String occasion, String typeName, Integer dicType) throws Exception;

	int addQuizOccasion(String occasion, String typeName, Integer dicType) throws Exception;

	List<Map<String, Object>> getQuizInfoGroupByOccasion(String keyword) throws Exception;

	int hideOrShowQuizInfo(String dicName, Integer dicId, Integer dicValue, Integer dicType) throws Exception;
	
}
