/*
 * Data access for evr_write_info records and the area, school and report lookups that go with
 * them, built on the inherited AbstractDaoImpl query helpers. Each lookup except getEvrWriteInfo
 * binds its arguments as parameters and passes the SQL, the values and a target entity class to
 * getList or getEntity. getEvrWriteInfo instead builds its statement text by concatenation. The
 * province lookup by name runs a second query when the first finds nothing.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrWriteInfoDao;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.EvrMiddleSchoolInfo;
import com.braravik.base.entity.EvrReport;
import com.braravik.base.entity.EvrWriteInfo;

import java.sql.SQLException;
import java.util.List;

public class EvrWriteInfoDaoImpl extends AbstractDaoImpl<EvrWriteInfo> implements EvrWriteInfoDao {

	@Override
	public EvrWriteInfo getEvrWriteInfo( int userId )
			throws Exception {
		// The int user id is joined into the statement text rather than bound as a parameter.
		return getEntity("select * from evr_write_info where  user_id = " + userId,EvrWriteInfo.class);
	}

	@Override
	public Class<EvrWriteInfo> getMyClass() {
		return EvrWriteInfo.class;
	}

	@Override
	public String getMyId() {
		return "id";
	}
	
	@Override
	public List<Area> findArea(String strProvince_de, String strCity_de) throws Exception {
		// a1 is the returned area, a2 its parent and a3 its grandparent, and the WHERE on a2 and
		// a3 drops any a1 without both ancestors. With province P and city C, the rows are the
		// children of the area named C whose own parent is named P.
		final String sql = "select a1.id,a1.area_name  from  area a1 left join area a2 on a1.parent_id = a2.id " + 
				 "  left join area a3 on a2.parent_id = a3.id where a2.area_name = ? and a3.area_name = ?";
	    // The order must match the placeholders: city for a2 first, then province for a3.
	    final Object[] params = new Object[]{strCity_de, strProvince_de};
	    return this.getList(sql, params, Area.class);
	}
	
	@Override
	public List<EvrMiddleSchoolInfo> findSchool(int areaId) throws SQLException {
		final String sql = "SELECT id,name FROM evr_middle_school_info WHERE area_id = ?";
	    final Object[] params = new Object[]{areaId};
	    return this.getList(sql, params, EvrMiddleSchoolInfo.class);
	}
	
	@Override
	public List<EvrReport> myReport(int evrWriteInfoId) throws SQLException {
		final String sql = "SELECT * FROM evr_report WHERE write_id = ?";
	    final Object[] params = new Object[]{evrWriteInfoId};
	    return this.getList(sql, params, EvrReport.class);
	}
	
	@Override
	public Area findProvinceBySchoolId(int schoolId) throws SQLException{
		// Despite the method name, this returns whatever area row the school's area_id points at,
		// at any level of the tree.
		final String sql = "SELECT * FROM area WHERE id = (SELECT area_id FROM evr_middle_school_info WHERE id = ?)";
	    final Object[] params = new Object[]{schoolId};
	    return this.getEntity(sql, params, Area.class);
	}
	
	@Override
	public EvrMiddleSchoolInfo findMiddleSchoolBySchoolId(int schoolId) throws SQLException{
		final String sql = "SELECT * FROM evr_middle_school_info WHERE id = ?";
	    final Object[] params = new Object[]{schoolId};
	    return this.getEntity(sql, params, EvrMiddleSchoolInfo.class);
	}
	
	/** 
	* @方法描述：根据省份名称去查询省份，用来做转化数据库外部省份id(主要用来转化其他平台带过来的区域)
	**/
	@Override
	public Area findProvinceByProvinceName(String province) throws SQLException{
		// parent_id = 0 limits the match to top-level areas.
		String sql = "SELECT * FROM area WHERE area_name = ? AND parent_id = 0";
	    Object[] params = new Object[]{province};
	    Area area = this.getEntity(sql, params, Area.class);
	    //如果不存在，默认为上海
	    if(area == null){
	    	sql = "SELECT * FROM area WHERE area_name = '上海市' AND parent_id = 0";
			area = this.getEntity(sql, Area.class);
	    }
	    return area;
	}

}
