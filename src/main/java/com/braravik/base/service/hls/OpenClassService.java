/*
 * Declares the open-class operations: listing classes by grade, looking up speakers and videos,
 * logging in by phone number for a video, recording videos watched and adding praise. All of its
 * ids are primitive ints, so callers cannot pass null.
 */
package com.braravik.base.service.hls;

import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;
import java.util.Map;

public interface OpenClassService {

	List<Map<String, Object>> findOpenClassByGrade(int gradeId) throws Exception;

	Map<String, Object> findSpeakByOpenClassId(int openClassId) throws Exception;

	List<Map<String, Object>> findVideoByOpenClassAndSpeakId(int openClassId, int speakId) throws Exception;

	Map<String, Object> findVideoByVideoId(int videoId)throws Exception;

	Map<String, Object> login(String handPhoneNo, String password,  int videoId)throws Exception;

	/**
	 * Records several videos for one user in a single call.
	 */
	ResponseBody insertUserOpenVideoRecordAfterLogin(int userId, int[] videoId) throws Exception;

	int findPeriodByVideoId(int videoId) throws Exception;

	ResponseBody watchedLogined(int userId, int videoId)throws Exception;

	int addPraise(int videoId)throws Exception;

}
