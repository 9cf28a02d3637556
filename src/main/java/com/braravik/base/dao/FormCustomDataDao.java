package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.FormCustomData;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * 
 * <p>Title: FormCustomDataDao</p>
 * <p>Description: 表单填写接口</p>
 */
public interface FormCustomDataDao extends AbstractDao<FormCustomData> {
	/**
	 * 查询所有数据个数
	 * @param params
	 * @return
	 * @throws Exception
	 */
	int queryCustomDataCount(Map<String, Object> params)throws Exception;
	/**
	 * 查询所有表单数据列表（分页）
	 * @param formCustomDataPage
	 * @param params
	 * @return
	 * @throws Exception
	 */
	List<Map<String, Object>> queryCustomDataList(PageResult<Object> formCustomDataPage, Map<String, Object> params)throws Exception;
	/**
	 * 删除一条填写记录
	 * @param dataId
	 * @return
	 * @throws SQLException
	 */
	Integer deleteCustomData(Integer dataId)throws SQLException;
	/**
	 * 导出选中数据
	 * @param param
	 * @return
	 * @throws SQLException
	 */
	List<Map<String, Object>> queryCustomDataListForExportSelect(Map<String, Object> param)throws SQLException;
	/**
	 * 导出全部
	 * @param param
	 * @return
	 * @throws SQLException
	 */
	List<Map<String, Object>> queryCustomDataListForExportAll(Map<String, Object> param)throws SQLException;
}
