package com.braravik.base.service.hls;

import com.braravik.base.entity.AppVersionRecord;

/**
 * App version records, looked up per platform: either the newest one or one given by its version
 * string.
 */
public interface AppVersionRecordService {

	/**
	 * 	获取最新的app版本
	 * @param platform 
	 * @return 
	 * @throws Exception 
	 */
	AppVersionRecord getTheNewestAppVersion(String platform) throws Exception;
	
	/**
	 * 	获取某一版本号的版本信息
	 * @param platform 
	 * @param version 
	 * @return 
	 * @throws Exception 
	 */
	AppVersionRecord getAppVersionByPlatFormAndVersionNum(String platform, String version) throws Exception;
}
