/*
 * Declares AppDeviceSetup lookups and updates keyed by a user id or user code, chosen by a type
 * argument, together with a device number.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.AppDeviceSetup;
import com.braravik.framework.database.dao.Dao;

public interface AppDeviceSetupDao extends Dao<AppDeviceSetup>{
	
	/**
	 * 根据userId获取AppDeviceSetup实例的方法
	 * @param objectId userId或者userCode
	 * @param deviceNo 用户使用的设备号
	 * @param type 1:userId 2:userCode
	 * @return
	 */
	public AppDeviceSetup getAppDeviceSetupByUserId(Integer objectId,String deviceNo,Integer type)throws Exception;

	public int saveOrUpdateAppDeviceSetup(AppDeviceSetup entity)throws Exception;
	
	
	public int updateAppDeviceSetupById(AppDeviceSetup entity)throws Exception;
	
	/**
	 * Takes the user key as a String, while updateAppDeviceSetupFlagByUserId takes it as an
	 * Integer; both also take an id type, device number and flag.
	 */
	public int updateAppDeviceSetupByUserId(String id,Integer idType,String deviceNo,Integer flag)throws Exception;
	
	public int updateAppDeviceSetupFlagByUserId(Integer id,Integer idType,String deviceNo,Integer flag)throws Exception;
}
