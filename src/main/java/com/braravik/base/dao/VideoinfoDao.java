/*
 * Declares video-info storage without extending Dao: listing by subject id, insert, update and
 * delete by videoinfo id, lookup by id, and reading the largest question number as a String.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.Videoinfo;

import java.util.List;

public interface VideoinfoDao{

	List<Videoinfo> findVideoinfoBySubjectId(Integer subjectVideo) throws Exception;

	boolean updateVideoInfoByVideoinfoId(Integer videoinfoId,Integer subjectId,String questionNo, String videoUrl,String questionIntro,String sectionName,String videoTime, String videoSize)throws Exception;

	boolean deleteVideoInfoByVideoinfoId(Integer videoinfoId)throws Exception;

	boolean insertIntoVideoInfo(Integer videoinfoId,Integer subjectId,String questionNo,String videoUrl,String questionIntro,String sectionName,String videoTime, String videoSize)throws Exception;

	String findMaxQuestionNo()throws Exception;

	Videoinfo findVideoInfoById(Integer videoinfoId)throws Exception;
}
