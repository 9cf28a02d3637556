/*
 * Declares reads and updates for TrottingHorse entries. It offers two wildcard list lookups, two
 * text-edit forms (txt, url and remark, or title, address and code) and a MultipartFile upload
 * tied to an entry id.
 */
package com.braravik.base.service.lms;

import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;

public interface ServerIndexSettingService {

	List<?> findFirstTrottingHorse() throws Exception;

	ResponseBody updateTrottingHorse(String txt,String url,String remark) throws Exception;

	Object updateAllTrottingHorse(String title, String address, String code)throws Exception;

	ResponseBody updateTrottingHorseInfoByAjax(MultipartFile file, Integer id)throws Exception;

	List<?> findFreeTrottingHorse()throws Exception;

}
