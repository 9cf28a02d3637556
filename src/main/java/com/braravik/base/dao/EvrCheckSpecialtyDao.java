package com.braravik.base.dao;

import com.braravik.base.entity.EvrCheckSpecialty;

/**
 * 评估测专业科目  ability
 *
 */
public interface EvrCheckSpecialtyDao extends AbstractDao<EvrCheckSpecialty>  {
	/**
	 * Declared without throws, so implementations cannot throw checked exceptions from it.
	 */
	String getEntitySqlWhere(EvrCheckSpecialty entity);
	
	/**
	 * 根据专业ID获取评估测专业科目信息
	 * @param specialId
	 * @return
	 * @throws Exception
	 */
	public EvrCheckSpecialty getEvrCheckSpecialty(int specialId)throws Exception;
	
}
