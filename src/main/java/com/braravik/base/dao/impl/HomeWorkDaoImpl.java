/*
 * Data access for home_work rows: the inherited AbstractDaoImpl operations keyed by home_work_id,
 * plus a lookup of the homework belonging to one lesson plan.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.HomeWorkDao;
import com.braravik.base.entity.HomeWork;

import java.util.List;

/**
 * 作业Dao接口实现类
 */
public class HomeWorkDaoImpl extends AbstractDaoImpl<HomeWork> implements HomeWorkDao {

    @Override
    public Class<HomeWork> getMyClass() {
        return HomeWork.class;
    }

    @Override
    public String getMyId() {
        return "home_work_id";
    }

	@Override
	public List<HomeWork> getByLessonPlanId(Integer lessonPlanId) throws Exception {
		// Returns every homework row of the lesson plan, bound by its id.
		return getList("select * from home_work where lesson_plan_id = ?", new Object[]{lessonPlanId},HomeWork.class);
	}
}
