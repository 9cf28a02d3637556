/*
 * Declares the lookups for test settings: plans for a subject, subjects for a plan, one test paper
 * by plan id and subject name, and the full paper list.
 */
package com.braravik.base.dao;

import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

public interface ServerTestSettingDao extends Dao<Object>{

    public List<Map<String, Object>> changeCurrPlans(int subjectId) throws Exception;

    public List<Map<String, Object>> changeSubjects(int planId) throws Exception;

    public Map<String,Object> getTestPaper(Integer planId, String subjectName) throws Exception;

    public List<Map<String, Object>> getTestPaperList() throws Exception;
}
