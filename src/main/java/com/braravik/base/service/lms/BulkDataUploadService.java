/*
 * Declares the import of an uploaded file starting from a given int row, with the outcome reported
 * as a string-keyed map.
 */
package com.braravik.base.service.lms;

import com.braravik.framework.net.http.entity.MultipartFile;

import java.util.Map;

public interface BulkDataUploadService {
	Map<String, Object> uploadNotSchoolIntentionExcel(MultipartFile file, int startRow) throws Exception;
}
