/*
 * Binds the generic DAO to EvrWriteArea and joins the names of the areas linked to one write id
 * into a single string.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.EvrWriteAreaDao;
import com.braravik.base.entity.EvrWriteArea;
import com.braravik.framework.common.util.StringUtils;

import java.util.List;

public class EvrWriteAreaDaoImpl extends AbstractDaoImpl<EvrWriteArea> implements EvrWriteAreaDao{

	@Override
	public Class<EvrWriteArea> getMyClass() {
		
		return EvrWriteArea.class;
	}

	@Override
	public String getMyId() {
		
		return "id";
	}

	@Override
	public String getAreaNames(int writeId) throws Exception {
		
		String sql = "select b.area_name from evr_write_area a left join area b on a.area_id = b.id" +
				" where write_id =  "+writeId;
		List<Object[]> lists = getList(sql);
		// Names are joined by commas with no leading comma: areas A and B give "A,B", and no rows
		// give an empty string.
		String result = "";
		for (Object[] object : lists) {
			if(StringUtils.isEmpty(result)){
				result += object[0];
			}else{
				result += "," + object[0];
			}
		}
		return result;
	}

}
