package com.braravik.base.service.lms;

import com.braravik.framework.net.transport.ResponseBody;

/**
 * loadNavMenu is overloaded, with and without userId. saveOrUpdateMenu takes no menu id, so add
 * versus update is not chosen by an id argument. confirmPermission takes the menu ids as an int
 * array for one role.
 */
public interface NavMenuService {
	
	/**
	 * 
	 * 功能描述：导航菜单列表
	 * @param userId
	 * @return
	 * @throws Exception
	 */
	public String loadNavMenu(int userId)throws Exception;
	
	/**
	 * 
	 * 功能描述：查询指定根节点下所有子节点信息
	 * @param nodeId
	 * @return
	 * @throws Exception
	 */
	public ResponseBody findMenuByNode(String nodeId)throws Exception;
	
	/**
	 * 功能描述：添加或修改菜单信息
	 * @param menuName
	 * @param menuUrl
	 * @param menuPid
	 * @param menuIcon
	 * @param sort
	 * @return
	 * @throws Exception
	 */
	public ResponseBody saveOrUpdateMenu(String menuName,String menuUrl,Integer menuPid,String menuIcon,Integer sort)throws Exception;
	
	/**
	 * 功能描述：权限配置
	 * @param roleId
	 * @param menuId
	 * @throws Exception
	 */
	public void confirmPermission(int roleId,int[] menuId)throws Exception;
	
	/**
	 * 功能描述：快速导航菜单列表
	 * @return
	 * @throws Exception
	 */
	public String loadNavMenu()throws Exception;
	
}
