/*
 * Declares user data operations over UserInfo. It covers lookups by account, phone, email, id or
 * external id, returning either a SessionUser or a UserInfo, and user creation. It also covers
 * updates of status, profile, password and message settings, uniqueness checks for email, QQ and
 * phone, role and permission rows, and manager and teacher maps. Paged lists take a PageResult and
 * have a matching count method, so a caller fetches the total and then the page.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.entity.UserInfo;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 用户相关 <br>
 */
public interface UserDao extends Dao<UserInfo> {
	
	/**
	 * Takes only the email, while checkEmailIsExist also takes a userId.
	 */
	public boolean checkUserEmail(String email) throws Exception;
	
	/**
	 * Phone counterpart of checkUserEmail; the checkPhoneIsExist overloads also take a userId and,
	 * in one form, a user type.
	 */
	public boolean checkUserPhone(String phone) throws Exception;

	/**
	 * 获取账号 SessionUser<br>
	 */
	public SessionUser getUser(String account) throws Exception;

	/**
	 * 账号密码获取SessionUser<br>
	 */
	public SessionUser getUser(String account, String password) throws Exception;
	
	/**
	 * 获取账号 SessionUser<br>
	 */
	public SessionUser getUserbyPhone(String phone) throws Exception;

	/**
	 * 添加用户<br>
	 */
	public int addUser(UserInfo userInfo) throws SQLException;
	
	/**
	 * 添加用户ex<br>
	 */
	public int addUserSexMast(UserInfo userInfo)throws SQLException;

	/**
	 * 1、将根据用户信息表里添加的信息，向减赴宝数据库用户表和客户信息表补充入信息<br>
	 * 2、当前方法有修改不能回滚，并且失败就建议重新生成t_user表的data<br>
	 */
	public void addUserABC(int userId,String keysource) throws Exception;

	/**
	 * Returns the full UserInfo for a phone number, whereas getUserbyPhone returns a SessionUser.
	 */
	public UserInfo getUserByTel(String tel) throws Exception;
	
	/**
	 * Email counterpart of getUserByTel, also returning UserInfo.
	 */
	public UserInfo getUserByEmail(String email) throws Exception;

	/**
	 * 根据手机号获取用户id,没查到时返回null<br>
	 */
	public Integer findUserIdByTel(String tel)throws Exception;

	/**
	 * 查询用户拥有的角色<br>
	 */
	public List<Object[]> selectUserRole(int userId) throws Exception;

	/**
	 * 权限的转化<br>
	 */
	public List<Object[]> selectUserPurviewinfo(int userId) throws Exception;

	/**
	 * 手机授权相关用户Info<br>
	 */
	public List<UserInfo> queryUsersByEmail(String personPhone) throws Exception;
	
	/**
	 * queryUsersByUserName<br>
	 */
	public List<UserInfo> queryUsersByUserName(String userName) throws Exception;
	/**
	 * 查找老师B<br>
	 */
	public List<UserInfo> findTeacher() throws Exception;
	
	/**
	 * All three contact values are passed together, and each matched student comes back as a
	 * String-keyed map.
	 */
	public List<Map<String,Object>> searchStudentByConditions(String mobile,String email,String qq) throws Exception;

	/**
	 * 获取账号 UserInfo<br>
	 */
	public UserInfo getUserByUserId(int userId) throws Exception;

	/**
	 * 获取账号 userinfo<br>
	 */
	public UserInfo getUserByPhone(String phone) throws Exception;
	
	/** 
	 * 获取用户所属外部id,没搂到放回null<br>
	 */
	public Integer getuserPid(int userId)throws Exception;
	
	/**
	 * No-argument form. The overload taking a PageResult returns one page, and
	 * queryAccountOfUserCount gives its total.
	 */
	public List<UserInfo> queryAccountOfUser() throws Exception;

	public List<UserInfo> queryAccount() throws Exception;

	/**
	 * 修改账户状态<br>
	 */
	public int updateStatusOfUser(int userId, int status) throws Exception;

	/**
	 * 修改账户资料<br>
	 */
	public int updateAccountOfUserData(UserInfo userinfo) throws Exception;
	
	/**
	 * 修改账户密码<br>
	 */
	public int updatePwdOfUser(int userId, String pwd) throws Exception;
	
	/**
	 * Returns only a name String for an extra phone number, not a user entity.
	 */
	public String getNameByExtraPhone(String extraPhone)throws Exception;

	/**
	 * 按电话和类型获取SessionUser<br>
	 */
	public SessionUser getUserByTelAndType(String tel, Integer type) throws Exception;
	
	/**
	 * 根据手机号获取用户Id，没查到是设置为-2<br>
	 */
	public int findUserIdByTelAndType(String tel)throws Exception;
	
	/**
	 * 按条件获取列表<br>
	 */
	public int lecturerQryCount()throws Exception;
	
	/**
	 * 按条件获取列表<br>
	 */
	public List<UserInfo> lecturerQryList(PageResult<UserInfo> pageResult)throws Exception;
	
	/**
	 * Paged form: the PageResult passed in selects which rows come back, and
	 * queryAccountOfUserCount supplies the matching total.
	 */
	public List<UserInfo> queryAccountOfUser(PageResult<UserInfo> pageResult)throws Exception;
	
	public int queryAccountOfUserCount() throws Exception;
			
	/**
	 * 判断邮箱名是否已经存在<br>
	 */
	public boolean checkEmailIsExist(Integer userId, String email) throws Exception;
	
	/**
	 * 判断QQ是否已经存在<br>
	 */
	public boolean checkQqIsExist(Integer userId, String qqNo) throws Exception;
	
	/**
	 * 判断手机号是否已经存在<br>
	 */
	public boolean checkPhoneIsExist(Integer userId, String phoneNo) throws Exception;

	/**
	 * 判断手机号是否已经存在<br>
	 */
	public boolean checkPhoneIsExist(Integer userId, String phoneNo, int userType) throws Exception;
	
	/**
	 * 按电话和类型获取UserInfo<br>
	 */
	public UserInfo getUserByPhoneAndUserType(String phone, int userType) throws Exception;
	
	/**
	 * 获取该教师userId的所有可授科目<br>
	 */
	public String getTeacherSubjects(int userId) throws Exception;
	
	/**
	 * 获取指定手机号学生咨询师信息<br>
	 */
	UserInfo getConsultant(String phone) throws Exception;
	
	/**
	 * 根据用户id修改用户是否可接收消息<br>
	 */
	public int updateUserCanReceiveMsg(int userId,int can_receive_msg)throws Exception;

	/**
	 * 根据新系统的id获取用户UserInfo<br>
	 */
	public UserInfo getUserInfoByLqlUserId(Integer lqlUserId)throws Exception;
	
	/**
	 * 获取管理员<br>
	 */
	public Map<Integer,UserInfo> queryManagerUser() throws Exception;
	
	/**
	 * Takes the ids as one String, not a collection, and returns the same Map shape as
	 * queryManagerUser.
	 */
	public Map<Integer,UserInfo> queryManagerUserByIds(String userIds) throws Exception;
	
	/**
	 * 获取管理员和老师<br>
	 */
	public Map<Integer,UserInfo> queryManagerAndTeacherUser() throws Exception;
}
