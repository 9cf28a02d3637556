package com.braravik.base.dao;

import com.braravik.base.entity.School;
import com.braravik.framework.database.dao.Dao;

import java.util.List;

/**
 * queryUniversitiesByAreaId and findSchoolById take Integer ids that accept null.
 * findSchoolByConditions takes an int code, so a null there fails at the call.
 */
public interface SchoolDao extends Dao<School> {
    /**
     * 根据区域ID查询学校
     * @param areaid
     * @return
     * @throws
     */
    public  List<School> queryUniversitiesByAreaId (Integer areaid) throws Exception;
    /**
     * 根据名字和市级id查询学校
     * @param name
     * @param classcode
     * @return
     */
    List<School>  findSchoolByConditions(String name,int classcode )  throws Exception ;
    /**
     * 查询所有学校管理
     * @return
     * @throw Exception
     */
    List<School> findSchools() throws Exception;
    /**
     * 插入学校信息
     * @param name
     * @return
     * @throw Exception
     */
    int insertSchool(String name) throws Exception;
    /**
     * 根据学校ID查询学校
     * @return
     * @throw Exception
     */
    School findSchoolById(Integer schoolId) throws Exception;
}
