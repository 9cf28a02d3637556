/*
 * Menu tree node like TreeMenu but with String-keyed children; the order of the children is
 * whatever order the supplied Map implementation keeps.
 */
package com.braravik.base.bean;

import com.braravik.base.entity.Menu;

import java.util.Map;

public class TreeMenu2 {

	private Menu menu;
	
	private Map<String,TreeMenu2> tmMap;

	public TreeMenu2(Menu menu,Map<String,TreeMenu2> tmMap){
		super();
		this.menu = menu;
		this.tmMap = tmMap;
	}
	public Menu getMenu() {
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public Map<String,TreeMenu2> getTmMap() {
		return tmMap;
	}

	public void setTmMap(Map<String,TreeMenu2> tmMap) {
		this.tmMap = tmMap;
	}
}
