/*
 * Declares test paper setup. Big type, curriculum plan and subject lookups take typeId and planId
 * respectively. uploadTestPaper then receives plan and subject ids with test, answer and reading
 * files. Results return as maps or a ResponseBody.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.BigTypeCurriculum;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.Collection;
import java.util.List;
import java.util.Map;

public interface ServerTestSettingService {

	Collection<BigTypeCurriculum> getAllBigTypes()throws Exception;

	List<Map<String, Object>> changeCurrPlans(int typeId) throws Exception;

	List<Map<String, Object>> changeSubjects(int planId)throws Exception;

	ResponseBody uploadTestPaper(Integer plans, MultipartFile upTest,MultipartFile upAnswer, MultipartFile upread, Integer subjects, String remark, Integer status, Integer code) throws Exception;

	List<Map<String, Object>> getTestPaperList()throws Exception;
	
	ResponseBody intentionUpload(MultipartFile uploadFile)throws Exception;

	/**
	 * The answer upload takes an Integer priId and a String abId with the file.
	 */
	ResponseBody answerUpload(MultipartFile uploadFile, Integer priId,String abId)throws Exception;
	
}
