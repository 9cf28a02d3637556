/*
 * Declares KnowledgeArea operations keyed by a knowledge id, on top of the generic operations
 * inherited from AbstractDao.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.KnowledgeArea;

import java.util.List;

/**
 * The four-field lookup returns one KnowledgeArea, but the knowledge-id lookup returns a List, so
 * one knowledge id can have several area rows. Deletes work either by row id or by knowledge id.
 */
public interface KnowledgeAreaDao extends AbstractDao<KnowledgeArea>{
	//根据knowledgeId，areaName，areaCode，remark查询知识点关联区域
	KnowledgeArea getKnowledgeAreaByParam(String areaName,String areaCode,String remark,Integer knowledgeId)throws Exception;
	
	//根据knowledgeId,areaName,areaCode,remark修改知识点关联区域的areaName,areaCode,remark
	int updateKnowledgeArea(String areaName,String areaCode,String remark,Integer knowledgeId)throws Exception;
	
	//根据knowledgeId查询知识点关联区域
	List<KnowledgeArea> findKnowledgeAreaByknowledge_id(Integer knowledgeId)throws Exception;
	
	//根据id删除知识点关联区域
	int deleteKnowledgeArea(Integer id)throws Exception;
	
	//根据knowledgeId删除知识点关联区域
	int deleteKnowledgeAreaByknowledge_id(Integer knowledgeId)throws Exception;

}
