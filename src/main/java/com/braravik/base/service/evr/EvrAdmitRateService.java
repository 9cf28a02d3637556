package com.braravik.base.service.evr;

import com.braravik.base.entity.EvrAdmitRate;

import java.util.List;

/**
 * @Description evr入学率Service层
 *
 */
public interface EvrAdmitRateService {

	/**
     * @Description 列表查询
     * @param typeId 类型id
     * @return
     * @throws Exception
     */
    List<EvrAdmitRate> getEvrAdmitRateList(Integer typeId) throws Exception;
}
