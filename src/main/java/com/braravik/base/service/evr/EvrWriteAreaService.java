package com.braravik.base.service.evr;

import com.braravik.base.entity.Area;

import java.util.List;

/**
 * @Description evr自主填志愿地区Service层
 *
 */
public interface EvrWriteAreaService {
	
	/**
     * @Description 保存用户设置地区
     * @param userId 用户id
     * @param classId 班级id
     * @param areaId 地区id
     * @return
     * @throws Exception
     */
    int save(String userId, Integer classId, Integer areaId) throws Exception;

    /**
     * @Description 全国省份地区
     * @return
     * @throws Exception
     */
    List<Area> getProvinceAreaList() throws Exception;

    /**
     * @Description 用户设置地区中显示那些勾勾 (返回provinceId为0或者具体provinceId)
     * @param userId 用户id
     * @param classId 班级id
     * @return
     * @throws Exception
     */
    List<Area> getSelectArea(Integer userId, Integer classId) throws Exception;

}
