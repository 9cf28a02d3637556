package com.braravik.base.dao;

import com.braravik.base.entity.FormCustomWidget;

import java.sql.SQLException;
import java.util.List;

/**
 * 
 * <p>Title: FormCustomWidgetDao</p>
 * <p>Description: 表单组件</p>
 */
public interface FormCustomWidgetDao extends AbstractDao<FormCustomWidget> {

	/**
	 * 获取下一个id
	 * @return
	 * @throws Exception
	 */
	public int getNextVal() throws Exception;
	
	/**
	 * 查询组件名重复
	 * @param name
	 * @return
	 * @throws Exception
	 */
	public boolean checkExists(String name) throws Exception;
	
	/**
	 * 查询所有自定义组件
	 * @return
	 * @throws Exception
	 */
	public List<FormCustomWidget> findAllWidget()throws Exception;
	
	/**
	 * The system-widget counterpart of findAllWidget. It declares Exception, while
	 * findWidgetSystemByName below declares only SQLException.
	 */
	public List<FormCustomWidget> findAllWidgetSystem()throws Exception;
	
	/**
	 * 根据组件名称查出系统自定义组件一行记录
	 * @param name
	 * @return
	 * @throws SQLException
	 */
	FormCustomWidget findWidgetSystemByName(String name)throws SQLException;
	
	/**
	 * 根据组件id更新组件内容
	 * @param widgetId
	 * @param htmlForm
	 * @throws Exception
	 */
	void updateWidgetContentByWidgetId(int widgetId,String htmlForm)throws Exception;
}
