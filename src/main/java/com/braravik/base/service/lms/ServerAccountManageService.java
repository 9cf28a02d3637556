/*
 * Declares account administration: listing roles, users and areas, creating and editing accounts
 * with role ids, resetting passwords and setting whether a user receives messages. Creation,
 * editing and role addition each take the HttpSession, so they need a live servlet session from
 * the request.
 */
package com.braravik.base.service.lms;

import com.braravik.base.entity.Area;
import com.braravik.base.entity.Role;
import com.braravik.base.entity.UserInfo;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

public interface ServerAccountManageService {

	List<Role> findAllRoles() throws Exception;

	/**
	 * roleIds is an int array, so several roles attach in one call. server is a boxed Integer and
	 * may be null.
	 */
	ResponseBody createNewAccount(UserInfo user, int[] roleIds, Integer server, HttpSession session) throws Exception;

	Integer getuserPid(int userId) throws Exception;

	List<UserInfo> queryAccountForServerCenter() throws Exception;

	List<UserInfo> queryAccount() throws Exception;

	int updateAccountOfUser(int userId, int pid) throws Exception;

	List<Area> queryAllAreas() throws Exception;

	Map<Integer, String> findRechangeSpecificTypes() throws Exception;

	Map<String, Object[]> queryDataOfSomeUser(int userId) throws Exception;

	ResponseBody updateCurrAccData(UserInfo account, int[] roleIds, Integer pid, HttpSession session) throws Exception;

	ResponseBody resetPwdOfUser(Integer userId) throws Exception;

	/**
	 * Unlike resetPwdOfUser, which takes only the user id, this also receives the new password.
	 */
	ResponseBody resetPwdForUser(String password, Integer id) throws Exception;

	ResponseBody addNewRoleOfUser(String remark, String code, HttpSession session) throws Exception;

	int updateUserCanReceiveMsg(int userId, int canReceive) throws Exception;

	UserInfo getUserInfo(Integer userId) throws Exception;
	
}
