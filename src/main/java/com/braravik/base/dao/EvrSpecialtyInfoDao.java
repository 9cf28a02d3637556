/*
 * Binds AbstractDao to EvrSpecialtyInfo and adds no methods of its own.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.EvrSpecialtyInfo;

public interface EvrSpecialtyInfoDao extends AbstractDao<EvrSpecialtyInfo>  {

}
