/*
 * Declares image-rebuild start, condition and cancel calls, where the conditions travel as
 * string-to-string maps.
 */
package com.braravik.base.service.lms.ex;

import com.braravik.framework.net.transport.ResponseBody;

import java.util.Map;

public interface ImageRebuildService {

    ResponseBody imageRebuild(Map<String,String> ob) throws Exception;

    Map<String, String> getCondition() throws Exception;

    Object imageRebuildCancel() throws Exception;

}
