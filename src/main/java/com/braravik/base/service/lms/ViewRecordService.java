/*
 * Declares one query that returns raw Object[] rows for a boxed operator id.
 */
package com.braravik.base.service.lms;

import java.util.List;

public interface ViewRecordService {

    List<Object[]> queryOpenClassViewRecord(Integer operatorId) throws Exception;
}
