/*
 * Returns one page of a user's message-center entries, building the query with the select, from
 * and and helpers and then passing sql() and parameters() to the pagination call. Only rows with
 * delete_flag 0 are listed, newest first, and the device type decides which info_type is left out.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AppMsgCenterDao;
import com.braravik.base.entity.AppMsgCenter;

import java.util.List;
import java.util.Map;

public class AppMsgCenterDaoImpl extends AbstractDaoImpl<AppMsgCenter> implements AppMsgCenterDao {

	@Override
	public Class<AppMsgCenter> getMyClass() {
		return AppMsgCenter.class;
	}

	@Override
	public String getMyId() {
		return "app_msg_center_id";
	}

	@Override
	public List<Map<String, Object>> getUserAppMsgCenterList(Integer userId, String deviceType, PageResult<Map<String, Object>> pageResult) throws Exception {
		// Columns are aliased to camel-case map keys. create_time is turned into text at minute
		// precision, and a null reference_id becomes an empty string.
		select(" app_msg_center_id appMsgCenterId,user_id userId,info_type infoType,msg_content msgContent,DATE_FORMAT(create_time,'%Y-%m-%d %H:%i') createTime,ifnull(reference_id,'') referenceId,delete_flag deleteFlag,is_read IsRead ");
		from(" app_msg_center ");
		and(" user_id=? ", new Object[]{userId});
		and(" delete_flag=0 ");
		// deviceType must not be null, because equalsIgnoreCase is called on it. A value of "pad"
		// in any letter case hides info_type 1, and any other value hides info_type 2.
		if(deviceType.equalsIgnoreCase("pad")){
			and(" (info_type!=1 ) ");
		}else{
			and("(info_type!=2 )");
		}
		append(" order by create_time desc ");
		return this.getPaginationMapList(sql(),parameters(), pageResult);
	}

}
