/*
 * Declares menu-tree reads for SysMenu beyond the generic AbstractDao operations: the whole menu,
 * top-level entries, and the children of a given menu id.
 */
package com.braravik.base.dao.service4erp;

import com.braravik.base.dao.AbstractDao;
import com.braravik.base.entity.SysMenu;

import java.sql.SQLException;
import java.util.List;

public interface SysMenuDao extends AbstractDao<SysMenu> {
	//加载所有菜单
	public List<SysMenu> loadMenu() throws SQLException ;
	
	public List<SysMenu> loadFirstMenu(int type) throws SQLException ;
	
	/**
	 * Unlike getAllListByPid, this variant also takes an int type alongside the parent menu id.
	 */
	public List<SysMenu> getListByPid(Integer menuId, int type) throws SQLException ;
	
	public List<SysMenu> getOperaListByPid(Integer menuId) throws SQLException ;
	
	public List<SysMenu> queryAllFirstMenu() throws SQLException ;
	
	public List<SysMenu> getAllListByPid(Integer menuId) throws SQLException ;
}
