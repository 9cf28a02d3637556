/*
 * Keeps the area, grade and season rows attached to a knowledge point in knowledge_area, using the
 * generic AbstractDaoImpl query helpers. Rows are retired by setting status to 0. The two read
 * methods return only status 1 rows, while the update by id and the delete by knowledge_id touch
 * rows whatever their status.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.service4teaching.KnowledgeAreaDao;
import com.braravik.base.entity.KnowledgeArea;

import java.util.List;

public class KnowledgeAreaDaoImpl extends AbstractDaoImpl<KnowledgeArea> implements KnowledgeAreaDao {
	
	@Override
	public Class<KnowledgeArea> getMyClass() {
		return KnowledgeArea.class;
	}
	
	@Override
	public String getMyId() {
		return "Id";
	}
	@Override
	public KnowledgeArea getKnowledgeAreaByParam(String area,String grade,String season,Integer knowledge_id) throws Exception{
		// All four values must match, so this finds the active row for one exact area, grade and
		// season of a knowledge point.
		String sql = "select * from knowledge_area where area =? and grade = ? and season = ? and knowledge_id=? and status = 1 ";
		Object[] params = { area,grade,season ,knowledge_id };
		return this.getEntity(sql, params, KnowledgeArea.class);
	}

	/**
	 * 根据Id修改知识点的区域、年级、学期
	 * @param area
	 * @param grade
	 * @param season
	 * @param area_id
	 * @return
	 * @throws Exception 
	 */
	@Override
	public int updateKnowledgeArea(String area, String grade, String season,Integer area_id) throws Exception {
		String sql = "update  knowledge_area  set area = ? , grade = ? , season = ?  where id=?";
		Object[] params = { area,grade,season,area_id };
		int result = this.executeUpdate(sql, params);
		return result;
	}

	@Override
	public List<KnowledgeArea> findKnowledgeAreaByknowledge_id(Integer knowledge_id) throws Exception {
		String sql = "select * from knowledge_area where status=1 and knowledge_id= ? ";
		List<KnowledgeArea> list = this.getList(sql,new Object[] {knowledge_id},KnowledgeArea.class);
		return list;
	}
	
	/**
	 * 删除知识点区域和年级学期对应记录（置为无效）
	 * @param id
	 * @return
	 * @throws Exception 
	 */
	@Override
	public int deleteKnowledgeArea(Integer id) throws Exception {
		String sql = "update  knowledge_area  set status = 0 where id=?";
		Object[] params = { id };
		int result = this.executeUpdate(sql, params);
		return result;
	}

	@Override
	public int deleteKnowledgeAreaByknowledge_id(Integer knowledge_id) throws Exception {
		// Unlike deleteKnowledgeArea, this removes the rows outright, inactive ones included, for
		// every area of the knowledge point.
		String sql = "delete from knowledge_area  where knowledge_id=?";
		Object[] params = { knowledge_id };
		int result = this.executeUpdate(sql, params);
		return result;
	}
}
