/*
 * Updates and reads home_work_detail_info rows, whose id column is named Id. The two updates bind
 * their values and return the executeUpdate result. The lookup by homework instead formats its
 * values into the statement text and excludes one type.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.HomeWorkDetailInfoDao;
import com.braravik.base.entity.HomeWorkDetailInfo;

import java.util.List;

/**
 * 作业详情Dao接口实现类
 */
public class HomeWorkDetailInfoDaoImpl extends AbstractDaoImpl<HomeWorkDetailInfo> implements HomeWorkDetailInfoDao {

    @Override
    public Class<HomeWorkDetailInfo> getMyClass() {
        return HomeWorkDetailInfo.class;
    }

    @Override
    public String getMyId() {
        return "Id";
    }

    @Override
	public int updateMarkStatusById(Integer homeWorkDetailInfoId, Integer markStatus) throws Exception {
		append(" update home_work_detail_info set mark_status = ? where Id = ? ");
		// Bind order follows the placeholders: mark status first, then the row id.
		return executeUpdate(sql(), new Object[] { markStatus, homeWorkDetailInfoId });
	}

	@Override
	public int resetCounts(Integer homeWorkDetailInfoId) throws Exception {
		append(" update home_work_detail_info set counts = 0 where Id = ? ");
		return executeUpdate(sql(), new Object[] { homeWorkDetailInfoId });
	}

	@Override
	public List<HomeWorkDetailInfo> findHomeWorkQuizIdsByHomeWorkId(Integer homeWorkId, Integer type) throws Exception {
		//排除指定类型的环节
		String sql = String.format(" select * from home_work_detail_info where type<>%1$s and home_work_id=%2$s order by Id asc ", type, homeWorkId);
		return getList(sql, HomeWorkDetailInfo.class);
	}
}
