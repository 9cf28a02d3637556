/*
 * Single-row helpers for quizzes and the knowledge table: load or delete a quiz by id, and read a
 * knowledge point's parent, subject id or subject name. Each method builds its SQL with the
 * append/sql helpers inherited from BaseDao and binds the id as the only parameter.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.dao.service4teaching.QuizUtilDao;
import com.braravik.base.entity.Quiz;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;

public class QuizUtilDaoImpl extends BaseDao<Quiz> implements QuizUtilDao {

	@Override
	public Quiz getQuiz(Integer id) throws Exception {
		append("select * from quiz where quiz_id =? ");
		// getEntity maps the selected row onto a Quiz.
		return (Quiz) getEntity(sql(), new Object[] { id }, Quiz.class);
	}

	@Override
	public Integer getparentId(Integer KnowledgeId) throws SQLException {

		append("select parent_id from knowledge where knowledge_id = ?");
		// The value is cast straight to Integer.
		return (Integer) getSingleValue(sql(), new Object[] { KnowledgeId });
	}

	@Override
	public Integer getSubjectId(Integer KnowledgeId) throws SQLException {
		append("select subject_id from knowledge where knowledge_id = ?");
		return (Integer) getSingleValue(sql(), new Object[] { KnowledgeId });

	}

	@Override
	public boolean deleteQuiz(Integer id) throws Exception {
		append("delete from quiz where quiz_id =?");
		// Returns true when at least one quiz row was deleted, false when the id matched nothing.
		return executeUpdate(sql(), new Object[] { id }) > 0;
	}

	@Override
	public String getSubjectName(Integer KnowledgeId) throws SQLException {

		// The subquery finds the point's subject_id, and the outer query reads that subject's
		// name.
		append("select subject_name from subject  where subject_id = (select subject_id from knowledge where knowledge_id = ?)");
		return (String) getSingleValue(sql(), new Object[] { KnowledgeId });
	}

}
