/*
 * Data access for video_modle records, built on AbstractDaoImpl. It finds a record by title with
 * an optional id to leave out, loads one record by id as a column map, and soft-deletes a record.
 * getVideoModleList pages the active records, joined with user and subject names, through the
 * injected PublicDao: it first counts the rows, then fetches the page, and fills the passed
 * PageResult with both.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4teaching.VideoModleDao;
import com.braravik.base.entity.VideoModle;
import com.braravik.framework.beans.Bean;

import java.util.List;
import java.util.Map;

public class VideoModleDaoImpl extends AbstractDaoImpl<VideoModle> implements VideoModleDao {
	
	/**
	 * Set by the framework from the Bean annotation as a PublicDaoImpl. Only getVideoModleList
	 * uses it, for counting and paging.
	 */
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	
	@Override
	public VideoModle getVideoModleByModleIdAndTitle(String title,Integer modleId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from video_modle where  title=? ");
		// When modleId is given, that record is left out, so a title check while editing a record
		// does not match the record itself. With null, every record with that title is searched.
		if(null!=modleId){
			sql.append(" and id!= "+modleId);
		}
		VideoModle vm =getEntity(sql.toString(), new Object[] { title }, VideoModle.class);
		return vm;
	}

	@Override
	public List<Map<String, Object>> getVideoModleList(String subjectId, PageResult<Map<String, Object>> pageResult)
			throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select t1.id,t1.title,t1.description,t1.update_time,t2.name as user_name,t3.subject_name,t3.subject_id subjectId  from video_modle t1 ");
		sql.append(" left join user_info t2 on t1.user_id=t2.user_id  ");
		sql.append(" left join subject t3 on t1.subject_id=t3.subject_id where t1.status=1 ");
		Object[] params = null;
		if(null!=subjectId){
			sql.append(" and t1.subject_id=? ");
			params = new Object[]{subjectId};
		}
		sql.append(" order by t1.update_time desc ");
		// The count runs on the same SQL as the page, so the total follows the subject filter.
		// With no subject, the overload without parameters is used.
		Integer count = params == null ? publicDao.getCount(sql.toString()) : publicDao.getCount(sql.toString(), params);
		pageResult.setDataCount(count);
		List<Map<String, Object>> maps = publicDao.getPageMaps(sql.toString(), pageResult,params);
		pageResult.setContent(maps);
		return maps;
	}

	@Override
	public Class<VideoModle> getMyClass() {
		return VideoModle.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}

	@Override
	public int deleteVideoModle(Integer id) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Soft delete: the row stays with status 0, which the status=1 filter in getVideoModleList
		// then hides.
		sql.append(" update video_modle set status =0 where id="+id+"");
		return executeUpdate(sql.toString());
	}

	@Override
	public Map<String, Object> getVideoModleById(Integer id) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select t2.subject_id,t2.subject_name,t1.id,t1.title,t1.description from video_modle t1 left join subject t2 on t1.subject_id=t2.subject_id where t1.id="+id+"");
		return getMap(sql.toString());
	}
}
