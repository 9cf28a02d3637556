package com.braravik.base.service.hls;

import com.braravik.base.bean.SessionUser;
import com.braravik.base.bean.WebUser;
import com.braravik.base.entity.UserInfo;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.Map;

/**
 * @Description：用户相关接口
 */
public interface UserService {

    /**
     * 注册时创建用户
     * 
     * @param phone
     * @param pwdEncryData
     * @param verifyCode
     * @param sex
     * @param userType
     * @param name
     * @param source
     * @return
     * @throws Exception
     */
    public Object regist(String phone, String pwdEncryData,String verifyCode,Integer sex,Integer userType,String name,Integer source) throws Exception;

    /**
     * 用户登录
     * 
     * @param phone
     * @param pwdEncryData
     * @param userType
     * @param loginType 
     * @param source 
     * @param deviceId
     * @return
     * @throws Exception
     */
    public ResponseBody login(String phone, String pwdEncryData, Integer userType, Integer loginType, Integer source, String deviceId)
            throws Exception;

    /**
     * 移动端用户登录接口
     * 
     * @param phone
     * @param verifyCode
     * @param userType
     * @param loginType 
     * @param source 
     * @return
     */
    public ResponseBody login4App(String phone, String verifyCode, Integer userType, Integer loginType, Integer source) throws Exception;

    /**
     * 验证电话号码是否唯一
     * 
     * @param phone
     * @return
     * @throws Exception
     */
    public boolean checkPhone(String phone) throws Exception;

    /**
     * 验证邮箱是否唯一
     * 
     * @param email
     * @return
     * @throws Exception
     */
    public boolean checkEmail(String email) throws Exception;

    /**
     * 通过邮箱或手机号查询注册过的手机号
     * 
     * @param extraPhone
     * @return
     * @throws Exception
     */
    public String getUserPhoneByExtraPhone(String extraPhone) throws Exception;

    /**
     * 查询未读的通知（私信)数量
     * @param uc 
     * @return 
     * @throws Exception
     */
    public long selectUnReadNoticeNum(SessionUser uc) throws Exception;

    /**
     * 找回密码
     * 
     * @param loginName 登录名
     * @param newPwd 新密码
     * @return
     */
    public ResponseBody forgotPassword(String loginName, String newPwd) throws Exception;

    /**
     * 修改原始密码
     * @param phone 电话号码
     * @param oldPwd 原始密码
     * @param newPwd 新密码
     * @param verifyCode 验证码（可选）
     * @return
     * @throws Exception
     */
    public ResponseBody changePassword(String phone, String oldPwd, String newPwd, String verifyCode) throws Exception;

    /**
     * 验证旧密码是否正确
     * 
     * @param pwdEncryData 旧密码
     * @param userId 用户id
     * @return
     * @throws Exception
     */
    public boolean validateOldPwd(String pwdEncryData, int userId) throws Exception;

    /**
     * 设置新密码
     * 
     * @param newPwdEncryData 新密码
     * @param userId 用户id
     * @return
     * @throws Exception
     */
    public boolean setNewPwd(String newPwdEncryData, int userId) throws Exception;

    /**
     * 修改密码 ,API接口
     * 
     * @param phone 手机号
     * @param verificationCode 验证码
     * @param userId 用户id
     * @return
     */
    public ResponseBody modifyPassword(String phone, String verificationCode, int userId) throws Exception;

    /**
     * 发送邀请函
     * 
     * @param loginName
     * @return
     * @throws Exception
     */
    public ResponseBody signUpSendMessage(String loginName) throws Exception;

    /**
     * 更新邀请函查看状态
     * 
     * @param phone
     * @return
     * @throws Exception
     */
    public ResponseBody updateStatusByPhone(String phone) throws Exception;

    /**
     * 查询邀请函状态
     * 
     * @param loginName
     * @return
     * @throws Exception
     */
    public int findStatusByPhone(String loginName) throws Exception;

