/*
 * Declares storage and retrieval for test papers: a paper-number lookup, inserts of the paper, its
 * images and its quiz rows as Object arrays, a knowledge count, and reads of papers and diagnostic
 * tests by subject and level or by student and user.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.TestPaper;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface TestPaperDao extends Dao<TestPaper> {

    public String selectTestPaperNo() throws SQLException;

    /**
     * Batch insert with one Object array per image row; the column order is set by the
     * implementation.
     */
    public void insertImages(List<Object[]> param) throws SQLException;

    public void insertTestPaper(Object[] param) throws SQLException;

    public int selectKnowledgeSum(Object[] param) throws SQLException;

    public void insertQuiz(List<Object[]> quiz) throws SQLException;
    
    public List<TestPaper> getTestPaper(int subjectId,int levelId) throws Exception;

    Map<String, Object> getTestPaperDetail(int id) throws Exception;

    List<Map<String, Object>> findDiagTests(int subjectId, int levelId) throws Exception;

    List<Map<String, Object>> findDiagTestsOfOld(int studentId, int userId) throws Exception;

    public TestPaper findPaperById(int testPaperId) throws Exception;

    public int insertQuizAnswer(List<String> list, int id) throws Exception;
}
