/*
 * Stand-in for an outside service that can't be had here: the phone push service (a device
 * service). It logs what it would push and reports it sent.
 */
package com.braravik.base.util;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Phone push: logs what it would push and reports it sent.
 */
public class MessagePush {

	private static final Logger LOGGER = LoggerFactory.getLogger(MessagePush.class);

	private final String content;

	public MessagePush(String content, long timeToLive, String appKey, String masterSecret) {
		this.content = content;
	}

	public boolean sendPushAlias(String alias, Map<String, String> extras) {
		LOGGER.info("push to alias {}: {} {}", alias, content, extras);
		return true;
	}
}
