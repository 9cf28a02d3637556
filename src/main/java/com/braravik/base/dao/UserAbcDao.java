package com.braravik.base.dao;

import com.braravik.framework.database.dao.Dao;

/**
 * 用户中心-用户扩展表<br>
 */
public interface UserAbcDao extends Dao<UserAbcDao> {

    /**
     * 初始化新增一条用户扩展表数据<br>
     */
    public int insert() throws Exception;

}
