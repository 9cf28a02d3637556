/*
 * Reads the area table, whose rows form a tree through parent_id, with parent_id 0 marking the top
 * level. Methods list a level, fetch by id or name, and resolve a county's city and province by
 * joining the table to itself twice.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.AreaDao;
import com.braravik.base.entity.Area;
import com.braravik.framework.database.dao.BaseDao;

import java.util.List;
import java.util.Map;

/**
 *
 * 描述：地区数据库DAO实现
 */
public class AreaDaoImpl extends BaseDao<Area> implements AreaDao {
	/**
	 * 查询省份
	 */
	@Override
	public List<Area> findArea() throws Exception {
		// Only top-level rows, those whose parent_id is 0, are returned.
		String sql = "SELECT * FROM area WHERE parent_id = 0";
		List<Area> list = getList(sql, Area.class);
		return list;
	}
    /**
     * 通过父级id查询地区
     */
	@Override
	public List<Area> findArea(int parentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from area ");
		sql.append(" where parent_id = ? ");
		Object[] params = { parentId };
		List<Area> areaList = getList(sql.toString(), params, Area.class);
		return areaList;
	}
	/**
	 * 通过地区ID查询地区信息
	 */
	@Override
	public List<Area> findAreaById(int areaId) throws Exception {
		// Looks up by id like getAreaById but returns a list, which holds at most the rows sharing
		// that id.
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from area ");
		sql.append(" where id = ? ");
		Object[] params = { areaId };
		List<Area> areaList = getList(sql.toString(), params, Area.class);
		return areaList;
	}
	/**
	 * area實體
	 */
	@Override
	public Area getAreaById(int areaId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from area ");
		sql.append(" where id = ? ");
		Object[] params = { areaId };
		Area area = (Area) getEntity(sql.toString(), params, Area.class);
		return area;
	}
	/**
	 * 根据手机号码查询地区Id
	 * @param phone
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<String, Object>> findAreaId(String phone) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Starting from the student's area_id, alias a is the county, b its parent and c the
		// parent of b. The left joins keep the student row even when a level is missing, with null
		// columns for it. One map is returned for each student with that phone.
		sql.append(" select a.id countyId,a.area_name countyName,b.id cityId,b.area_name cityName,c.id provinceId,c.area_name provinceName ");
		sql.append(" from student stu ");
		sql.append(" left join area a on stu.area_id = a.id ");
		sql.append(" left join area b on a.parent_id = b.id ");
		sql.append(" left join area c on b.parent_id = c.id ");
		sql.append(" where stu.phone = ?");
		Object[] params = { phone };
		return getMaps(sql.toString(),params);
	}

	/**
	 * 通过区县id获取地区信息
	 * @param countyId
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Map<String, Object>> getAreaInfoByCountyId(Integer countyId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select a.id countyId,a.area_name countyName,b.id cityId,b.area_name cityName,c.id provinceId,c.area_name provinceName ");
		// Same three-level climb as findAreaId, starting from the given area id instead of a
		// student.
		sql.append(" from area a");
		sql.append(" left join area b on a.parent_id = b.id ");
		sql.append(" left join area c on b.parent_id = c.id ");
		sql.append(" where a.id = ?");
		Object[] params = { countyId };
		return getMaps(sql.toString(),params);
	}
	@Override
	public Integer findAreaByName(String city) throws Exception {
		// There is no order by, so if several areas share the name, the query does not fix which
		// id is returned. The cast expects the id column as an Integer.
		String sql=" select id from area where area_name=? ";
	    Integer id=(Integer) getSingleValue(sql, new Object[]{city});
	    if(id!=null)
	    	return id;
	    return null ;
	}

	@Override
	public List<Area> getAllAreaList() throws Exception {
        List<Area> list = getList("select * from area", Area.class);
        return list;
	}
	
	@Override
	public Area getProvinceByName(String provinceName) throws Exception {
		// locate(?, area_name)=1 means area_name starts with the given text, limited to top-level
		// rows. For example, passing "广东" matches "广东省".
		return (Area) getEntity("select * from area where parent_id = 0 and locate(?, area_name)=1", new Object[] {provinceName}, Area.class);

	}

	/**
	 * 根据父级ID，查找子级-地区
	 * @Param parentId 父级ID
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Area> findAreasByParentId(int parentId) throws Exception {
		// Only id and area_name, aliased to areaName, are selected, so the other Area fields are
		// not filled by this query.
		List<Area> areas = getList("select id,area_name areaName from area where parent_id=?", new Object[] {parentId}, Area.class);
		return areas;
	}
}
