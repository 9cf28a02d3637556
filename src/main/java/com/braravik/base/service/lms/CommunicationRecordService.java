/*
 * Declares communication record handling: a filtered query that fills a PageResult, and an insert
 * that returns an Integer.
 */
package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;

import java.util.Map;

public interface CommunicationRecordService {

	public PageResult<Map<String, Object>> findCommunicationListByCondition(PageResult<Map<String,Object>> commRecordList,
			Map<String, Object> condition, Integer stuId, Integer personTag, Integer queryType, Integer hour)throws Exception;

	/**
	 * The result is a boxed Integer, so unboxing it without a null check can throw
	 * NullPointerException.
	 */
	public Integer insertCommunicationRecord(Integer stuId, String comment, Integer personTag)throws Exception;

}
