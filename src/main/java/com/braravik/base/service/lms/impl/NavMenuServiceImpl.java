/*
 * Builds the navigation menu as nested HTML lists, and edits menus and role permissions through
 * navMenuDao. Both loadNavMenu overloads turn the flat menu list into a tree keyed by the
 * dash-separated numbers of each menu's node. They hang that tree under a synthetic root with id 0
 * and hand it to initMenu, which writes the markup recursively. The role overload also fetches the
 * role's menu ids so initMenu can mark their checkboxes; the no-argument overload passes null, and
 * no checkboxes are written. confirmPermission replaces a role's menu grants wholesale.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.TreeMenu;
import com.braravik.base.dao.CacheDao;
import com.braravik.base.dao.NavMenuDao;
import com.braravik.base.dao.impl.CacheDaoImpl;
import com.braravik.base.dao.impl.NavMenuDaoImpl;
import com.braravik.base.entity.Menu;
import com.braravik.base.service.lms.NavMenuService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.TreeMap;

/**
 * 导航菜单
 */
public class NavMenuServiceImpl implements NavMenuService{
	
	@Bean(thisClass=NavMenuDaoImpl.class)
	private NavMenuDao navMenuDao;
	
	@Bean(thisClass=CacheDaoImpl.class)
	private CacheDao cacheDao;
	
	@Override
	public String loadNavMenu(int roleId) throws Exception {
		List<?> menus = navMenuDao.loadMenu();
		// Only the first column of each row is read, as an Integer menu id; the set gives
		// constant-time lookups in initMenu and ignores repeats.
		List<Object[]> menuList = navMenuDao.findMenuIdByRoleId(roleId);
		Set<Integer> menuSet = new HashSet<Integer>();
		for(Object[] objs : menuList){
			menuSet.add((Integer)objs[0]);
		}
		TreeMap<Integer, TreeMenu> trMap = new TreeMap<Integer,TreeMenu>();//第一层节点的map
		for(Object obj : menus){
			Menu menu = (Menu)obj;
			if(menu.getNode()!=null){
				// Each dash-separated segment is one level: node "2-5" puts the menu at key 2 of
				// the top map, then at key 5 of that entry's child map. Existing entries along the
				// path are reused, so when two menus share a node the first one loaded keeps the
				// spot. A non-numeric segment makes parseInt throw out of this method.
				String[] tree = menu.getNode().split("-");
				TreeMenu tm = null;
				for(int i=0;i<tree.length;i++){
					TreeMap<Integer,TreeMenu> m = tm!=null?tm.getTmMap():trMap;
					if(m==null){
						m = new TreeMap<Integer,TreeMenu>();
						tm.setTmMap(m);
					}
					Integer node = Integer.parseInt(tree[i]);
					tm = m.get(node);
					if(tm==null){
						tm = new TreeMenu(menu,new TreeMap<Integer,TreeMenu>());
						m.put(node, tm);
					}
				}
			}
		}
		// This root wraps the top-level map, and initMenu recognises its id 0 to render it without
		// a checkbox.
		Menu menu = new Menu();
		menu.setMenuId(0);
		menu.setMenuName("资源");
		menu.setNode("0");
		TreeMenu tm = new TreeMenu(menu,trMap);
		StringBuffer tree = new StringBuffer();
		initMenu(tree,tm,menuSet);
		return tree.toString();
	}
	
	/**
	 * Each call appends one <ul> holding this menu's item, recurses into the children in ascending
	 * key order (TreeMap iterates sorted), then closes the <ul>, so output nesting matches tree
	 * depth. A non-null menuSet adds a checkbox valued with the menu id, checked when the id is in
	 * the set. Leaf entries get a page icon; entries with children get the open-folder icons.
	 */
	private void initMenu(StringBuffer tree,TreeMenu treeMenu, Set<Integer> menuSet){
		Menu menu = treeMenu.getMenu();
		TreeMap<Integer,TreeMenu> map = treeMenu.getTmMap();
		// Node and name are escaped because they go into attribute and text positions; the menu id
		// is an int and is concatenated as is.
		String node = escapeHtml(menu.getNode());
		String menuName = escapeHtml(menu.getMenuName());
		tree.append("<ul class=\"Tree\">");
		if(menuSet!=null){
			String checked = menuSet.contains(menu.getMenuId())?"checked":"";
			if(menu.getMenuId()==0){
				tree.append("<li >" +
						"<img src=\"resource/images/nav_menu/nolines_minus.gif\" />" +
						"<img src=\"resource/images/nav_menu/folderopen.gif\" />" +
						"<span id=\""+ node +"\">"+menuName+"</span>");
			}else{
				if(map.isEmpty()){
					tree.append("<li >" +
							"<input type=\"checkbox\" "+checked+" name=\"menuCheckBox\" value=\""+ menu.getMenuId() +"\" />" +
							"<img src=\"resource/images/nav_menu/page.gif\" />" +
							"<span id=\"" + node + "\" >"+menuName+"</span>");
				}else{
					tree.append("<li >" +
							"<input type=\"checkbox\" "+checked+" name=\"menuCheckBox\" value=\""+ menu.getMenuId() +"\" />" +
							"<img src=\"resource/images/nav_menu/nolines_minus.gif\" />" +
							"<img src=\"resource/images/nav_menu/folderopen.gif\" />" +
							"<span id=\""+ node +"\">"+menuName+"</span>");
				}
			}
			for(TreeMenu tm : map.values()){
				initMenu(tree,tm,menuSet);
			}
			tree.append("</ul>");
		}else{
			if(map.isEmpty()){
				tree.append("<li >" +
						"<img src=\"resource/images/nav_menu/page.gif\" />" +
						"<span id=\""+ node +"\" >"+menuName+"</span>");
			}else{
				tree.append("<li >" +
						"<img src=\"resource/images/nav_menu/nolines_minus.gif\" />" +
						"<img src=\"resource/images/nav_menu/folderopen.gif\" />" +
						"<span id=\""+ node +"\">"+menuName+"</span>");
			}
			for(TreeMenu tm : map.values()){
				initMenu(tree,tm,menuSet);
			}
			tree.append("</ul>");
		}
	}

