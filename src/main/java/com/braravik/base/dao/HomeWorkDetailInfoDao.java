package com.braravik.base.dao;

import com.braravik.base.entity.HomeWorkDetailInfo;

import java.util.List;

public interface HomeWorkDetailInfoDao extends AbstractDao<HomeWorkDetailInfo> {
	/**
	 * 更新作业收交,批阅,优秀个数
	 * 
	 * @param id
	 * @return
	 * @throws Exception
	 */
	public int resetCounts(Integer id) throws Exception;

	/**
	 * Writes markStatus for the given id. Like resetCounts, it returns an int from the update.
	 */
	public int updateMarkStatusById(Integer id, Integer markStatus) throws Exception;
	
	/**
	 * 查询作业包习题id列表
	 * @param homeWorkId
	 * @param status
	 * @return
	 * @throws Exception
	 */
	public List<HomeWorkDetailInfo> findHomeWorkQuizIdsByHomeWorkId(Integer homeWorkId,Integer status)throws Exception;
}
