package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.AppMsgCenter;

import java.util.List;
import java.util.Map;

/**
 * Adds one paged per-user query; readStatus is passed as a String.
 */
public interface AppMsgCenterDao extends AbstractDao<AppMsgCenter> {
	
   /**
    * 用户ID获取用户的消息中心信息
    * @param userId 用户ID 
    * @param readStatus 状态
    * @param pageResult 分页实体
    * @return
    * @throws Exception
    */
   List<Map<String, Object>> getUserAppMsgCenterList(Integer userId,String readStatus,PageResult<Map<String, Object>> pageResult) throws Exception;

   

}
