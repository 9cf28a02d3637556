package com.braravik.base.dao;

import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Quiz;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public interface QuizDao extends Dao<Quiz> {

	/**
	 * <p>
	 * 描述： 获取试卷内容；
	 * </p>
	 * 
	 * @param paperId
	 * @return
	 */
	public List<Quiz> getQuizsByPaper(int paperId) throws Exception;

	/**
	 * <p>
	 * 描述：获取习题内容；
	 * </p>
	 * 
	 * @param quizId
	 * @return
	 * @throws Exception
	 */
	public Quiz getQuizByQuizId(int quizId) throws Exception;

	/**
	 * <p>
	 * 描述：根据知识点id获取习题内容，供试卷组卷使用；
	 * </p>
	 * 
	 * @param knowledgeIds
	 * @return
	 * @throws Exception
	 */
	public List<Quiz> getQuizsByKnowledgeIds(String knowledgeIds)
			throws Exception;

	/**
	 * Takes complete SQL text with no separate parameter array, unlike the id-based lookups above.
	 */
	public List<Quiz> getQuizsBySQL(String SQL) throws Exception;

	public void updateQuizRebuildStatus(Quiz quiz) throws SQLException;
	
	/**
	 * Takes a Knowledge rather than a Quiz and returns an int from the update.
	 */
	public int updateQuizByKnowledgeId(Knowledge knowledge) throws SQLException;

}
