/*
 * Declares channel record handling. Add, update and delete each return an untyped Object, and the
 * page refresh returns raw Object array rows.
 */
package com.braravik.base.service.lms;

import java.util.List;

public interface ChannelManagementService {
	Object channelManagementAdd(String channelName, String channelCode) throws Exception;

	List<Object[]> flushChannelManagementPage() throws Exception;

	Object updateChannelManagement(String channelName, String channelCode, int channelId) throws Exception;

	Object deleteChannelManagement(int channelId) throws Exception;

}
