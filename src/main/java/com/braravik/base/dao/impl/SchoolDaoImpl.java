/*
 * Reads and inserts school rows through the inherited BaseDao helpers, with every value bound as a
 * parameter. Lookups cover all schools, one school by id, a name search within a type, and schools
 * by province_id.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.SchoolDao;
import com.braravik.base.entity.School;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;

/**
 * 学校信息dao类
 */
public class SchoolDaoImpl extends BaseDao<School> implements SchoolDao {

	@Override
	public int insertSchool(String schoolName) throws Exception {
		// Only the name is supplied; description is set to an empty string, and score and type to
		// null.
		String sql = " insert into school(school_name,description,score,type) values(?,'',null,null)";
		Object[] params = { schoolName };
		int result = executeUpdate(sql, params);
		return result;
	}

	/**
	 * 查询所有学校列表
	 * 
	 * @throws Exception
	 */
	@Override
	public List<School> findSchools() throws Exception {
		// sql语句
		String sql = "select * from school";
		List<School> list = getList(sql, School.class);
		return list;
	}

	/**
	 * 根据学校名称与类型查询学校列表
	 * 
	 * @throws Exception
	 */
	@Override
	public List<School> findSchoolByConditions(String schoolName, int type) throws Exception {
		// sql语句
		String sql = "";
		// Type 0 searches TYPE=0 rows, and any other value, such as 2, falls through to TYPE=1.
		if (type == 0) {
			sql = "SELECT * FROM school WHERE school_name LIKE ? AND TYPE=0";
		} else {
			sql = "SELECT * FROM school WHERE school_name LIKE ? AND TYPE=1";
		}
		// Wrapping the name in % matches it anywhere within school_name.
		List<School> list = getList(sql, new Object[] { "%" + schoolName + "%" }, School.class);
		return list;
	}

	/**
	 * 根据学校Id查询学校
	 * 
	 * @throws Exception
	 */
	@Override
	public School findSchoolById(Integer schoolId) throws Exception {
		// sql语句
		String sql = " select * from school where school_id=? ";
		Object[] params = { schoolId };
		School school = getEntity(sql, params, School.class);
		return school;
	}

	/**
	 * 根据地区Id查询所有大学列表
	 * @throws Exception
	 */
	@Override
	public List<School> queryUniversitiesByAreaId(Integer areaId) throws Exception {
		// sql语句
		String sql = " select * from school where province_id=? ";
		// The area id is compared against province_id.
		return getList(sql, new Object[] { areaId }, School.class);

	}

}
