package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.CommunicationRecord;
import com.braravik.framework.database.dao.Dao;

import java.util.List;
import java.util.Map;

/**
 * Several queries come in list/count pairs that must get the same filter arguments for totals to
 * match pages: findCommunicationListByCondition with findCommunicationListCount,
 * findCommunicationsByPhoneList with findCommunicationsByPhoneCount, and
 * findCommunicationByPersonTag with its Count variant. Argument order differs between pairs: the
 * PageResult comes first in the condition and phone lists but second in the tag list, and the tag
 * count still takes one. The void updates return no row count, unlike updateDealPersonById.
 */
public interface CommunicationRecordDao extends Dao<CommunicationRecord> {
	
	
	
	/**
	 * 修改沟通记录状态
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public int updateCommunicateStatus(int id) throws Exception;
	
	
	/**
	 * 根据标签查找相关的数据
	 * @param param
	 * @param result
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> findCommunicationByPersonTag(Map<String, Object> param,PageResult<Map<String, Object>> result,int personTag, Integer orgCode)throws Exception;
	
	
	/**
	 * 根据标签查询关联数据个数
	 * @param param
	 * @param result
	 * @param personTag
	 * @param orgCode
	 * @return
	 * @throws Exception
	 */
	public int findCommunicationByPersonTagCount(Map<String, Object> param,PageResult<Map<String, Object>> result,int personTag, Integer orgCode)throws Exception;
	
    /**
     * 根据沟通记录ID修改跟进人
     * @param id 沟通记录ID
     * @param personId 跟进人ID
     * @return
     * @throws Exception
     */
    public int updateDealPersonById(int id,int personId)throws Exception;

    /**
     * 批量修改跟进人 ID字符串需要加上引号
     * @param id 沟通记录ID
     * @param personId 跟进人ID
     * @return
     * @throws Exception
     */
    public int updateDealPersonsById(Object[] id, int personId) throws Exception;

    /**
     * 获取沟通记录的列表
     * @param param 参数
     * @param pagerResult 分页对象
     * @param role 当前角色
     * @param currentUserId 当前用户ID
     * @param laxinRoleId 拉新专员角色ID
     * @param invitationMngRoleId 邀约经理角色ID
     * @return
     * @throws Exception
     */
    public List<Map<String, Object>> findCommunicationListByCondition(PageResult<Map<String, Object>> pagerResult,
                                                                Map<String, Object> param, Integer role, Integer currentUserId,
                                                                Integer laxinRoleId, Integer invitationMngRoleId) throws Exception ;

    /**
     * 查询记录数量
     * @param param 参数
     * @param role 当前角色
     * @param currentUserId 当前用户ID
     * @param laxinRoleId 拉新专员角色ID
     * @param invitationMngRoleId 邀约经理角色ID
     * @return
     * @throws Exception
     */
    public int findCommunicationListCount(Map<String, Object> param,Integer role, Integer currentUserId,
                                          Integer laxinRoleId, Integer invitationMngRoleId)throws Exception;

    /**
     * 获取沟通记录
     * @param id
     * @return
     * @throws Exception
     */
    CommunicationRecord getCommunicationRecordById(int id) throws Exception;

    /**
     * 根据意向ID修改沟通记录中的该意向ID
     * @param orgId
     * @param newId
     * @param intentionId
     */
    public void updateCommunicationRecordByIntentionId(Integer orgId,Integer newId,Integer intentionId) throws Exception;

    /**
     * 根据学员ID修改沟通记录中的跟进人ID
     * @param stuId
     * @param userId
     */
    public void updateDealPersonsByStudentId(int stuId,int userId) throws Exception;

    /**
     * 根据意向ID修改沟通记录中的跟进人ID
     * @param intentionId
     * @param userId
     */
    public void updateDealPersonsByIntentionId(int intentionId,int userId) throws Exception;
	/**
	 * 根据电话号码查询沟通记录数量
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public int findCommunicationsByPhoneCount(Map<String, Object> param)throws Exception;
	
	/**
	 * 根据电话号码查询沟通记录列表
	 * @param result
	 * @param param
	 * @return
	 * @throws Exception
	 */
	public List<Map<String, Object>> findCommunicationsByPhoneList(PageResult<Map<String, Object>> result, Map<String, Object> param)throws Exception;
}
