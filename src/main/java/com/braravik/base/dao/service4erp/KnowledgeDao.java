/*
 * Declares Knowledge data access over AbstractDao. It covers lookups by level and section, child
 * and parent node queries, listing nodes of a version, and creating or removing the relation
 * between a version and a knowledge node.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.Knowledge;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface KnowledgeDao extends AbstractDao<Knowledge> {
    String queryKnowledgeScaleByCondition(Integer level, Integer sectionId) throws Exception;

    List<Knowledge> queryChildrenNodesByCondition(Integer knowledgeId, Integer versionId, Integer parentId) throws Exception;

    Knowledge queryKnowledgeByIdaAndLevel(Integer level1, Integer sectionId) throws Exception;

    List<Object[]> queryAllKnowledgeNodesByVersionId(Integer versionId) throws Exception;

    Map<String,Object> queryKnowledgeCurriVersionByCondition(Integer versionId, Integer knowledgeId) throws Exception;

    /**
     * Takes the knowledge ids as one StringBuffer rather than as a collection or array.
     */
    List<Object[]> queryLevelThreeNodes(Integer versuibId, StringBuffer knowledgeIds) throws Exception;

    /**
     * Both this delete and relateVerisonAndKnowledge work on the same versionId and knowledgeId
     * pair, and both return an int.
     */
    int deleteCurrVersionKnowledgeRelation(Integer versionId, Integer knowledgeId) throws Exception;

    int relateVerisonAndKnowledge(Integer versionId, Integer knowledgeId) throws Exception;

    Map<String,Object> queryALLParentNodesByKnowledgeId(Integer knowledgeId) throws Exception;

    List<Map<String,Object>> queryDataForNotInCondition(Integer lessonPlanId, String knowledgeStr) throws SQLException;
    
}
