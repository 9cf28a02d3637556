/*
 * Queries and updates for the form_custom table on top of AbstractDaoImpl. Listing and the name
 * check only see rows with delete_flag = 0, while the code update and the lookup through
 * form_custom_data apply no such filter. Statements are either assembled with the inherited append
 * and passed on through sql(), or written as local strings.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.FormCustomDao;
import com.braravik.base.entity.FormCustom;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class FormCustomDaoImpl extends AbstractDaoImpl<FormCustom> implements
		FormCustomDao {

	@Override
	public Class<FormCustom> getMyClass() {
		return FormCustom.class;
	}

	@Override
	public String getMyId() {
		return "form_custom_id";
	}

	@Override
	public List<FormCustom> findAllForm() throws Exception {
		append("select * from form_custom where delete_flag = 0 ");
		return getList(sql(), FormCustom.class);
	}

	@Override
	public int updateHtmlFormCodeById(String htmlFormCode, Integer formCustomId)
			throws Exception {
		append("update form_custom set html_form_code = ? where form_custom_id=? ");
		// Values are bound in placeholder order: the HTML code first, then the id.
		return executeUpdate(sql(), new Object[]{htmlFormCode,formCustomId});
	}

	/**
	 * @方法描述：检测表单名称是否重复
	 * **/
	@Override
	public boolean checkExists(String formCustomName) throws SQLException {
		String sql = "select count(*) from form_custom where delete_flag=0 and form_custom_name = ?";
		Object result = getSingleValue(sql,new Object[]{formCustomName});
		// The count comes back as an Object, is turned into text and parsed. A count of 2 becomes
		// "2" and gives true, and 0 gives false.
		if(Integer.valueOf(result+"").intValue()>0){
			return true;
		}
		return false;
	}

	@Override
	public Map<String, Object> queryFormCustomByformCustomDataId(Integer fromDataId)
			throws Exception {
		StringBuilder sb = new StringBuilder();
		// where 1=1 lets the optional id filter start with and. With a null id no filter is added,
		// and the whole join is handed to getMap.
		sb.append("select f.form_custom_name from form_custom f inner join form_custom_data d on f.form_custom_id =d.custom_form_id where 1=1");
		if(null != fromDataId){
			sb.append(" and d.form_custom_data_id =" +fromDataId);
		}
		return getMap(sb.toString());
	}

}
