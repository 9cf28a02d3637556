/*
 * Stand-in for an outside service that can't be had here: Alipay billing. Its checks always
 * answer unpaid (false).
 */
package com.braravik.base.util.alipay;

import java.util.Map;

/**
 * Billing: no payment is verified here, so every check answers unpaid (false).
 */
public class AliPay {

	public static boolean returnUrl(Map<?, ?> requestParams, String tradeStatus) {
		return false;
	}

	public static boolean notifyUrl(Map<?, ?> requestParams) {
		return false;
	}
}
