/*
 * Declares account queries: a user's consumption records between two date strings, and a user's
 * account record wrapped in a ResponseBody.
 */
package com.braravik.base.service.hls;

import com.braravik.base.entity.ConsumeRecord;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;

public interface AccountService {

	List<ConsumeRecord> getAccountConsumption(int userId, String beginDate,
											  String endDate) throws Exception;

	ResponseBody getAccountRecord(Integer userId) throws Exception;

}
