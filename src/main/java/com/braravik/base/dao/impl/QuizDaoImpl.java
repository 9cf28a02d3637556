/*
 * Reads and updates quiz rows, each method issuing one statement through BaseDao's getList,
 * getEntity or executeUpdate and passing the Quiz class where rows are mapped.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.QuizDao;
import com.braravik.base.entity.Knowledge;
import com.braravik.base.entity.Quiz;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.List;

/**
 * 试题数据库操作类
 *
 */
public class QuizDaoImpl extends BaseDao<Quiz> implements QuizDao{


	
	/**
	 * 根据套卷ID获取试题
	 */
	@Override
	public List<Quiz> getQuizsByPaper(int paperId) throws Exception {
		// The subquery resolves the paper id to its test_paper_no, and quizzes are matched on that
		// number.
		String sql="SELECT * FROM quiz WHERE  test_paper_no IN(SELECT test_paper_no FROM test_paper WHERE test_paper_id=?)";
		Object[] params={paperId};
		List<Quiz> list=getList(sql, params, Quiz.class);
		return list;
	}


	@Override
	public Quiz getQuizByQuizId(int quizId) throws Exception {
		String sql="select * from quiz where quiz_id=?";
		Object[] params={quizId};
		// The entity returned by getEntity is cast to Quiz.
		Quiz quiz=(Quiz) getEntity(sql, params, Quiz.class);
		return quiz;
	}


	@Override
	public List<Quiz> getQuizsByKnowledgeIds(String knowledgeIds) throws Exception {
		String[] ids=knowledgeIds.split(",");
		StringBuilder marks=new StringBuilder();
		Object[] params=new Object[ids.length];
		// For "3, 5" this builds IN(?,?) and binds "3" and "5" as trimmed strings, one marker for
		// each piece.
		for(int i=0;i<ids.length;i++){
			marks.append(i==0?"?":",?");
			params[i]=ids[i].trim();
		}
		String sql="SELECT * FROM quiz WHERE  knowledge_id IN("+marks+") ";
		List<Quiz> list=getList(sql, params, Quiz.class);
		return list;
	}

	@Override
	public List<Quiz> getQuizsBySQL(String executeSql) throws Exception {
		// The given statement runs exactly as passed, with no bind values.
		List<Quiz> list=getList(executeSql, Quiz.class);
		return list;
	}


	@Override
	public void updateQuizRebuildStatus(Quiz quiz) throws SQLException {
		String sql = "update quiz set rebuild_status = ? WHERE  quiz_id = ? ";
		Object[] params = {quiz.getRebuildStatus(),quiz.getQuizId()};
		// The affected row count is discarded.
		executeUpdate(sql,params);
	}


	@Override
	public int updateQuizByKnowledgeId(Knowledge knowledge) throws SQLException {
		// Every quiz under the knowledge takes the new name and has rebuild_status reset to 0; the
		// number of rows changed is returned.
		String sql = "update quiz set rebuild_status = 0,knowledge_name=? WHERE  knowledge_id = ? ";
		Object[] params = {knowledge.getKnowledgeName(),knowledge.getKnowledgeId()};
		return executeUpdate(sql,params);
	}
	
}