	/**
	 * Escapes the five HTML-special characters, e.g. a<"b" becomes a&lt;&quot;b&quot;. Null is
	 * returned unchanged, so concatenating it prints "null".
	 */
	private static String escapeHtml(String s){
		if(s==null){
			return null;
		}
		StringBuilder sb = new StringBuilder(s.length());
		for(int i=0;i<s.length();i++){
			char c = s.charAt(i);
			switch(c){
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&#39;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}

	@Override
	public ResponseBody findMenuByNode(String node) throws Exception {
		Menu menu = navMenuDao.findMenuByNode(node);
		if(menu!=null){
			return ResponseBody.createBody(1, menu);
		}
		// A missing menu yields code -1 with a refresh prompt instead of an exception.
		return ResponseBody.createBody(-1, "菜单不存在,请刷新页面!");
	}
	
	@Override
	public ResponseBody saveOrUpdateMenu(String menuName, String url,Integer menuId, String node, Integer type) throws Exception {
		// A null name counts as empty, so null and whitespace-only names both fail with code -1;
		// the node check only rejects an empty string.
		menuName = menuName==null?"":menuName.trim();
		if("".equals(menuName)){ return ResponseBody.createBody(-1, "菜单名称不能为空!"); }
		if("".equals(node)){ return ResponseBody.createBody(-2, "菜单节点不能为空!"); }
		// The duplicate-node check (code -6) applies only to inserts; an update is not checked
		// against existing nodes.
		if(menuId==null){
			Menu m = navMenuDao.findMenuByNode(node);
			if(m!=null){
				return ResponseBody.createBody(-6, "菜单节点已经存在!");
			}
		}
		if(menuId==null){
			navMenuDao.saveMenu(menuName,url,node,type);
			return ResponseBody.createBody(1, "添加成功!");
		}else{
			navMenuDao.updateMenu(menuId,menuName,url,node,type);
			return ResponseBody.createBody(1, "修改成功!");
		}
	}
	
	@Override
	public void confirmPermission(int roleId, int[] menuCheckBox)
			throws Exception {
		// Existing grants for the role are deleted first, so the list written afterwards fully
		// replaces them.
		navMenuDao.deleteRoleMenuByRoleId(roleId);
		List<Object[]> menuIdList = new ArrayList<Object[]>();
		// Each pair is {menuId, roleId}, and a repeated id keeps its first occurrence: [3,5,3] for
		// role 7 gives [3,7] and [5,7]. An empty array leaves the role with no grants.
		for (int i = 0; i < menuCheckBox.length; i++) {
			Object[] menuId = {menuCheckBox[i],roleId};
			//去除重复的菜单id
			boolean f = true;
			for(Object[] object: menuIdList){
				if((int)object[0] == (int)menuId[0]){
					f = false;
				}
			}
			if(f){
				menuIdList.add(menuId);
			}
		}
		navMenuDao.confirmPermission(menuIdList);
	}
	
	@Override
	public String loadNavMenu() throws Exception {
		List<?> menus = navMenuDao.loadMenu();
		TreeMap<Integer, TreeMenu> trMap = new TreeMap<Integer,TreeMenu>();//第一层节点的map
		for(Object obj : menus){
			Menu menu = (Menu)obj;
			if(menu.getNode()!=null){
				String[] tree = menu.getNode().split("-");
				TreeMenu tm = null;
				for(int i=0;i<tree.length;i++){
					TreeMap<Integer,TreeMenu> m = tm!=null?tm.getTmMap():trMap;
					if(m==null){
						m = new TreeMap<Integer,TreeMenu>();
						tm.setTmMap(m);
					}
					Integer node = Integer.parseInt(tree[i]);
					tm = m.get(node);
					if(tm==null){
						tm = new TreeMenu(menu,new TreeMap<Integer,TreeMenu>());
						m.put(node, tm);
					}
				}
			}
		}
		Menu menu = new Menu();
		menu.setMenuId(0);//资源
		menu.setMenuName("资源");
		menu.setNode("0");
		TreeMenu tm = new TreeMenu(menu,trMap);
		StringBuffer tree = new StringBuffer();
		initMenu(tree,tm,null);
		return tree.toString();
	}
}
