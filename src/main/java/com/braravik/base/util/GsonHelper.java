/*
 * Wraps one shared Gson instance, built in the static initializer with the yyyy-MM-dd HH:mm:ss
 * date format, for converting objects to and from JSON and for copying values between beans.
 * jsonToObject checks the text with a parser first and returns null, rather than throwing, on
 * empty or malformed input. fromBean copies by a JSON round trip, while fromBean2 copies through
 * getters and setters by reflection.
 */
package com.braravik.base.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.logging.LoggerFactory;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.slf4j.Logger;

/**
 * gson转换帮助类
 *
 */
public final class GsonHelper {
    private static Gson gson;

    /**
     * Json日期格式
     */
    public static final String DEFAULT_DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";
    private static Logger logger = LoggerFactory.getLogger(GsonHelper.class);

    static {
        initGson();
    }

    /**
     * 初始化
     */
    public static void initGson() {
        // Calling this again replaces the shared instance for all later conversions.
        gson = new GsonBuilder().setDateFormat(DEFAULT_DATE_PATTERN).create();
    }

    /**
     * 对象转换JSON字符串
     * @param obj
     * @return
     */
    public static String objectToJson(Object obj) {
        if (obj == null) {
            return null;
        }

        return gson.toJson(obj);
    }

    /**
     * Json 字符串转 对象
     * @param json
     * @param clazz
     * @return
     */
    public static Object jsonToObject(String json, Class<?> clazz) {
        if (!isGoodJson(json)) {
            return null;
        }
        return gson.fromJson(json, clazz);
    }

    /**
     * 判断Json是否合格
     * @param json
     * @return
     */
    public static boolean isGoodJson(String json) {
        if (StringUtils.isEmpty(json)) {
            return false;
        }
        try {
            new JsonParser().parse(json);
        } catch (JsonParseException e) {
            // The whole rejected text is written to the error log.
            logger.error("bad json: " + json);
            return false;
        }
        return true;
    }

    /**
     * 将内部兼容的Json 根据 from 内容输出到 to内
     * @param to
     * @param from
     * @return
     */
    public static Object fromBean(Object to, Object from) {
        // Only the class of to is used: the result is a new instance filled from from's JSON, and
        // to itself is left unchanged.
        return gson.fromJson(objectToJson(from), to.getClass());
    }

    /**
     * 将源对象中属性的值赋值给目标对象中同名的属性
     * @param to 复制给对象
     * @param from 源对象
     * @return
     */
    public static Object fromBean2(Object to, Object from) {
        String className = from.getClass().getName();
        // Cuts the class name at the first "$$", so a generated subclass such as Foo$$Enhancer is
        // read as Foo and Foo's declared fields are used.
        className = className.indexOf("$$") < 0 ? className : className.substring(0, className.indexOf("$$"));
        Class<?> classFrom = null;
        try {
            classFrom = Class.forName(className);
        } catch (ClassNotFoundException e1) {
            logger.error(e1.toString());
        }
        // Only fields declared by that class are copied, not those of its superclasses.
        Field[] fields = classFrom.getDeclaredFields();

        for (Field field : fields) {
            field.setAccessible(true);
            try {
                String fieldName = StringUtils.makeStrFirstToUp(field.getName());
                // Skips serialVersionUID, whose name becomes SerialVersionUID once its first
                // letter is raised.
                if (fieldName.equals("SerialVersionUID")) {
                    continue;
                }
                Object fieldValue = classFrom.getMethod("get" + fieldName).invoke(from);
                // The setter must take exactly the field's declared type. A field without a getter
                // or a matching setter throws inside the try and is skipped silently.
                Method method = to.getClass().getMethod("set" + fieldName, field.getType());
                method.invoke(to, fieldValue);
            } catch (Exception e) {

            }
        }
        return to;
    }
}
