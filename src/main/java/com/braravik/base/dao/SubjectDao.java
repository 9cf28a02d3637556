package com.braravik.base.dao;

import com.braravik.base.entity.Subject;
import com.braravik.framework.database.dao.Dao;

import java.util.List;

/**
 * getKnowledge returns Integer, which may be null. Assigning it to an int throws
 * NullPointerException.
 */
public interface SubjectDao extends Dao<Subject> {
    /**
     * 通过课程ID 查询科目
     * @param currId
     * @return
     * @throws Exception
     */
    public List<Subject>  findSubByCurrId(int currId)throws Exception;
    /**
     * 查询所有subject
     * @return
     * @throws Exception
     */
    List<Subject> findAllSubject() throws Exception;

    /**
     * 判断年级级别
     * @param knowledgeName
     * @return
     * @throws Exception
     */
    Integer getKnowledge(String knowledgeName) throws Exception;
    /**
     * 查询科目通过key
     * @param key
     * @return
     */
    public List<Subject>findAllSubjectByRole(String key) throws Exception;

    /**
     * 返回对应年级
     * @param subjectName
     * @param knowledgeTwoId
     * @return
     * @throws Exception
     */
    Subject findSubjectByKnowledgeId(String subjectName, Integer knowledgeTwoId)throws Exception;
}
