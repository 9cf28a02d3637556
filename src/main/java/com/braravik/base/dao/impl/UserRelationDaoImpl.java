/*
 * Serves user_relation data, which links a user_id to a parent user_pid, as maps with "rows" and
 * "total" entries, and deletes, inserts or updates single relations. Paged-style results are built
 * from separate count and list queries.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.UserRelationDao;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.entity.UserRelation;
import com.braravik.framework.database.dao.BaseDao;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 用户层级关系Dao实现类
 */
public class UserRelationDaoImpl extends BaseDao<UserRelation> implements UserRelationDao{

	@Override
	public Map<String, Object> getUserRelationPage() throws Exception {
		Map<String, Object> result = new HashMap<>();
		List<Map<String, Object>> list = new ArrayList<>();
		String sql = "SELECT * FROM user_info WHERE user_type=2 and user_id <> 1";
		// The total comes from a separate count query with the same filter as the list query.
		int count = (int) (long) this.getSingleValue("SELECT count(*) FROM user_info WHERE user_type=2 and user_id <> 1");
		List<UserInfo> userInfos = this.getList(sql,UserInfo.class);
		List<UserRelation> userRelations = this.getList("select * from user_relation", UserRelation.class);
		for(UserInfo userInfo : userInfos){
			Map<String,Object> temp = new HashMap<>();
			temp.put("id", userInfo.getUserId());
			temp.put("name", userInfo.getName());
			temp.put("phone", userInfo.getPhone());
			temp.put("email", userInfo.getEmail());
			// Sex 1 maps to "男", any other non-null value maps to "女", and null maps to ""; status
			// 1 maps to "启用" and anything else to "禁用".
			temp.put("sex", userInfo.getSex() == null?"":(userInfo.getSex() == 1? "男":"女"));
			temp.put("status", userInfo.getStatus()==1? "启用":"禁用");
			temp.put("age", userInfo.getAge());
			// Every relation is scanned for each user; when a user has several relations the last
			// one scanned sets _parentId, and a user with none gets no _parentId key.
			for(UserRelation userRelation : userRelations){
				if(userRelation.getUserId() == userInfo.getUserId().intValue()){
					temp.put("_parentId", userRelation.getUserPid());
				}
			}
			list.add(temp);
		}
		result.put("rows", list);
		result.put("total", count);
		return result;
	}

	@Override
	public Map<String, Object> getUserRelationManagePage() throws Exception {
		Map<String, Object> result = new HashMap<>();
		// The left joins resolve both ids to names; a missing user gives a null name or pname, but
		// the relation row still appears.
		String sql = "select u1.user_relation_id userRelationId , u1.user_id userId,u1.user_pid userPid,u2.name,u3.name pname from user_relation u1 left join " +
						 "user_info u2 on u1.user_id = u2.user_id left join user_info u3 on u1.user_pid = u3.user_id ";
		int count = (int)(long)this.getSingleValue("select count(*) from user_relation");
		List<Map<String,Object>> userRelations = this.getMaps(sql);
		result.put("rows", userRelations);
		result.put("total", count);
		return result;
	}

	@Override
	public boolean deleteUserRelation(int userRelationId) throws Exception {
		// Returns true whatever number of rows was deleted.
		this.executeUpdate("delete from user_relation where user_relation_id = "+userRelationId);
		return true;
	}

	@Override
	public boolean updateOrAdd(UserRelation userRelation) throws Exception {
		// A null id means a new relation to insert; otherwise the row with that user_relation_id
		// is updated.
		if(userRelation.getUserRelationId() == null){
			this.insertEntity(userRelation);
		}else{
			Map<String, Object> condition = new HashMap<>();
			condition.put("user_relation_id", userRelation.getUserRelationId());
			this.updateEntity(userRelation, condition);
		}
		return true;
	}
	
	

}
