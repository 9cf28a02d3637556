package com.braravik.base.service.evr;

import com.braravik.base.entity.EvrWriteInfoTemp;

/**
 * @Description evr自主填志愿基本信息临时表Service层
 *
 */
public interface EvrWriteInfoTempService {
	
	/**
     * @Description 提交数据后计算结果
     * @param writeInfoTemp 对象
     * @return
     * @throws Exception
     */
    EvrWriteInfoTemp countScore(EvrWriteInfoTemp writeInfoTemp) throws Exception;

    /**
     * @Description 根据用户id和类型获取自主填志愿用户信息
     * @param userId 用户id
     * @param typeId 类型
     * @return
     * @throws Exception
     */
    EvrWriteInfoTemp getWriteInfoTemp(Integer userId, Integer typeId) throws Exception;

}
