package com.braravik.base.dao;

import com.braravik.base.entity.Adid;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Lookups come both by adidNo and by ID. The find methods return an entity or an ID map, while the
 * query methods return raw maps. queryById takes the ID as a String, but findAdidByAdidId takes an
 * Integer.
 */
public interface AdidDao extends Dao<Adid> {
	
	/**
	 * 根据adid标识查询adid实体信息
	 * @param adidNo
	 * @return
	 * @throws Exception
	 */
	public Adid findAdidByAdidNo(String adidNo)throws Exception;

	/**
	 * 根据adid标识查询adid id
	 * @param adidNo
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> findAdidIdByAdidNo(String adidNo) throws Exception;

	/**
	 * 根据adid id 查询adid实体信息
	 * @param adidId
	 * @return
	 * @throws Exception
	 */
	public Adid findAdidByAdidId(Integer adidId) throws Exception;

	
	/**
	 * 根据adid标识查询adid知放渠道
	 * @param adidWd
	 * @return
	 * @throws SQLException
	 */
	public List<Map<String, Object>> getKnowOriginByNo(String adidWd) throws SQLException;
	
	
	/**
	 * 根据創意id刪除ADID關聯數據
	 * @param creativeId
	 * @return
	 * @throws Exception
	 */
	public boolean deleteAdidByCreativeId(Integer creativeId) throws Exception;
	
	/**
	 * 根据adid标识查询adid信息
	 * @param adidNo adid标识
	 * @return
	 * @throws Exception
	 */
	Map<String, Object> queryAdidByAdidNo(String adidNo) throws Exception;
	
	/**
	 * 根据adid id查询adid信息
	 * @param adidId adid id
	 * @return
	 * @throws Exception
	 */
	Map<String, Object> queryById(String adidId) throws Exception;
	
	/**
	 * 根据adid标识查询adid关联的渠道信息
	 * @param adidNo adid标识
	 * @return
	 * @throws Exception
	 */
	public Map<String, Object> queryChannelDdicByAdidNo(String adidNo) throws Exception;
	
	

}
