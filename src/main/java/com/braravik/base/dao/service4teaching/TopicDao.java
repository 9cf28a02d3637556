/*
 * Declares reads and a save of topic data for lists of user ids, plus a lookup by one user id.
 */
package com.braravik.base.dao.service4teaching;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.Topic;

import java.util.List;
import java.util.Map;

public interface TopicDao extends AbstractDao<Topic>{

	List<Map<String, Object>> getTopicByUsers(List<Integer> ulist) throws Exception;

	/**
	 * This returns void, so a failure can only surface as the thrown Exception.
	 */
	void saveTopicByUsers(List<Integer> uList, String string) throws Exception;

	Map<String, Object> getStudentNoAndAssistant(Integer user_id) throws Exception;

	
}
