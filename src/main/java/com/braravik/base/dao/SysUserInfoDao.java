package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.entity.UserInfo;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 用户表
 */
public interface SysUserInfoDao extends AbstractDao<UserInfo> {

    /**
     * Interface fields are implicitly public static final compile-time constants. Callers inline
     * these literals, so a change needs callers recompiled.
     */
    String SPECIAL_NAME1 = "测试用户2";
    String SPECIAL_NAME2 = "销售测试用户";
    String SPECIAL_ROLE_NAME = "测试用户专用";

    /**
     * @Description: SessionUser
     * @param username
     * @return
     * @throws Exception
     */
    SessionUser getSessionUser(String username) throws Exception;

    /**
     * Overloads getSessionUser(String). An int argument boxes to this one, and a bare null literal
     * is ambiguous between the two and won't compile.
     */
    SessionUser getSessionUser(Integer userId) throws Exception;

    /**
     * @Description: 通过手机或者邮箱查询用户
     * @param telephone
     * @param email
     * @param type
     * @return
     * @throws Exception
     */
    List<Map<String, Object>> queryUserInfoByPhoneOrEmailAndType(String telephone, String email, Integer type) throws Exception;

    /**
     * @Description: 查询用户职位总数
     * @param conditionMap
     * @return
     * @throws SQLException
     */
    int queryRoleCount(Map<String, Object> conditionMap) throws SQLException;

    /**
     * @Description: 根据条件查询用户职位列表
     * @param pageResult
     * @param conditionMap
     * @return
     * @throws SQLException
     */
    List<Map<String, Object>> queryRoleList(PageResult<Map<String, Object>> pageResult, Map<String, Object> conditionMap) throws SQLException;

    /**
     * @Description: 根据用户id得到用户信息
     * @param id
     * @return
     * @throws SQLException
     */
    Map<String, Object> getInfoById(Integer id) throws SQLException;

    /**
     * @Description: 根据用户id列表得到用户信息列表
     * @param idList
     * @return
     * @throws SQLException
     */
    List<Map<String, Object>> queryUserInfoList(Integer[] idList) throws SQLException;

    /**
     * 按条件查询手机号
     * <p>Title: checkPhoneByCondition</p>
     * <p>Description: </p>
     * @param phone
     * @param localType
     * @return
     * @throws Exception
     */
    List<Object[]> checkPhoneByCondition(String phone, Integer localType) throws Exception;

    /**
     * 根据手机和用户类型 查询用户信息
     * <p>Title: queryUserInfoByPhoneAndType</p>
     * <p>Description: </p>
     * @param phone
     * @param type
     * @return
     * @throws Exception
     */
    UserInfo queryUserInfoByPhoneAndType(String phone, Integer type) throws Exception;

    /**
     * 插入用户信息
     * <p>Title: insertUserInfo</p>
     * <p>Description: </p>
     * @param value
     * @throws Exception
     */
     int insertUserInfo(Object[] value) throws Exception;
    /**
     * 根据电话号码查询对应的用户信息
     * @param phone
     * @return
     * @throws Exception
     */
    List<Map<String, Object>> queryUserInfoByphones(String phone) throws Exception;
    /**
     * 按照类型跟用户id查询用户信息
     * @param userId
     * @param type
     * @return
     */
    UserInfo queryUserInfoByUserIdAndType(Integer userId, Integer type) throws Exception;
    /**
     * 查询用户信息和角色信息通过用户id和类型
     * @param userId
     * @param type
     * @return
     * @throws Exception
     */
    Map<String,Object> queryUserInfoAndRoleByUserIdAndType(Integer userId, Integer type) throws Exception;

    /**
     * Takes an Integer, so null compiles here.
     */
    UserInfo getUserById(Integer headmasterId) throws Exception;
    /**
     * 查询所有的管理人员
     * @return
     * @throws Exception
     */
    Map<Integer,UserInfo> queryManagerUser() throws Exception;

    /**
     * role is an int, so a null Integer passed here throws on unboxing.
     */
    List<Map<String, Object>> queryPersonnel(int role) throws Exception;

    /**
     * 通过名字获取特定的用户
     * @param name
     * @param roleName
     * @param phone
     * @return
     * @throws Exception
     */
    SessionUser getSpecialOne(String name, String roleName, String phone) throws Exception;

    /**
     * The phone number comes first and the int state second.
     */
    int updatePassWordState(String hfjyPhone,int state) throws Exception;

    /**
     * Each row comes back as an Object[], so callers read columns by index.
     */
    List<Object[]> getlistPassword() throws Exception;

    /**
     * Two String parameters, userName then pwd. A swap still compiles.
     */
    int resetPassword(String userName,String pwd) throws Exception;

}
