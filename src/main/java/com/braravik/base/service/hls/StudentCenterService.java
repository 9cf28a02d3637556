package com.braravik.base.service.hls;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.CurriculumPlans;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;
import java.util.Map;

/**
 * Id parameters mix int and Integer. findSubjectTeachById accepts a null subjectId, but
 * findNoSubjectTeachById takes subjectId as int, so a null Integer passed there throws
 * NullPointerException on unboxing. getIntentionIdByStudentId and the other int-returning lookups
 * cannot signal absence with null, and 0 is itself one of the codes listed for
 * getIntentionIdByStudentId. saveAddressInfo takes defaultFlg as a String and returns Object.
 * courseHandsomeChoose is overloaded with and without a PageResult<CurriculumPlans>, whose element
 * type matches the returned list.
 */
public interface StudentCenterService {

    /**
     * 查询拥有科目,课程老师信息(taid-只获取一个科目和教师信息)
     * 查询未拥有科目,课程老师信息
     *
     * @param userId
     * @param subjectId
     * @return
     * @throws Exception
     */
    Map<String, Object> findSubjectTeachById(int userId, Integer subjectId) throws Exception;

    /**
     * taid 查询拥有科目(只查询课程老师)
     * 查询未拥有科目,课程老师信息
     *
     * @param currPlanId
     * @param subjectId
     * @return
     * @throws Exception
     */
    Map<String, Object> findNoSubjectTeachById(Integer currPlanId, int subjectId) throws Exception;

    /**
     * 保存用户收货地址
     *
     * @param userId      用户id
     * @param addrName    收货地址
     * @param transportId 配送方式
     * @param addrDesc    地址描述,不包含邮编等
     * @param linkMan     联系人
     * @param recipientTel     联系电话
     * @param defaultFlg  默认地址与否 0:否 1:是
     * @return
     * @throws Exception
     */
    Object saveAddressInfo(Integer userId, String addrName, Integer transportId, String addrDesc, String linkMan, String recipientTel,
                           String defaultFlg) throws Exception;

    /**
     * 获取用户配送历史记录 (地址信息)
     *
     * @param userId 用户id
     * @param typeId 类型：0:教材 1:幼学 2:打印
     * @return
     */
    ResponseBody getHistoryAddrInfo(int userId, int typeId) throws Exception;

    /**
     * 删除用户地址
     *
     * @param addrId
     * @return
     */
    ResponseBody deleteUserAddress(int addrId) throws Exception;

    /**
     * 根据地区ID和课程大类ID提供相匹配的课程套餐
     * taid方法名: plansByArea
     *
     * @param area 地区id
     * @param sourceType
     * @return
     * @throws Exception
     */
    List<CurriculumPlans> findCurrPlanByareaIdAndBigType(int area, int sourceType) throws Exception;

    /**
     * 查询免费试听课信息
     *
     * @param subjectId
     * @param userId
     * @return
     * @throws Exception
     */
    Map<String, Object> findFreeServiceById(Integer subjectId, Integer userId) throws Exception;

    /**
     * 获取用户账号和余额
     * @param userId 用户ID
     * @return
     */
    ResponseBody findBalanceByUserId(int userId)throws Exception;

    /**
     * 根据学员ID查询学员意向ID，新增意向记录时用途
     *
     * @param userId 用户ID
     * @return
     */
    int findStudentIntentionIdByStudentId(int userId) throws Exception;


    // 查询 学员的个人标签 & 来充值 信任客 此id   客服选  通过id 定位到 销售  // 名字
    int findPersonTagByStudentId(int userId) throws Exception;

    /**
     * 根据userId 查询 意向id (用于判断是否存在顾问关系 0:退出用户 1: 请假用户 3：试听可付费用户（已缴费）4：正常待排课
     * -6：未赠送电子教材）
     *
     * @param userId 用户ID
     * @return
     */
    int getIntentionIdByStudentId(int userId) throws Exception;

    // 通过 currPlanId 获取 bigType 进行判断是否为 学历教育课程
    int getBigTypeIdByCurrId(int currPlanId) throws Exception;

    // 通过 PropertyId 获取  currPlanId
    int getcurrPlanIdByPropertyId(int propertyId) throws Exception;

    /**
     * 获取学生已报名科目和版本
     * @param studentId
     * @return
     * @throws Exception
     */
    List<Map<String, Object>> getSignUpSubjectOrVersion(int studentId) throws Exception;

    /**
     * 获取可升级信息
     * @param planId
     * @param propertyId
     * @return
     * @throws Exception
     */
    List<Map<String, Object>> getUpgradeInfo(int planId, int propertyId) throws Exception;

    /**
     * 套餐升级
     * @param studentId
     * @param planId
     * @param propertyId
     * @param upLevel
     * @return
     * @throws Exception
     */
    Map<String, Object> updateUpgrade(Integer studentId, Integer planId, Integer propertyId, Integer upLevel) throws Exception;

    /**
     * 保存沟通记录
     * @param studentId
     * @param content
     * @return
     * @throws Exception
     */
    ResponseBody saveCommunicationRecord(int studentId, String content) throws Exception;

    /**
     * 课程精挑细选接口
     * @param page
     * @param qq
     * @return
     */
    List<CurriculumPlans> courseHandsomeChoose(PageResult<CurriculumPlans> page, String qq) throws Exception;
    /**
     * 课程精挑细选拾色器品牌的接口
     * @param qq
     * @return
     */
    List<CurriculumPlans> courseHandsomeChoose(String qq) throws Exception;

    /**
     * 查询当前套餐下的版本信息
     * @param currPlanId
     * @param noContain
     * @return
     * @throws Exception
     */
    Map<String, Object> findCurrentCourseVersion(Integer currPlanId, Integer noContain) throws Exception;

    /**
     * 加载科目列表
     * @param qq
     * @return
     * @throws Exception
     */
    List<Map<String, Object>> loadSubjectList(String qq) throws Exception;

}
