package com.braravik.base.service.evr;

import com.braravik.base.entity.Area;
import com.braravik.base.entity.EvrMiddleSchoolInfo;
import com.braravik.base.entity.EvrWriteInfo;
import com.braravik.base.entity.EvrWriteInfoTemp;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * @Description evr自主填志愿基本信息Service层
 *
 */
public interface EvrWriteInfoService {
	
	/**
     * @Description 用户设置地区中,根据省份和城市名称查询地区
     * @param province 省份名称
     * @param city 城市名称
     * @return
     * @throws Exception
     */
    List<Area> findArea(String province, String city) throws Exception;

    /**
     * @Description 根据地区id查询学校
     * @param areaId 地区id
     * @return
     * @throws Exception
     */
    List<EvrMiddleSchoolInfo> findSchool(int areaId) throws SQLException;

    /**
     * @Description 保存用户信息
     * @param userId 用户id
     * @param classId 班级id
     * @param realName 真实姓名
     * @param sex 性别
     * @param schoolName 学校名称
     * @param fullHigh 全校排名
     * @param heightClass 本班排名
     * @param typeId 类型
     * @return
     * @throws Exception
     */
    int saveInfo(int userId, int classId, String realName, int sex, String schoolName, int fullHigh, int heightClass, int typeId) throws Exception;

    /**
     * @Description 展示用户信息
     * @param userId 用户id
     * @param classId 班级id
     * @return
     * @throws Exception
     */
    EvrWriteInfoTemp getEvrEriteInfoTemp(int userId, int classId) throws Exception;

    /**
     * @Description 查询用户学校省份名称
     * @param schoolId 学校id
     * @return
     * @throws Exception
     */
    Area findProvinceBySchoolId(int schoolId) throws SQLException;

    /**
     * @Description 把正式表数据复制到临时表
     * @param userId 用户id
     * @param classId 班级id
     * @throws Exception
     */
    void copyWriteInfoTemp(Integer userId, Integer classId) throws Exception;

    /**
     * @Description 修改文理数据
     * @param writeInfoTemp 对象
     * @param userId 用户id
     * @param classId 班级id
     * @param column 字段
     * @param value 值
     * @return
     * @throws Exception
     */
    int updateWriteInfo(EvrWriteInfo writeInfoTemp, Integer userId, Integer classId, String column, String value) throws Exception;

    /**
     * @Description 提交数据后计算结果
     * @param writeInfoTemp 对象
     * @return
     * @throws Exception
     */
    EvrWriteInfo countScore(EvrWriteInfo writeInfoTemp) throws Exception;

    /**
     * @Description 查所有省
     * @return
     * @throws Exception
     */
    List<Area> findShArea() throws Exception;

    /**
     * @Description 省份名称-科目类型-高校等级-批次-志愿顺序-专业名称
     * @param year 年份
     * @return
     * @throws Exception
     */
    Map<String, List<Object[]>> getProvinceMap(String year) throws Exception;

    /**
     * @Description 地区,学校等级,个数的集合
     * @param year 年份
     * @return
     * @throws Exception
     */
    List<Map<String, Object>> getProvince(String year) throws Exception;

    /**
     * @Description 学校等级,个数的集合
     * @param provinceId 省份地区id
     * @param typeId 类型
     * @return
     * @throws Exception
     */
    List<Object[]> getTypeAndArea(int provinceId, int typeId) throws Exception;

    /**
     * @Description 其他系统是否锁定用户 
     * @param userId 用户id
     * @param classId 班级id
     * @return
     * @throws Exception
     */
    int isOtherUserLogin(int userId, int classId) throws Exception;

}
