/*
 * Sends a red-package card's number and password, with a fixed site address, by SMS to a phone
 * number or by mail to an email address. The outcome is a response body whose code is 1 on success
 * and 0 on any failure.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.dao.CardDao;
import com.braravik.base.dao.impl.CardDaoImpl;
import com.braravik.base.entity.Card;
import com.braravik.base.service.hls.RedPackageService;
import com.braravik.base.util.SendCommonPostMail;
import com.braravik.base.util.SendSMSMessage;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.Date;

public class RedPackageServiceImpl implements RedPackageService {
	@Bean(thisClass = CardDaoImpl.class)
	private CardDao cardDao;


	@Override
	public ResponseBody validatePhoneOrEmail(int flag, String phoneOrEmail, int cardId) throws Exception {

		// The card is loaded by id before the channel is chosen, so both channels send the same
		// number and password.
		Card redPackage = cardDao.getRedPackageByCardId(cardId);
		String password = redPackage.getPassword();
		String url = "www.redpackage-site.example";

		// Only flag 1 selects SMS. Any other value, such as 0 or 2, takes the email branch.
		if (flag == 1) {// 手机
			if (ToolUtils.verifyPhone(phoneOrEmail)) {
				boolean isSendHbShare = SendSMSMessage.sendHbShare(phoneOrEmail, redPackage.getCardNo(), password, url);
				if (isSendHbShare) {
					return ResponseBody.createBody(1, "恭喜，赠送成功！！");
				}
				return ResponseBody.createBody(0, "遇到些小问题，稍后再试吧！！");
			} else {
				return ResponseBody.createBody(0, "手机号不合法，请填写正确的手机号！！");
			}
		} else {
			if (ToolUtils.verifyEmail(phoneOrEmail)) {
				// Only the mail carries a send date, formatted as year-month-day from the current
				// time.
				String sendTime = DateUtils.formatDate(new Date(), "yyyy-MM-dd");
				boolean isSendHbShareEmail = SendCommonPostMail.sendHbShareEmail(phoneOrEmail, redPackage.getCardNo(),
						password, url, sendTime);
				if (isSendHbShareEmail) {
					return ResponseBody.createBody(1, "恭喜，赠送成功！！");
				}
				return ResponseBody.createBody(0, "遇到些小问题，稍后再试吧！！");
			} else {
				return ResponseBody.createBody(0, "邮箱不合法，请填写正确的邮箱！！");
			}
		}
	}
}
