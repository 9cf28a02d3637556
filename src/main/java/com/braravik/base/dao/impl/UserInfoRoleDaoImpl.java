package com.braravik.base.dao.impl;

import com.braravik.base.dao.UserInfoRoleDao;
import com.braravik.base.entity.UserInfoRole;
import com.braravik.framework.database.dao.BaseDao;

/**
 * 类名: 用户信息-角色Dao实现类 <br>
 */
public class UserInfoRoleDaoImpl extends BaseDao<UserInfoRole> implements UserInfoRoleDao {

}
