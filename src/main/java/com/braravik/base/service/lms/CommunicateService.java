/*
 * Declares one advisor communication result query for a user over a begin/end time range.
 */
package com.braravik.base.service.lms;

import java.util.Collection;

public interface CommunicateService {

	Collection<Object[]> queryAdvisorCommResult(Integer userId, String beginTime, String endTime)throws Exception;

}
