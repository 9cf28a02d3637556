/*
 * Holds one page of a query: the requested page number and size, the total row count, the derived
 * page count and the page's items.
 */
package com.braravik.base.bean;

import java.util.List;

/**
 * 分页结果: 请求的页码与每页条数, 查询填入的总条数与当页内容
 */
public class PageResult<T> {

	private int pageNo = 1;

	private int pageSize = 10;

	private int dataCount;

	private int pageCount;

	private List<T> content;

	public int getPageNo() {
		return pageNo;
	}

	public void setPageNo(int pageNo) {
		this.pageNo = pageNo;
	}

	public int getPageSize() {
		return pageSize;
	}

	public void setPageSize(int pageSize) {
		this.pageSize = pageSize;
	}

	public int getDataCount() {
		return dataCount;
	}

	/**
	 * 设置总条数, 并按每页条数算出总页数
	 */
	public void setDataCount(int dataCount) {
		this.dataCount = dataCount;
		// This is ceiling division, and pageSize must be set first. For example, 25 rows at a page
		// size of 10 give (25+9)/10 = 3 pages. A page size of 0 or less gives 0 pages rather than
		// dividing by zero. Changing pageSize later does not recompute pageCount.
		this.pageCount = pageSize > 0 ? (dataCount + pageSize - 1) / pageSize : 0;
	}

	public int getPageCount() {
		return pageCount;
	}

	public void setPageCount(int pageCount) {
		this.pageCount = pageCount;
	}

	public List<T> getContent() {
		return content;
	}

	public void setContent(List<T> content) {
		this.content = content;
	}
}
