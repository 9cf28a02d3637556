package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsMessageUser;

/**
 * 消息管理表接收人关联数据访问层接口
 */
public interface TmsMessageUserDao extends AbstractDao<TmsMessageUser> {
	/**
	 * 修改消息的阅读状态
	 * @param messageId
	 * @param recUserId
	 * @throws Exception
	 */
	public void updateRead(Integer messageId, Integer recUserId) throws Exception;
}
