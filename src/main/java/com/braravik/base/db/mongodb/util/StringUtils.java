package com.braravik.base.db.mongodb.util;

/**
 * 与框架的 StringUtils 相同
 */
public class StringUtils extends com.braravik.framework.common.util.StringUtils {
}
