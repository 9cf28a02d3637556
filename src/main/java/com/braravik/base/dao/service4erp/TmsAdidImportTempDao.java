/*
 * Declares batch staging operations for TmsAdidImportTemp that are keyed by a batch number: raw
 * Object[] rows are inserted in bulk, updated per batch and deleted per batch.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsAdidImportTemp;

import java.util.List;

public interface TmsAdidImportTempDao extends AbstractDao<TmsAdidImportTemp>{
	public int[] batchInsert(List<Object[]> list) throws Exception ;
	
	public int batchUpdateByAdidNo(String batchNo) throws Exception ;
	
	public int batchUpdateByOnlyFlag(String batchNo) throws Exception ;
	
	public void deleteBybatchNo(String batchNo) throws Exception ;
}
