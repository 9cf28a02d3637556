/*
 * Adds Criteriable-based queries to AbstractDao, with an overload that also takes a PageResult for
 * paging.
 */
package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.base.criteriable.Criteriable;

import java.util.List;

public interface CriteriableDao<T> extends AbstractDao<T>{
	List<T> getByCriteriable(Criteriable<T> criteriable) throws Exception;


	List<T> getByCriteriable(Criteriable<T> criteriable, PageResult<T> pageResult) throws Exception;
}
