package com.braravik.base.dao;

import com.braravik.base.entity.FormCustom;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>Title: FormCustomDao</p>
 * <p>Description: 表单定制dao接口</p>
 */
public interface FormCustomDao extends AbstractDao<FormCustom> {
	/**
	 * 查询所有自定义的表单
	 * @throws Exception
	 */
	List<FormCustom> findAllForm()throws Exception;
	/**
	 * 编辑表单编码
	 */
	int updateHtmlFormCodeById(String htmlFormCode,Integer id)throws Exception;
	/**
	 * 查询表单名重复
	 * @param formName
	 * @return
	 * @throws SQLException
	 */
	boolean checkExists(String formName) throws SQLException;
	/**
	 * 根据表单填写详细查询表单是否存在
	 * @param dataId
	 * @return
	 */
	 Map<String, Object> queryFormCustomByformCustomDataId(Integer dataId)throws Exception;
}
