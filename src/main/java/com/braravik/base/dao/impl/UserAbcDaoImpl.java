/*
 * Stub user DAO whose insert does nothing and always returns 0.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.UserAbcDao;
import com.braravik.framework.database.dao.BaseDao;

/**
 * 用户信息表的dao实现
 */
public class UserAbcDaoImpl extends BaseDao<UserAbcDao> implements UserAbcDao {

    @Override
    public int insert() throws Exception{
        return 0;
    }

}
