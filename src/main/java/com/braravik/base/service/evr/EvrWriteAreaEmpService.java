package com.braravik.base.service.evr;

import com.braravik.base.entity.EvrWriteAreaEmp;

import java.util.List;

/**
 * @Description evr自主填志愿地区临时表Service层
 *
 */
public interface EvrWriteAreaEmpService {
	
    /**
     * @Title: getWriteAreaTempList
     * @Description 根据userId获取自主填志愿地区临时表列表
     * @param userId 用户id
     * @return
     * @throws Exception
     *
     */
    List<EvrWriteAreaEmp> getWriteAreaTempList(Integer userId) throws Exception;

}
