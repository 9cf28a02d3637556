/*
 * Declares one query beyond AbstractDao, returning row maps for a lesson id and a student id.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.KnowledgeScore;

import java.util.List;
import java.util.Map;

public interface KnowledgeScoreDao extends AbstractDao<KnowledgeScore>{
    List<Map<String,Object>> queryListByLessonIdANdStuid(Integer lessonId, Integer studentId) throws Exception ;
}
