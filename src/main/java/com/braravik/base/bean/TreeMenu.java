/*
 * Node of a menu tree that pairs one Menu with its child nodes in a TreeMap, which keeps the
 * children in ascending Integer key order. The use value is an int that stays 0 unless it is
 * passed in or set. The no-argument constructor leaves menu and tmMap null.
 */
package com.braravik.base.bean;

import com.braravik.base.entity.Menu;

import java.util.TreeMap;

/**
 * 生成menu tree model的辅助类
 */
public class TreeMenu {

	private Menu menu;
	
	private TreeMap<Integer,TreeMenu> tmMap;
	
	private int use;
	
	public TreeMenu(){
		
	}
	
	public TreeMenu(Menu menu,TreeMap<Integer,TreeMenu> tmMap){
		super();
		this.menu = menu;
		this.tmMap = tmMap;
	}
	
	public TreeMenu(Menu menu,TreeMap<Integer,TreeMenu> tmMap,int use){
		super();
		this.menu = menu;
		this.tmMap = tmMap;
		this.use = use;
	}

	public Menu getMenu() {
		return menu;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public TreeMap<Integer,TreeMenu> getTmMap() {
		return tmMap;
	}

	public void setTmMap(TreeMap<Integer,TreeMenu> tmMap) {
		this.tmMap = tmMap;
	}

	public int getUse() {
		return use;
	}

	public void setUse(int use) {
		this.use = use;
	}
	
}
