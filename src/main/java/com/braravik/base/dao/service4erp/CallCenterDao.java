package com.braravik.base.dao.service4erp;

import java.util.List;
import java.util.Map;

public interface CallCenterDao {
  // 获取用户登录状态
  public Map<String, Object> getUserLoginInfo(Integer userId) throws Exception;

  /**
   * 将老生拨打列表保存到拨打明细表中
   * 
   * @param createUserId
   * @param studentIds
   * @param recordId
   * @return 保存条数
   */
  public int saveStudentsCallListForRecord(Integer createUserId, Integer[] studentIds,
      Integer recordId) throws Exception;

  /**
   * Takes only a student id and no record id.
   */
  public int removeSingleStudentFromRecord(Integer studentId) throws Exception;

  /**
   * 拨打日程变更时要执行 从拨打名单中删除对应的学生id
   * 
   * @param studentId
   * @return
   * @throws Exception
   */
  public int removeStudentFromRecordList(Integer studentId) throws Exception;

  /**
   * 获取拨打日程对应的学生信息名单
   * 
   * @param recordId
   * @param pageSize
   * @return
   */
  public List<Map<String, Object>> getStudentFromRecordList(Integer recordId, Integer pageSize)
      throws Exception;

  /**
   * Each Object[] is one agent row. The method reports success as a boolean, not a row count.
   */
  public boolean saveCCAgentsByAccAndAccount(List<Object[]> agents) throws Exception;

  /***
   * 根据具体参数获取符合条件的用户及其对应的账号（cc用户）
   * 
   * @param userId 专员id
   * @param roleId 角色id
   * @param name 名称查询
   * @param status 话务状态
   * @param account 分机号
   * @param phone 电话号码
   * @return 返回符合条件的用户信息 id accounr agent_id name dept_name role_name section_name roleid
   * @throws Exception
   */
  public List<Map<String, Object>> getUserList(Integer userId, Integer roleId,
      String name, Integer status, String account, String phone) throws Exception;

  /**
   * The array is positional, so the order of its values is part of the contract with the
   * implementation.
   */
  public void saveCallRecordDetail(Object[] objs) throws Exception;

  /**
   * The phone number is passed as text.
   */
  public Map<String, Object> getInfoForCallNumber(String phone) throws Exception;
  
  /**
   * 根据学生id 获取学生的联系方式
   * */
  public Map<String, Object> getStudentPhoneById(String stuId) throws Exception;
}
