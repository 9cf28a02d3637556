/*
 * Declares lookup and loading operations: areas by parent id, image bytes by path, and knowledge
 * points at several levels. Knowledge can be looked up by parent, fuzzy name, lesson plan, video,
 * homework or wrong-notebook context. It also covers subjects, middle schools and paged index and
 * homework date lists. The small-video and wrong-notebook knowledge loaders each come in first,
 * second and third level variants. Areas, knowledge, subjects and schools come back as typed
 * entities, other results as string-keyed maps.
 */
package com.braravik.base.service.hls;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.EvrMiddleSchoolInfo;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Subject;

import java.util.List;
import java.util.Map;

public interface LoaderService {
	public List<Area> loadArea(int pid) throws Exception;
	/**
	 * Returns raw bytes, so the caller holds the whole image in memory.
	 */
	byte[] loadImage(String imgPath) throws Exception;

	List<Knowledge> loadKnowledgeByParentIdAndLevel(Integer parentId,Integer level,Integer versionId) throws Exception;
	List<Knowledge> loadKnowledgeByFuzzyQuery(Integer subjectId, String name, Integer level) throws Exception ;

	List<Knowledge> loadFirstKnowledgeByLessPlanId(Integer userId) throws Exception;

	List<Knowledge> loadThreeKnowledgeToHomework(Integer userId,Integer subjectId,Integer gradeId) throws Exception;

	List<Subject> loadSmallVideoSubjectListByStudentId(Integer userId, Integer gradeId) throws Exception;

	List<Knowledge> loadSmallVideoFirstKnowledgeByStudentId(Integer userId,Integer subjectId,String knowledgeName) throws Exception;

	List<Knowledge> loadSmallVideoSecondKnowledgeByStudentId(Integer userId, Integer subjectId, String knowledgeName) throws Exception;
	List<Knowledge> loadSmallVideoThirdKnowledgeByStudentId(Integer userId, Integer subjectId, String knowledgeName) throws Exception;

	List<Knowledge> loadThirdKnowledgeByFuzzyQuery(String knowledgeName, Integer secondKnowledgeId,Integer subjectId) throws Exception;

	List<Knowledge> loadSmallVideoThirdKnowledgeBySecondKnowledge(Integer knowledgeId, Integer subjectId) throws Exception;

	List<Knowledge> loadSmallVideoThirdKnowledgeByFuzzyQuery(String knowledgeName, Integer subjectId) throws Exception;

	List<Knowledge> loadWrongNotebookFirstKnowledge(Integer userId, Integer secondKnowledgeId, Integer subjectId) throws Exception;

	List<Knowledge> loadWrongNotebookSecondKnowledge(Integer userId, Integer subjectId, Integer gradeId) throws Exception;

	List<Knowledge> loadWrongNotebookThirdKnowledge(Integer userId, Integer secondKnowledgeId, Integer subjectId) throws Exception;

	Map<String,Object> loadFirstSecondThirdKnowledgeByVideoinfoId(Integer videoinfoId) throws Exception;

	Map<String,Object> loadFirstSecondKnowledgeByThirdKnowledgeId(Integer knowledgesId) throws Exception;

	/**
	 * All filters here, including status and uid, are strings, while most other loaders take
	 * Integer ids.
	 */
	List<Map<String, Object>> loadIndexList(PageResult<Map<String, Object>> page,String startDate,String endDate,String subject,String status,String uid)throws Exception;
	List<Map<String, Object>> loadDateList(String subject,String uid)throws Exception;

	List<Map<String, Object>> loadHomeDateList(PageResult<Map<String, Object>> page,
											   String startDate, String endDate, String subject, String uid) throws Exception;

	/**
	 * A PageResult typed for maps drives paging of a list of EvrMiddleSchoolInfo entities.
	 */
	List<EvrMiddleSchoolInfo> blurredQueryMiddleSchools(String keyword,PageResult<Map<String, Object>> page)throws Exception;

	/**
	 * grade is passed as a String while parentId and userId are Integer.
	 */
	List<Map<String,Object>> countVideosOfSecondKnowledge(Integer parentId,Integer userId,String grade) throws Exception;

	List<Knowledge> loadKnowledgeByLessPlanId(Integer lessonPlanId, Integer userId, Integer roleFlag)throws Exception;
}
