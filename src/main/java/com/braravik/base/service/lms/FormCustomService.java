/*
 * Declares custom form handling: a lookup by Integer data id and a file upload into a form from a
 * start row.
 */
package com.braravik.base.service.lms;

import com.braravik.base.entity.FormCustom;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.framework.net.http.entity.MultipartFile;

import java.util.Map;

public interface FormCustomService {
	FormCustom queryFormById(Integer dataId)throws Exception;
	
	/**
	 * LMSOperationException is declared next to Exception, so callers can catch it before a
	 * general catch.
	 */
	Map<String, Object> customUpload(MultipartFile file, Integer customId, int startRow)
			throws LMSOperationException, Exception;
}
