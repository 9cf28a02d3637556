/*
 * Declares batch staging for TmsAdidQueryImportTemp: raw rows go in through batchInsert, and a
 * batch number selects rows either for reading as String-keyed maps or for deletion.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.TmsAdidQueryImportTemp;

import java.util.List;
import java.util.Map;

public interface TmsAdidQueryImportTempDao extends  AbstractDao<TmsAdidQueryImportTemp>{
	public int[] batchInsert(List<Object[]> list) throws Exception ;
	
	public List<Map<String, Object>> queryByBatchAdid(String batchNo) throws Exception ;
	
	public void deleteBybatchNo(String batchNo) throws Exception ;
}
