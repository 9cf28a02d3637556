/*
 * Declares batch staging for TmsExcelImportTemp: bulk insertion of raw rows, per-batch duplicate
 * checking with an update, and deletion by batch number.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsExcelImportTemp;

import java.util.List;

public interface TmsExcelImportTempDao extends AbstractDao<TmsExcelImportTemp>{
	public int[] batchInsert(List<Object[]> list) throws Exception ;
	
	public int checkRepeatAndUpdata(String batchNo) throws Exception ;
	
	public void deleteBybatchNo(String batchNo) throws Exception ;
}
