/*
 * Data access for topics that group users. It finds topics whose member set equals a list of user
 * ids and inserts such a topic named after its members and a student number. It also reads a
 * student's number and assistant id, and every query goes through the injected publicDao.
 */
package com.braravik.base.dao.service4teaching.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.impl.AbstractDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.service4teaching.TopicDao;
import com.braravik.base.entity.Topic;
import com.braravik.framework.beans.Bean;

import java.util.List;
import java.util.Map;

/**
 * 话题数据接口实现
 */
public class TopicDaoImpl extends AbstractDaoImpl<Topic> implements TopicDao{
	
	@Override
	public Class<Topic> getMyClass() {
		return Topic.class ;
	}

	@Override
	public String getMyId() {		
		return "topic_id";
	}
	
	@Bean(thisClass=PublicDaoImpl.class)
	private PublicDao publicDao;
	
	
	@Override
	public List<Map<String, Object>> getTopicByUsers(List<Integer> userIds) throws Exception {
		StringBuffer sql = new StringBuffer("select topic_id from topic ");
		// For ids [3,7] the clause becomes FIND_IN_SET(3, userids) and FIND_IN_SET(7, userids) and
		// nums = 2, so only topics with exactly those members match; a null list adds no where
		// clause and returns every topic_id.
		if(null != userIds){
			sql.append(" where ") ;
			for(Integer userId : userIds){
				sql.append(" FIND_IN_SET("+userId+", userids) and ") ;
			}
			sql.append(" nums = " + userIds.size() ) ;
		}
		
		return publicDao.getMaps(sql.toString());
	}
	
	
	@Override
	public void saveTopicByUsers(List<Integer> userIds,String studentNo) throws Exception {
		if(null != userIds){
			// The leading comma and the comma after each id give, for [3,7], the stored value
			// ",3,7,".
			StringBuffer ids =  new StringBuffer(",");
			StringBuffer names =  new StringBuffer();
			for(Integer userId : userIds){
				Map<String, Object> name = getMap("select name from user_info where user_id=?", userId);
				ids.append(userId).append(","); 
				names.append(name.get("name")).append("、");
			}
			String sql = "insert into topic(userids,update_time,nums,name,type) values(?,now(),?,?,0) ";
			
			// The substring drops the trailing 、 separator; an empty list leaves names empty, so
			// substring(0, -1) throws.
			publicDao.executeUpdate(sql, ids.toString(),userIds.size(), names.substring(0, names.length()-1) + 
					"（" + studentNo +"）");
		}
	}



	@Override
	public Map<String, Object> getStudentNoAndAssistant(Integer studentId) throws Exception {
		String sql = "select student_no studentNo,by_assistant assistantId from student where student_id=?";
		return publicDao.getMap(sql.toString(), studentId) ;
	}



	
	
}
