package com.braravik.base.dao;

import com.braravik.base.entity.FormCustomProperty;

import java.util.List;
import java.util.Map;

/**
 * 
 * <p>Title: FormCustomPropertyDao</p>
 * <p>Description: 表单属性</p>
 */
public interface FormCustomPropertyDao extends AbstractDao<FormCustomProperty> {
	/**
	 * 根据表单id查询属性列表
	 * @param formCustomId
	 * @return
	 * @throws Exception
	 */
	List<FormCustomProperty> findPropertyListByFormCustomId(Integer formCustomId)throws Exception;
	/**
	 * 查询所有系统自定义属性
	 * @return
	 */
	List<FormCustomProperty> findAllSystemCustomProperty()throws Exception;
	/**
	 * 根据表单id删除属性列表
	 * @param formCustomId
	 * @throws Exception
	 */
	void deleteByFormCustomId(Integer formCustomId)throws Exception;
	
	/**
	 * 作用描述：查询全部系统自定义属性
	 */
	List<Map<String,Object>>   findPropertySysListByFormCustomId(Integer formCustomId)throws Exception;
	/**
	 * 根据表单id查询属性列表
	 * @param formCustomId
	 * @return
	 * @throws Exception
	 */
	List<FormCustomProperty> findAllPropertyByFormCustomId(Integer formCustomId)throws Exception;
}
