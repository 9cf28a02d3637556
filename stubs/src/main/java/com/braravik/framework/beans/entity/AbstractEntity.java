/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.beans.entity;

import com.braravik.framework.database.nosql.DataAccessObject;

public abstract class AbstractEntity {

	/** queries on this entity's table */
	@SuppressWarnings("unchecked")
	public <T> DataAccessObject<T> dao() {
		return new DataAccessObject<>((Class<T>) getClass());
	}
}
