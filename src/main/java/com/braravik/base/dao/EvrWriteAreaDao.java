/*
 * Adds to AbstractDao for EvrWriteArea one method returning a single String for a parent area id.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.EvrWriteArea;

public interface EvrWriteAreaDao extends AbstractDao<EvrWriteArea> {
	String getAreaNames(int parentAreaId) throws Exception;
}
