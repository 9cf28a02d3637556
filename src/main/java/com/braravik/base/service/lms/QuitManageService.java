/*
 * Declares the contract for managing subjects, knowledge points and quizzes: lookups by subject or
 * parent id, uploads of question, analysis and answer files, paged and filtered queries, edits,
 * deletes and audit log access. Results come back as a boolean, a count, a ResponseBody, an entity
 * or a PageResult. Most methods declare a checked Exception, but a few id lookups and
 * quizImageBatchFail narrow this to SQLException, so callers there only have to handle database
 * errors. The interface holds no state.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Quiz;
import com.braravik.base.entity.QuizChange;
import com.braravik.base.entity.Subject;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface QuitManageService {

	List<Subject> findAllSubject() throws Exception;

	List<Knowledge> findKnowledge(Integer subjectId) throws Exception;

	List<Knowledge> findKonwledgeByparentId(Integer parentId) throws Exception;

	/**
	 * The question, analysis and answer arrive as three separate MultipartFile arguments, keyed to
	 * a subject, knowledge point, grade and level. uploadKnowledgeOnly below has the same
	 * parameter list.
	 */
	boolean uploadKnowledge(Integer subjectId, Integer knowledgeId, Integer grade, Integer level, 
			MultipartFile question, MultipartFile analyze, MultipartFile answer) throws Exception;

	boolean uploadKnowledgeOnly(Integer subjectId, Integer knowledgeId, Integer grade, Integer level, 
			MultipartFile question, MultipartFile analyze, MultipartFile answer) throws Exception;

	boolean uploadQuiz(QuizChange quiz,Map<String,Object> mp) throws Exception;
	
	/**
	 * This is overloaded with the version that adds an int type. Java chooses between them by
	 * argument count, so a two-argument call always reaches this one.
	 */
	ResponseBody updateQuiz(QuizChange quiz,Map<String,Object> mp) throws Exception;
	
	/**
	 * All filters are passed as Strings, so numeric fields such as difficulty and status arrive as
	 * text. Paging settings go in and come out in the same PageResult<Quiz> type.
	 */
	PageResult<Quiz> quizQry(PageResult<Quiz> page, String subject, String knowledge, String type, String difficulty, String status) throws Exception;
	
	PageResult<Knowledge> combQry(PageResult<Knowledge> page, String subject, String knowledge, String type, String difficulty, String status) throws Exception;

	/**
	 * The id here is a String, while deleteQuiz and getQuiz take an Integer id.
	 */
	boolean updateComb(String id, boolean status, int difficulty) throws Exception;

	Boolean deleteQuiz(Integer id) throws Exception;

	Quiz getQuiz(Integer id) throws Exception;

	Integer getparentId(Integer id) throws SQLException;

	Integer getSubjectId(Integer id) throws SQLException;

	/**
	 * Rows come back as plain maps rather than a PageResult. getKnowledgeCount takes the same
	 * level string, so a caller can fetch a total alongside the rows.
	 */
	List<Map<String, Object>> knowledgePage(PageResult<Quiz> name, String level) throws Exception;

	int getKnowledgeCount(String level) throws Exception;

	int addKnowledge(Knowledge knowledge) throws Exception;

	boolean deleteKnowledge(Integer id) throws Exception;

	boolean updateKnowledge(Knowledge knowledge) throws Exception;
	
	ResponseBody updateQuiz(QuizChange quiz,int type,Map<String,Object> program) throws Exception;

	List<Quiz> getList(String type) throws Exception;
	
	List<Map<String, Object>> queryKnowledge(Map<String, Object> mp) throws Exception;
	boolean moveKnowledge(Map<String, Object> mp) throws Exception;
	
	/**
	 * 二次出题，
	 * 提交之后再次处理图片
	 */
	boolean quizImageBatch(Quiz quiz)throws Exception;

	/**进行数据的批量导入**/
	public Object imageRebuildNow(Map<String, String> map)throws Exception;

	PageResult<Map<String, Object>> getQuizAudit(PageResult<Map<String, Object>> page, Map<String, Object> map) throws Exception;

	PageResult<Map<String, Object>> getQuizLog(PageResult<Map<String, Object>> page, Map<String, Object> map) throws Exception;

	ResponseBody QuizAuditLog(Map<String, Object> mp) throws Exception;

	List<Subject> findAllSubjectByRole(String mp)throws Exception;

	/**
	 * This returns nothing and declares only SQLException. quizImageBatch, by contrast, returns a
	 * boolean and may throw any Exception.
	 */
	void quizImageBatchFail(Quiz quiz) throws SQLException;

	/**章节知识点那模块也要加入基础知识点**/
	boolean uploadquizChange(Integer subjectId, Integer knowledgeId,
			Integer grade, Integer level, Integer type, MultipartFile question,
			MultipartFile analyze, MultipartFile answer)throws Exception;

	/**
	 * This differs from uploadquizChange only in letter case. Java names are case-sensitive, so
	 * the two are separate methods with different parameter lists, not overloads.
	 */
	boolean uploadQuizChange(QuizChange quiz, Map<String, Object> mp)throws Exception;

}
