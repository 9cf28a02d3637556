/*
 * Reads and writes the open_video table for open classes, organised by class, speak (讲) and period
 * (课时). The lookup and list queries consider only rows with status 1; findVideoById and the count
 * do not filter on status. The list queries pair each speak_id or period with its label from ddic,
 * using type TP025 for speaks and TP026 for periods. The auto variants add one extra candidate
 * value built from the number of distinct values.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.OpenVideoDao;
import com.braravik.base.entity.OpenVideo;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

/**
 * 公开课视频DaoImpl.
 * 
 */
public class OpenVideoDaoImpl extends BaseDao<OpenVideo> implements OpenVideoDao {

	/**
	 * 插入公开课视频.
	 * @param openVideo 公开课视频实体类
	 * @return 返回视频id
	 */
	public int addOpenVideo(OpenVideo openVideo) throws Exception {
		return insertEntity(openVideo);
	}

	/**
	 * 计算公开课包含的视频个数.
	 * @param classId
	 * @return long
	 */
	@Override
	public long countVideoNumByClassId(Integer classId) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append(" select count(*) num from open_video where open_class_id = ? ");
		Object[] params = {classId};
		// Counts every video of the class whatever its status; count(*) arrives as a Long.
		return (Long) getSingleValue(sql.toString(), params);
	}

	/**
	 * 根据视频Id寻找视频.
	 * @param videoId 视频id
	 * @return 返回视频实体类
	 * @throws Exception
	 */
	@Override
	public OpenVideo findVideoById(Integer videoId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from open_video ");
		sql.append(" where open_video_id = ? ");
		Object[] params = {videoId};
		return (OpenVideo) getEntity(sql.toString(), params, OpenVideo.class);
	}
	
	/**
	 * 根据课程id、讲和课时寻找特定视频.
	 * @param classId 课程
	 * @param speakId 讲
	 * @param lessionId 课时
	 * @return 返回视频实体类
	 * @throws Exception
	 */
	@Override
	public OpenVideo findVideoByClassIdAndSpeakIdAndLessionId(Integer classId,Integer speakId,Integer lessionId) throws Exception{
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from open_video ");
		sql.append(" where status = 1 and open_class_id = ? ");
		sql.append(" and speak_id = ? ");
		// The lessionId argument is matched against the period column.
		sql.append(" and period = ? ");
		Object[] params = {classId, speakId,lessionId};
		return (OpenVideo) getEntity(sql.toString(),params, OpenVideo.class);
	}

	/**
	 * 根据课程id选讲.
	 * @param classId 课程Id
	 * @return List<Object[]> 讲的集合
	 * @throws Exception
	 */
	@Override
	public List<Object[]> retriveSpeakListByClassId(Integer classId) throws Exception{
		StringBuffer sql = new StringBuffer();
		// Videos whose speak_id has no TP025 ddic entry drop out of the inner join, and distinct
		// collapses several videos in one speak into a single row.
		sql.append("  select distinct t2.speak_id,t1.value from ddic t1,open_video t2  ");
		sql.append("  where t2.status = 1 and t2.speak_id = t1.code " );
		sql.append("  and t2.open_class_id = ?  ");
		sql.append("  and t1.type = ? ");
		sql.append("  order by t2.speak_id asc " ); 
		Object[] params = {classId,"TP025"};
		return (List<Object[]>) getList(sql.toString(),params);
	}

	/**
	 * 根据课程和讲选课时对应的视频.
	 * @param classId 课程Id
	 * @param speakId 讲Id
	 * @return List<Object[]> 课时集合
	 * @throws Exception
	 */
	@Override
	public List<Object[]> retriveLessionListByClassIdAndSpeakId(Integer classId, Integer speakId) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Follows the same pattern as the speak list one level down: each period of the given
		// speak appears once, labelled from TP026, in ascending order.
		sql.append("  select distinct t2.period,t1.value from  ddic t1,open_video t2    ");
		sql.append("  where t2.status = 1 and  t2.period = t1.code " );
		sql.append("  and t2.open_class_id = ?  ");
		sql.append("  and t2.speak_id = ? ");
		sql.append("  and t1.type = ? ");
		sql.append("  order by t2.period asc " ); 
		Object[] params = {classId,speakId,"TP026"};
		return (List<Object[]>)getList(sql.toString(),params);
	}
	
	/**
	 * 自动判断是否存在讲的集合.
	 * @param classId 课程id
	 * @return List<Object[]> 讲的集合
	 * @throws Exception
	 */
	@Override
	public List<Object[]> autoRetriveSpeakListByClassId(Integer classId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("  select t.speak_id,s.value from ( " );
		sql.append("  select distinct speak_id from open_video where status = 1 and open_class_id = ?  "); 
		sql.append("  union ");
		// The second branch yields one row whose speak_id is the number of distinct speak ids, and
		// UNION drops duplicates. For speaks 1 and 3 the set is {1, 3, 2}, and the join keeps only
		// values that have a TP025 code, so 2 is listed too if ddic has it. For speaks 1 and 2,
		// the count of 2 merges into the existing 2.
		sql.append("  select count(*) speak_id from (select distinct speak_id from open_video where status = 1 and open_class_id = ?) _t ) t,ddic s ");
		sql.append("  where t.speak_id = s.code and s.type = ? order by t.speak_id asc "); 
		// classId is bound twice, once for each branch of the union, before the ddic type.
		Object[] params = {classId,classId,"TP025"};
		return (List<Object[]>)getList(sql.toString(),params);
	}

	/**
	 * 自动判断是否存在课时集合.
	 * @param classId 课程id
	 * @param speakId 讲id
	 * @return List<Object[]> 课时集合
	 * @throws Exception
	 */
	@Override
	public List<Object[]> autoRetriveLessionListByClassIdAndSpeakId(Integer classId, Integer speakId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append("  select t.period,s.value from(   " );
		sql.append("  select period  from  open_video where status = 1 and  open_class_id = ?  and speak_id  = ? "); 
		sql.append("  union  ");
		// As with speaks, the count of distinct periods in this speak joins the period values; the
		// first branch needs no distinct because UNION removes repeats.
		sql.append("  select count(*) period from (select distinct period from open_video where status = 1 and  open_class_id = ? and speak_id  = ? ) _s) t,ddic s ");
		sql.append("  where t.period = s.code and s.type = ? order by t.period asc "); 
		Object[] params = {classId,speakId,classId,speakId,"TP026"};
		return (List<Object[]>)getList(sql.toString(),params);
	}
	
}
