package com.braravik.base.dao;

import com.braravik.base.bean.PageResult;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Every method declares a checked exception; the every-column methods narrow it to SQLException,
 * so callers can catch that alone there.
 */
public interface AbstractDao<T> extends Dao<T>{
	/**
	 * get
	 * @param id
	 * @return
	 */
	T getById(Integer id)throws Exception;



	/**
	 * get
	 * @param id
	 * @return
	 * @throws Exception
	 */
	T getByIdAndDeleteFlag(Integer id)throws Exception;



	/**
	 * get
	 * @param name
	 * @return
	 */
	T getByName(String name, String deleteFlagName)throws Exception;
	
	
	public void insert(T t) throws Exception;
	
	public int update(T t) throws Exception;
	
	
    public int logicalDelete(Integer id)throws Exception;
	
	public int delete(Integer id) throws Exception;
	
	/**
	 * A bare null argument matches both delete overloads and will not compile without a cast.
	 */
	public int delete(T t) throws Exception;

	public List<T> getList(T t) throws Exception;
	
	public int getListCount(T entity)throws Exception;
	
	
	/**
	 * Exposes T's Class at run time, which erasure would otherwise hide.
	 */
	public Class<T> getMyClass();
	
	public String getMyId();
	
	@SuppressWarnings("unchecked")
	List<T> getPaginationList(String methodName, Object obj[], PageResult<T> pageResult) throws Exception;
	
	public List<Map<String, Object>> getPaginationMapList(String methodName, Object[] obj, PageResult<Map<String, Object>> pageResult) throws Exception;
	
	/**
	 * 此方法实现了根据动态的改变表中的字段及相应字段的值
	 * @param entity  实体类
	 * @return 影响的行数
	 * @throws Exception
	 */
	int updateEntityEveryColumn(T entity)throws Exception;
	
	/**
	 * 此方法实现了根据动态的改变表中的字段及相应字段的值
	 * @param entity 实体类
	 * @param indexColumn 索引列中的值及字段值
	 * @return 影响的行数
	 * @throws SQLException 
	 */
	int updateEntityEveryColumn(T entity,Map<String, Object> indexColumn)throws SQLException;
	
	/**
	 * 动态插入实体的字段并返回新记录的ID
	 * @param entity 实体类
	 * @return 新记录的ID
	 * @throws SQLException
	 */
	int insertEntityEveryColumnAndReturnId(T entity)throws SQLException;
	
	/**
	 * Takes the same input as insertEntityEveryColumnAndReturnId, but its int is not documented as
	 * the new ID.
	 */
	int insertEntityEveryColumn(T entity)throws SQLException;
}
