package com.braravik.base.dao.service4erp;

import com.braravik.base.bean.PageResult;
import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsMessage;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 消息管理表数据访问层接口
 */
public interface TmsMessageDao extends AbstractDao<TmsMessage> {
	/**
	 * 根据条件查询消息管理表列表
	 * @param pageResult
	 * @param condition
	 * @return
	 * @throws SQLException 
	 */
	public List<Map<String, Object>> queryList(PageResult<Map<String, Object>> pageResult, Map<String, Object> condition, Integer recUserId) throws SQLException;

	/**
	 * 查询发送给当前用户的消息总数
	 * @return
	 * @throws Exception 
	 */
	public Long queryCount(Integer userId) throws Exception;

	/**
	 * 查询补课协商消息
	 * @return
	 * @throws Exception 
	 */
	public List<Map<String, Object>> getLessonPlanMsgList() throws Exception;
}
