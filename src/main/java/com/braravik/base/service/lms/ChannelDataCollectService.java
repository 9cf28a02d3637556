/*
 * Declares one filtered, paged channel data query that returns its rows as string-keyed maps.
 */
package com.braravik.base.service.lms;

import java.util.List;
import java.util.Map;

public interface ChannelDataCollectService {
	List<Map<String, Object>> queryingDataByCondition(String start, String end, String[] keys, String[] values,
			Integer page, Integer rows) throws Exception;

}
