package com.braravik.base.dao;

import com.braravik.base.entity.FormCustomDataDetails;

import java.util.List;

/**
 * 
 * <p>Title: FormCustomDataDetailsDao</p>
 * <p>Description: 表单详情数据</p>
 */
public interface FormCustomDataDetailsDao extends AbstractDao<FormCustomDataDetails> {
	/**
	 * 根据数据dataId查出表单详情
	 * @param dataId
	 * @return
	 */
	List<FormCustomDataDetails> findEntityByDataId(int dataId)throws Exception;
}
