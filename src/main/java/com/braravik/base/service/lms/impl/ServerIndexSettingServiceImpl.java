/*
 * Handles the home-page carousel entries. It reads the current and free entries through the
 * injected DAO and updates one entry or a comma-separated batch. It also stores an uploaded image
 * under a random name and returns its URL.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.ServerIndexSettingDao;
import com.braravik.base.dao.impl.ServerIndexSettingDaoImpl;
import com.braravik.base.service.lms.ServerIndexSettingService;
import com.braravik.base.util.FileAccessUtil;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ServerIndexSettingServiceImpl implements ServerIndexSettingService {
	
	@Bean(thisClass = ServerIndexSettingDaoImpl.class)
	private ServerIndexSettingDao serverIndexSettingDao;

	@Override
	public List<?> findFirstTrottingHorse() throws Exception {
		
		return serverIndexSettingDao.findFirstTrottingHorse();
	}

	@Override
	public ResponseBody updateTrottingHorse(String trottingHorseId, String url,String toPageUrl)
			throws Exception {
			int result = serverIndexSettingDao.updateTrottingHorse(trottingHorseId, url,toPageUrl);
		
		// Any row count other than exactly one, including zero for an unknown id, throws instead
		// of returning a failure body.
		if (result!=1) {
			throw new AjaxException(ResponseBody.createBody(0, "修改走马灯失败!"));
		}
		
		return ResponseBody.createBody(1, "修改成功!");
	}

	@Override
	public ResponseBody updateTrottingHorseInfoByAjax(MultipartFile file,
			Integer indexNow) throws Exception {
		
		if (file.getSize() > 0) {
			
			String fileName = file.getOriginalFilename();
			// Keeps the extension with its dot, so photo.png yields .png, which is appended to a
			// fresh UUID.
			String fileType = fileName.substring(fileName.lastIndexOf("."));
			
			fileName = ToolUtils.getUUID() + fileType;
			//保存文件， 并获取附件地址
			AccessResult<String> accessResult = FileAccessUtil.getFileAccess().add(file.getBytes(), fileName);
			if (!accessResult.isSuccess()) {
				return ResponseBody.createBody(0 , "上传图片失败");
			}
			String fileUrl = accessResult.getResult();
			
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("fileUrl", fileUrl);
			// The caller's index comes back unchanged beside the stored URL.
			map.put("index", indexNow);
			
			return ResponseBody.createBody(1 , "上传图片成功" , map);
		} else {
			return ResponseBody.createBody(0 , "文件为空");
		}
	}

	@Override
	public Object updateAllTrottingHorse(String imageUrls,
			String trottingHorseIds,String toPageUrls) throws Exception {
		// The three lists are matched by position after splitting on commas. Each row goes through
		// updateTrottingHorse, so a failed row throws and stops the rows after it.
		String[] trottingHorseStr = trottingHorseIds.split(",");
		String[] imagesStr = imageUrls.split(",");
		String[] toPageUrlsStr = toPageUrls.split(",");
		for (int i = 1; i < trottingHorseStr.length; i++) {
			updateTrottingHorse(trottingHorseStr[i], imagesStr[i],toPageUrlsStr[i]);
		}
		return ResponseBody.createBody(1, "修改成功!");
	}

	@Override
	public List<?> findFreeTrottingHorse() throws Exception {
		
		return serverIndexSettingDao.findFreeTrottingHorse();
	}

}
