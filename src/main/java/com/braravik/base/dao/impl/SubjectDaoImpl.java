/*
 * Looks up subjects in four ways: by curriculum plan through the curriculum_subject link table,
 * all at once, by an id list, or by knowledge id and level. getKnowledge returns a knowledge id
 * for a name.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.SubjectDao;
import com.braravik.base.entity.Subject;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

public class SubjectDaoImpl extends BaseDao<Subject> implements SubjectDao {

	@Override
	public List<Subject> findSubByCurrId(int currId) throws Exception {
		String sql = "SELECT * FROM subject WHERE subject_id IN(SELECT subject_id FROM curriculum_subject WHERE curr_plan_id=?)";
		Object[] params = { currId };
		List<Subject> list = getList(sql, params, Subject.class);
		return list;
	}

	@Override
	public List<Subject> findAllSubject() throws Exception {
		String sql = "SELECT * FROM subject";
		List<Subject> list = getList(sql, Subject.class);
		return list;
	}
	@Override
	public List<Subject> findAllSubjectByRole(String subjectIds) throws Exception {
		// subjectIds is spliced into the IN list as text, so it must be a non-empty
		// comma-separated id list such as 3,5,8.
		String sql = "SELECT * FROM subject where subject_id in  (" + subjectIds + ")";
		List<Subject> list = getList(sql, Subject.class);
		return list;
	}

	/**
	 * 返回知识点id
	 */
	@Override
	public Integer getKnowledge(String name) throws Exception {
		String sql = "select knowledge_id from knowledge where knowledge_name = ?";
		Object[] params = {name};
		Object[] getValues = getValues(sql, params);
		if(getValues == null) return null;
		// Only element 0 of the array from getValues is read, and the cast expects knowledge_id to
		// map to Integer.
		return (Integer) getValues[0];
	}

	@Override
	public Subject findSubjectByKnowledgeId(String knowledgeId,Integer knowledgeLevel) throws Exception {
		// The WHERE clause tests k columns, so subjects without a matching knowledge row are
		// dropped despite the left join.
		String sql = " select * from subject s left join knowledge k on k.subject_id=s.subject_id where k.knowledge_id=? and level=? ";
		return getEntity(sql,new Object[]{knowledgeId,knowledgeLevel},Subject.class);
	}

}
