/*
 * Declares paged student lookups for a modle, sync-flag updates, homework inserts and video
 * removal for students.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.VideoModleStudent;

import java.util.List;
import java.util.Map;

/**
 * getStudents puts the page first, then the modle id and five filters. The insert and remove
 * methods return an int, and removeStudentVideo matches on both a user id and a video id.
 */
public interface VideoModleStudentDao extends AbstractDao<VideoModleStudent>{

	//根据modleId查询VideoModleStudent，并同时返回学生的真实名字，学号及班级和学校名
	List<Map<String, Object>> getStudents(PageResult<Map<String, Object>> page,Integer modleId,String remarkNo,String realName,String className,String gradeName,Integer isSync)throws Exception;
	
	//修改
	int updateVideoModleStudent(Integer id,Integer isSync,Integer modleId)throws Exception;
	
	//添加myHomeWork
	int insertStudentHomeWork(Integer id)throws Exception;
	
	//添加myHomeWorkDetail
	int insertStudentVideoToHomeWorkDetail(Integer id,Integer userId,Integer videoId)throws Exception;
	
	//移除学生的视频
	int removeStudentVideo(Integer userId,Integer videoId)throws Exception;

}
