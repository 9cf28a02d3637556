package com.braravik.base.criteriable;

import java.io.Serializable;

/**
 * 查询条件对象的基类. 子类的字段用 @Condition 给出条件(“$”为本表别名), 用 @On 关联另一个
 * Criteriable(“#”为其别名), 类上可用 @Order 给出排序; CriteriableDaoImpl 据此拼出 SQL.
 */
public abstract class Criteriable<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String alias;//表别名, 为空时自动生成

	private String select;//select 子句, 为空时查 distinct 别名.*

	private String order;//排序, 为空时用类上的 @Order

	/**
	 * 条件与关联所指的表
	 */
	public abstract String getTableName();

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getSelect() {
		return select;
	}

	public void setSelect(String select) {
		this.select = select;
	}

	public String getOrder() {
		return order;
	}

	public void setOrder(String order) {
		this.order = order;
	}
}
