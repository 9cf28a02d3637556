package com.braravik.base.dao.impl;

import com.braravik.base.dao.OpenClassDao;
import com.braravik.base.entity.OpenClass;
import com.braravik.framework.database.dao.BaseDao;

/**
 * 公开课dao实现层.
 * 
 */
public class OpenClassDaoImpl extends BaseDao<OpenClass> implements OpenClassDao{

}
