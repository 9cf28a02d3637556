/*
 * Exercise and knowledge-point management on the framework Dao for Quiz: inserting and updating
 * quizzes and their change records; adding, moving, updating and deleting knowledge points; and
 * filtered counts paired with paged lists for both.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Quiz;
import com.braravik.base.entity.QuizChange;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * public abstract is implied for interface methods, so the modifiers below change nothing.
 */
public interface QuitManageDao extends Dao<Quiz>{

	/**
	 * Knowledge children are read two ways: by subject here and by parent id below.
	 */
	List<Knowledge> findKnowledge(Integer subjectId) throws Exception;

	List<Knowledge> findKonwledgeByparentId(Integer parentId) throws Exception;

	/**
	 * 加入习题表
	 * 
	 * @param quiz
	 * @return
	 * @throws Exception
	 */
	public abstract int insertQuiz(Quiz quiz) throws Exception;

	/**
	 * 加入习题修改表
	 * 
	 * @param quizChange
	 * @return
	 * @throws Exception
	 */
	public abstract int insertQuizChange(QuizChange quizChange)
			throws Exception;

	/**
	 * 插入表知识点
	 * 
	 * @param knowledge
	 * @return
	 * @throws Exception
	 */
	public abstract int addKnowledge(Knowledge knowledge) throws Exception;

	/**
	 * 
	 * 修改知识点
	 * 
	 * @param knowledge
	 * @return
	 * @throws Exception
	 */
	public abstract int updateKnowledge(Knowledge knowledge) throws Exception;
	/**
	 * 作用描述：修改习题
	 * 
	 * @param quiz
	 * @return
	 * @throws Exception
	 */
	public abstract int updateQuiz(Quiz quiz) throws Exception;
	
	public abstract int updateQuizWithCommit(Quiz quiz) throws Exception;

	
	
	/**
	 * Takes the same five string filters as quizQryList, so one set of values gives both the total
	 * and a page; difficulty and type are strings too.
	 */
	public abstract int quizQryCount(String orderNo,String knowledgeInfo,
			String difficulty,String quizType,String dateCondition) throws Exception;

	public abstract List<Quiz> quizQryList(PageResult<Quiz> page,String orderNo,
			String knowledgeInfo,String difficulty,String quizType,String dateCondition)throws Exception;

	/**
	 * Pairs with combQryList in the same way, over knowledge name, subject, level, parent and date
	 * condition.
	 */
	public abstract int combQryCount(String knowledgeName,String subject,
			String level,String parent,String dateCondition) throws Exception;

	public abstract List<Knowledge> combQryList(PageResult<Knowledge> page,String knowledgeName,
			String subject,String level,String parent,String dateCondition) throws Exception;

	/**
	 * Reports the outcome as a boolean rather than an affected-row count, as deleteKnowledge does.
	 */
	public abstract boolean deleteQuiz(Integer quizId) throws Exception;

	public abstract Quiz getQuiz(Integer quizId) throws Exception;

	/**
	 * getparentId and getSubjectId both start from a knowledge id, return a boxed Integer and
	 * declare only SQLException; getSubjectName maps a subject id to its name.
	 */
	public abstract Integer getparentId(Integer knowledgeId)
			throws SQLException;
	
	public abstract Integer getSubjectId(Integer knowledgeId)
			throws SQLException;

	public abstract String getSubjectName(Integer subjectId)
			throws SQLException;

	/**
	 * Returns the next value as a String and takes no arguments.
	 */
	public abstract String getNext() throws SQLException;

	/**
	 * Pages knowledge rows as maps but takes a PageResult typed on Quiz, and subjectId here is a
	 * String, unlike the Integer in findKnowledge.
	 */
	public abstract List<Map<String, Object>> knowledgePage(
			PageResult<Quiz> page, String subjectId) throws Exception;

	/**
	 * Count for knowledgePage, by the same String subject id.
	 */
	public abstract int getKnowledgeCount(String subjectId) throws Exception;

	public abstract boolean deleteKnowledge(Integer knowledgeId)
			throws Exception;

	/**
	 * gerKnowledge and findKnowledgeById each return one Knowledge for an id.
	 */
	public abstract Knowledge gerKnowledge(Integer knowledgeId)
			throws Exception;

	/**
	 * queryKnowledge and moveKnowledge take a parameter map instead of typed arguments.
	 */
	public abstract List<Map<String, Object>> queryKnowledge(
			Map<String, Object> param) throws Exception;

	public abstract int moveKnowledge(Map<String, Object> param) throws Exception;

	public abstract Knowledge findKnowledgeById(Integer knowledge1Id) throws Exception;
}
