/*
 * Manages open-class records through openClassDao; the SQL is written here and the row mapping is
 * left to the DAO. Listing shows only rows with status 1. Deletion is soft: it sets status 0 on
 * the class and then on its rows in open_video. Deleted classes therefore drop out of
 * listOpenClass, but findOpenClassById, which has no status filter, still returns them.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.OpenClassDao;
import com.braravik.base.dao.impl.OpenClassDaoImpl;
import com.braravik.base.entity.OpenClass;
import com.braravik.base.service.lms.OpenClassService;
import com.braravik.framework.beans.Bean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公开课
 */
public class OpenClassServiceImpl implements OpenClassService {
	
	@Bean(thisClass=OpenClassDaoImpl.class)
	private OpenClassDao openClassDao;

	@Override
	public List<OpenClass> listOpenClass() throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT open_class_id, open_class_name, open_class_subname, class_image, grade, description, status, group_num, class_date_time FROM open_class");
		sql.append(" WHERE status = 1 ");
		Object[] params = {};
		// The empty parameter array matches the query having no placeholders.
		return openClassDao.getList(sql.toString(), params,OpenClass.class);
	}

	@Override
	public int addOpenClass(OpenClass openClass) throws Exception {
		return openClassDao.insertEntityAndReturnId(openClass);
	}

	@Override
	public OpenClass findOpenClassById(Integer openClassId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" SELECT open_class_id, open_class_name, open_class_subname, class_image, grade, description, status, group_num, class_date_time FROM open_class");
		sql.append(" where open_class_id = ?");
		Object[] params = {openClassId};
		return (OpenClass) openClassDao.getEntity(sql.toString(), params,OpenClass.class);
	}

	@Override
	public int updateOpenClass(OpenClass openClass) throws Exception {
		Map<String,Object> condition = new HashMap<String,Object>();
		// The entity's own id is the only update condition.
		condition.put("open_class_id", openClass.getOpenClassId());
		return openClassDao.updateEntity(openClass, condition);
	}

	@Override
	public int deleteOpenClass(OpenClass openClass) throws Exception {
		//将公开课的状态设置为0 ,同时将视频的状态一起设置为0
		String update1 = "update open_class set status = 0 where open_class_id =  ? ";
		String update2 = "update open_video set status = 0 where open_class_id  = ? ";
		// The two updates run as separate statements, class first, and the method returns 0 rather
		// than a row count.
		openClassDao.execute(update1, new Object[]{openClass.getOpenClassId()});
		openClassDao.execute(update2, new Object[]{openClass.getOpenClassId()});
		return 0;
	}

}