    /**
     * 获取用户信息
     * 
     * @param phone
     * @return
     */
    public UserInfo selectUser(String phone) throws Exception;

    /**
     * 注册发送短信
     * 
     * @param phone
     * @throws Exception
     */
    public ResponseBody sendVerifyCodeForRegister(String phone) throws Exception;

    /**
     * 注册发送短信(移动端专用)
     * 
     * @param phone
     * @param isGetNewCode
     *            是否直接发送验证码
     * @throws Exception
     */
    public ResponseBody sendVerifyCodeForRegister4App(String phone, boolean isGetNewCode) throws Exception;

    /**
     * 第三方登录发送短信
     * 
     * @param phone
     * @throws Exception
     */
    public ResponseBody sendVerifyCodeForThirdPartyLogin(String phone) throws Exception;

    /**
     * 登录成功后向loginRecord表中插入登录记录
     * 
     * @param userId
     * @throws Exception
     */
    public void insertLoginRecord(int userId) throws Exception;

    /**
     * 获取最近一次登录时间 return map{isFirstLogin:,lastLoginTime:,day:}
     * 
     * @throws Exception
     */
    public Map<String, Object> getLastLoginTime(int userId) throws Exception;

    /**
     * 验证推荐人是否存在
     * 
     * @param referrer
     *            推荐人真实姓名
     * @return 存在时true，否则false
     */
    boolean checkReferrerExist(String referrer) throws Exception;

    /**
     * PC端完善学生基本资料
     * @param userId 用户id
     * @param name 姓名
     * @param sex 性别
     * @param provinceId 省id
     * @param cityId 市id
     * @param areaId 区id
     * @param schoolId 学校id
     * @param address 家庭住址
     * @param referrer 推荐人
     * @return
     * @throws Exception
     */
    public ResponseBody updatePCStudentBasicInformation(Integer userId, String name, Integer sex, Integer provinceId, Integer cityId, Integer areaId,
            Integer schoolId, String address, String referrer) throws Exception;
    
    /**
     * app完善
     * @param userId
     * @param name
     * @param sex
     * @param provinceId
     * @param cityId
     * @param areaId
     * @param schoolId
     * @param address
     * @param referrer
     * @param regCode
     * @return
     * @throws Exception
     */
    public ResponseBody updateAppStudentBasicInformation(Integer userId, String name, Integer sex, Integer provinceId, Integer cityId, Integer areaId,
            Integer schoolId, String address, String referrer,String regCode) throws Exception;

    /**
     * 完善学生基本资料
     * 
     * @param phone 手机号
     * @param idCard 身份证
     * @param userType 用户类型
     * @param name 姓名
     * @param sex 性别
     * @param email 邮箱
     * @param school 学校
     * @param major 专业
     * @param address 通信地址
     * @param interestLesson 感兴趣的课程
     * @return
     */
    public ResponseBody updateStudentSeniorInformation(String phone, String idCard, int userType, String name, String sex,String email,String school,String major,String address,String interestLesson) throws Exception;

    /**
     * 根据手机号查询app的token,code, appKey
     * 
     * @param phone 手机号
     * @return 返回app的token,code, appKey
     */
    public Map<String, Object> getAppTokenCodeAndAppKey(String phone) throws Exception;

    /**
     * 绑定手机号
     * <p/>
     * @param uid 用户id
     * @param webUserInfo 环聊的用户信息
     * @return 成功true，失败false
     * @throws Exception
     */
    public boolean bindingPhoneToHls(Integer uid, WebUser webUserInfo) throws Exception;

    /**
     * 关联手机号与大白学员id之间的关系
     * <p/>
     * @param phone 手机号
     * @param baiUserId user_info的id
     * @return -1手机号已被关联,0手机号不存在,1添加成功
     * @throws Exception
     */
    public int relevanceUserInfo(String phone, String baiUserId) throws Exception;

}
