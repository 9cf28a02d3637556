/*
 * Declares lookup, update, delete and insert operations for video records, plus a question-number
 * query.
 */
package com.braravik.base.service.lms;

import com.braravik.base.entity.Videoinfo;
import com.braravik.framework.net.http.entity.MultipartFile;

import java.util.List;

/**
 * 描述: 类的描述：视频资源管理接口说明 
 */
public interface VideoInfoService {

	List<Videoinfo> findVideoinfo(Integer videoId) throws Exception;

	/**
	 * This shares its full parameter list with insertIntoVideoInfo, including the uploaded file;
	 * only the first Integer differs in name, and both return Object.
	 */
	Object updateVideoInfo(Integer videoId, Integer subjectId, String attachedName, String attachedUrl, String fileSize, String description, String questionNo, MultipartFile uploadFile) throws Exception;

	Object deleteVideoInfo(Integer videoId) throws Exception;

	Object insertIntoVideoInfo(Integer id, Integer subjectId, String attachedName, String attachedUrl, String fileSize, String description, String questionNo, MultipartFile uploadFile) throws Exception;

	/**
	 * It takes a question number as a String and returns a String, so callers compare or order
	 * numbers as text, not as integers.
	 */
	String findMaxQuestionNo(String questionNo) throws Exception;

}
