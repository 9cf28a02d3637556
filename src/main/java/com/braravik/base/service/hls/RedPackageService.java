package com.braravik.base.service.hls;

import com.braravik.framework.net.transport.ResponseBody;

/**
 * userid and type are primitive int, so only account can be null.
 */
public interface RedPackageService {
	
	/**
	 * 验证手机或邮箱
	 * @param userid 用户ID
	 * @param account 手机或邮箱
	 * @param type 类型
	 * @return ResponseBody
	 * @throws Exception
	 */
	ResponseBody validatePhoneOrEmail(int userid,String account,int type) throws Exception;

}
