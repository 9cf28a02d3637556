/*
 * Lists check records of knowledge points from knowledge_check, with creator and checker names
 * from user_info, filtered by optional day ranges and paged. Each method builds the SQL and its
 * parameter list side by side. It then runs the same text twice through publicDao, once to count
 * all matches and once to fetch the page described by pageResult, and sets that total and content
 * on pageResult.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4teaching.KnowledgeCheckDao;
import com.braravik.base.entity.KnowledgeCheck;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class KnowledgeCheckDaoImpl extends AbstractDaoImpl<KnowledgeCheck> implements KnowledgeCheckDao {
	
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	
	@Override
	public Class<KnowledgeCheck> getMyClass() {
		return KnowledgeCheck.class;
	}
	
	@Override
	public String getMyId() {
		return "Id";
	}

	@Override
	public Map<String, Object> findKnowledgeCheckByknowledge_id(Integer knowledge_id,String begin_time,String end_time,PageResult<Map<String,Object>> pageResult) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		// Parameters must be added in the order their placeholders appear, so knowledge_id goes
		// first and each date is added only when its clause is appended.
		params.add(knowledge_id);
		sql.append(
				"select (case when t1.content is null then '' else t1.content end) as content,(case when t2.name is null then '' else t2.name end) as createman ,(case when t3.name is null then '' else t3.name end) as check_man ,(case when t1.createtime is null then '' else t1.createtime end) as createtime,t1.type from knowledge_check t1 ");
		sql.append(" left join user_info t2 on t1.createman=t2.user_id ");
		sql.append(" left join user_info t3 on t1.check_man=t3.user_id ");
		sql.append(" where  t1.knowledge_id = ?  ");
		if (StringUtils.isNotEmpty(begin_time)) {
			// Both sides are cut to the day, so an end date includes records from any time on that
			// day, and a begin equal to the end selects one whole day.
			sql.append(" and DATE_FORMAT(t1.createtime ,'%Y-%m-%d')>=date(?) ");
			params.add(begin_time);
		}
		if (StringUtils.isNotEmpty(end_time)) {
			sql.append(" and DATE_FORMAT(t1.createtime ,'%Y-%m-%d')<=date(?) ");
			params.add(end_time);
		}
		Integer count = publicDao.getCount(sql.toString(),params.toArray());
		pageResult.setDataCount(count);
		List<Map<String, Object>> list = this.publicDao.getPageMaps(sql.toString(),pageResult,params.toArray());
		pageResult.setContent(list);
		Map<String,Object> map = new HashMap<String, Object>();
		map.put("content", list);
		map.put("dataCount", count);
		return map;
	}
	
	@Override
	public Map<String, Object> findKnowledgeCheckByParam(Integer subjectId,Integer parent_id,String begin_time,String end_time,PageResult<Map<String,Object>> pageResult) throws Exception {
		StringBuffer sql = new StringBuffer();
		List<Object> params = new ArrayList<Object>();
		params.add(subjectId);
		// The inner query pairs each active level-three depot entry in check state 2 with its
		// check records of type below 3, newest first. The outer GROUP BY keeps one row per
		// knowledge point and sorts those rows by the entry's update time.
		sql.append(" select * from (select t1.knowledge_id,t1.knowledge_name,t2.content as content,t2.createtime  as createtime,(case when t3.name  is null then '' else t3.name  end) as commit_man ,t1.updatetime ");
		sql.append("from knowledge_depot t1,knowledge_check t2 ");
		sql.append("left join user_info t3 on t2.createman=t3.user_id ");
		sql.append(" where  t1.subject_id = ? and t1.status = 1 and t2.type<3 and t1.level=3 and t1.check_status=2 and t1.knowledge_id=t2.knowledge_id ");
		// The parent filter is added only when parent_id is given. Its value is written into the
		// SQL text, so it adds no parameter.
		if(parent_id!=null&&!parent_id.equals("")){
			sql.append(" and t1.parent_id = '"+parent_id+"' ");
		}
		if (StringUtils.isNotEmpty(begin_time)) {
			// Here the day range applies to the depot entry's updatetime, not to the check
			// record's createtime as in the method above.
			sql.append(" and DATE_FORMAT(t1.updatetime ,'%Y-%m-%d')>=date(?) ");
			params.add(begin_time);
		}
		if (StringUtils.isNotEmpty(end_time)) {
			sql.append(" and DATE_FORMAT(t1.updatetime ,'%Y-%m-%d')<=date(?) ");
			params.add(end_time);
		}
		sql.append(" order by t2.createtime desc ) t GROUP BY t.knowledge_id order by t.updatetime desc ");
		Integer count = publicDao.getCount(sql.toString(),params.toArray());
		// The total goes into dataCount here, as in findKnowledgeCheckByknowledge_id.
		pageResult.setDataCount(count);
		List<Map<String, Object>> list = this.publicDao.getPageMaps(sql.toString(),pageResult,params.toArray());
		pageResult.setContent(list);
		// The returned map stays empty; the rows and total reach the caller only through
		// pageResult.
		Map<String,Object> map = new HashMap<String, Object>();
		return map;
	}
	
	
}
