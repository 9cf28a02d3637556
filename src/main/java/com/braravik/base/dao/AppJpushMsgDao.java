/*
 * Declares fetching an AppJpushMsg by user id and status, plus saving and updating one; both
 * writes return an int.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.AppJpushMsg;
import com.braravik.framework.database.dao.Dao;

public interface AppJpushMsgDao extends Dao<AppJpushMsg> {
	
	
	public AppJpushMsg getAppJpushMsgByUserIdAndStatus(Integer userId,Integer status)throws Exception;
	
	public int saveAppJpushMsg(AppJpushMsg appJpushMsg)throws Exception;
	
	public int updateAppJpushMsg(AppJpushMsg appJpushMsg)throws Exception;
	

}
