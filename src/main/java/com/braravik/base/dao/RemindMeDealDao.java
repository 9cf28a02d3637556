/*
 * Declares a contract that extends the generic Dao for type T with five home-page pending-item
 * queries, each returning rows as maps keyed by column name. Two of them filter by the session
 * user and a category, while three take no arguments.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.SessionUser;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

public interface RemindMeDealDao<T> extends Dao<T> {
	/** 作用描述：关系首页---作业待提交 */
	List<Map<String,Object>> queryRelationIndex(
			) throws Exception;
	/** 作用描述：课程组长首页-全部课程---待处理，作业待审核 */
	List<Map<String, Object>> queryCourseLeaderIndex(
			SessionUser user, Integer category) throws Exception;
	/** 作用描述：辅导长首页-全部课程---待处理,待分配作业 */
	List<Map<String, Object>> queryAssistantLeaderIndex(
			) throws Exception;
	/** 作用描述：课程首页---待处理，作业待审核 */
	List<Map<String, Object>> queryCourseIndex(
			SessionUser user, Integer category) throws Exception;
	/** 作用描述：辅导首页---待处理, 待分配作业 */
	List<Map<String, Object>> queryAssistantIndex(
			) throws Exception;
}
