/*
 * Declares one paged job query that returns its results as a map.
 */
package com.braravik.base.service.lms.ex;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Job;

import java.util.Map;

public interface JobManageService {

    Map<String,Object> jobQry(PageResult<Job> preturn) throws Exception;
}
