/*
 * Declares single-value quiz helpers: fetch or delete a quiz by id, and look up a subject id,
 * parent id or subject name.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.entity.Quiz;

import java.sql.SQLException;

public interface QuizUtilDao {

	Quiz getQuiz(Integer id) throws Exception;

	/**
	 * This returns a boxed Integer, so assigning a null result to an int throws
	 * NullPointerException.
	 */
	Integer getSubjectId(Integer knowledgetree_id) throws SQLException;
	Integer getparentId(Integer leveltwo_id) throws SQLException;

	boolean deleteQuiz(Integer id) throws Exception;

	String getSubjectName(Integer subjectId) throws SQLException;
}
