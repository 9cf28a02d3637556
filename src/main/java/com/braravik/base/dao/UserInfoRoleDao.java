package com.braravik.base.dao;

import com.braravik.base.entity.UserInfoRole;
import com.braravik.framework.database.dao.Dao;

/**
 * 用户-角色关联表<br>
 */
public interface UserInfoRoleDao extends Dao<UserInfoRole> {

}
