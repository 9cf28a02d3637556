/*
 * Logs in a user of user_type 2 by phone or email. It checks first that the account exists, then
 * matches the MD5 of the password through UserDao, and attaches the user's role ids to the
 * returned SessionUser.
 */
package com.braravik.base.service.lms.ex.impl;

import com.braravik.base.bean.SessionUser;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.service.lms.ex.SysUserService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.EncryptUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SysUserServiceImpl implements SysUserService {

	@Bean(thisClass = UserDaoImpl.class)
	private UserDao userDao;
	@Override
	public SessionUser doLogin(String phone, String pwd) throws Exception {
		String userExist = "select count(*) from user_info where (phone = ? or email = ?) and user_type=2 ";
		// The same login value is bound to both phone and email, and count(*) is read as a Long.
		int count = ((Long) userDao.getSingleValue(userExist, new Object[] {phone, phone})).intValue();
		if (count == 0) {
			throw new Exception("用户名不存在!");
		} else {
			// A null SessionUser here means the account exists but the hashed password did not
			// match.
			SessionUser student = userDao.getUser(phone, EncryptUtil.md5(pwd));
			if (student != null) {
				List<Object[]> roles = userDao.selectUserRole(student.getUserId());
				Set<Integer> roleIds = new HashSet<Integer>();
				for (Object[] objs : roles) {
					// Takes the first column of each role row as an Integer. The set drops
					// duplicates.
					roleIds.add((Integer) objs[0]);
				}
				student.setRoleIds(roleIds);
				return student;
			}else {
				throw new Exception("密码不正确!");
			}
		}
	}

}
