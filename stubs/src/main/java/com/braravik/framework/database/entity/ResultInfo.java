/*
 * Stand-in for the maker's framework (not available): only the members this project calls.
 */
package com.braravik.framework.database.entity;

import java.util.List;

/** A query result: column labels and rows. */
public class ResultInfo {
	private final String[] columns;
	private final List<Object[]> data;

	public ResultInfo(String[] columns, List<Object[]> data) {
		this.columns = columns;
		this.data = data;
	}

	public String[] getColumns() {
		return columns;
	}

	public List<Object[]> getData() {
		return data;
	}

	/** row number row, counted from 0 */
	public Object[] getData(int row) {
		return data.get(row);
	}
}
