/*
 * Holds only an external user's id, through its two accessors.
 */
package com.braravik.base.bean;

/**
 * 外部平台用户, 绑定手机号时传入
 */
public class WebUser {

	private Integer id;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
}
