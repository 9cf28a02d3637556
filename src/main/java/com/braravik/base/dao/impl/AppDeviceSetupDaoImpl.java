/*
 * Keeps one app_device_setup row per user, device type and bundle id. saveOrUpdateAppDeviceSetup
 * looks that row up first, inserts a new one when the lookup gives null, and otherwise rewrites
 * its jpush_token_code and sets flag to 1. An empty bundle id is replaced by the literal "unknow"
 * before both the lookup and the insert, so repeated calls without a bundle id reach the same row.
 * Failures while saving, updating by id or changing the flag are rethrown as AjaxException,
 * wrapping a response JSON with code 0 and a message.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.AppDeviceSetupDao;
import com.braravik.base.entity.AppDeviceSetup;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.transport.ResponseJson;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class AppDeviceSetupDaoImpl extends AbstractDaoImpl<AppDeviceSetup> implements AppDeviceSetupDao {

	@Override
	public AppDeviceSetup getAppDeviceSetupByUserId(Integer userId,String bundleId,Integer deviceType) throws Exception {
		// The bundle_id and device_type filters are appended only when their values are not empty,
		// and each parameter is added right after its placeholder so the two stay in the same
		// order.
		List<Object> params = new ArrayList<Object>();
		append(" select * from app_device_setup where user_id=? ");
		params.add(userId);
		if(StringUtils.isNotEmpty(bundleId)){
			append("  and bundle_id=?  ");
			params.add(bundleId);
		}
		if(StringUtils.isNotEmpty(deviceType)){
			append("  and device_type=?  ");
			params.add(deviceType);
		}
		return  (AppDeviceSetup) getEntity(sql(), params.toArray() , AppDeviceSetup.class);
	}

	@Override
	public int saveOrUpdateAppDeviceSetup(AppDeviceSetup appDeviceSetup) throws Exception {
		int result  = 0;
		String bundleId = appDeviceSetup.getBundleId();
		// The default is applied before the lookup, so the lookup, the insert and the update all
		// use the same bundle key.
		if(StringUtils.isEmpty(bundleId)){
			bundleId = "unknow";
		}
		try {
			AppDeviceSetup deviceSetup = this.getAppDeviceSetupByUserId(appDeviceSetup.getUserId(),bundleId,appDeviceSetup.getDeviceType());
			if(deviceSetup == null){
				// A new row gets the current time as createTime and the defaulted bundle id. This
				// branch returns the value of insertEntityAndReturnId, while the update branch
				// returns the count from updateAppDeviceSetupByUserId.
				appDeviceSetup.setCreateTime(new Date());
				appDeviceSetup.setBundleId(bundleId);
				return insertEntityAndReturnId(appDeviceSetup);
			}else{
				result = this.updateAppDeviceSetupByUserId(appDeviceSetup.getJpushTokenCode(), appDeviceSetup.getUserId(),bundleId,appDeviceSetup.getDeviceType());
				return result;
			}
		} catch (Exception e) {
			throw new AjaxException(ResponseJson.createJson(0, "保存设备设置失败！"), e);
		}

	}

	@Override
	public int updateAppDeviceSetupById(AppDeviceSetup appDeviceSetup) throws Exception {
		int result  = 0;
		try {
			result = this.update(appDeviceSetup);
			return result;
		} catch (Exception e) {
			throw new AjaxException(ResponseJson.createJson(0, "更新设备设置信息失败！"), e);
		}

	}

	@Override
	public Class<AppDeviceSetup> getMyClass() {
		return AppDeviceSetup.class;
	}

	@Override
	public String getMyId() {
		// Id column name for this DAO, returned together with getMyClass.
		return "app_device_setup_id";
	}

	@Override
	public int updateAppDeviceSetupByUserId(String jpushTokenCode, Integer userId,String bundleId,Integer deviceType) throws Exception {
		// The parameter array follows the placeholder order, with device_type bound before
		// bundle_id even though the method takes them the other way round.
		String sql = String.format(" update app_device_setup set jpush_token_code=?,flag=1,update_time=? where user_id=? and device_type=? and bundle_id=? ");
		return executeUpdate(sql, new Object[]{jpushTokenCode,new Date(),userId,deviceType,bundleId});
	}

	@Override
	public int updateAppDeviceSetupFlagByUserId(Integer userId, Integer flag,String bundleId,Integer deviceType) throws Exception {
		int result  = 0;
		try {
			// del_time and update_time both get the current time, and flag takes the caller's
			// value for every row matching user, device type and bundle id.
			String sql = String.format(" update app_device_setup set flag=?,del_time=?,update_time=? where user_id=? and device_type=? and bundle_id=? ");
			result = executeUpdate(sql, new Object[]{flag,new Date(),new Date(),userId,deviceType,bundleId});
			return result;
		} catch (Exception e) {
			throw new AjaxException(ResponseJson.createJson(0, "删除设备设置信息失败！"), e);
		}

	}
}
