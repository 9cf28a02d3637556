package com.braravik.base.util;

import com.braravik.framework.common.entity.AccessResult;
import com.braravik.framework.common.util.JsonUtil;
import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework.message.ESBAccess;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;

/**
 * 注释:阿里大鱼短信平台工具类
 *
 */
public class SendTaoBaoSMSMessage {

    private static final Logger LOGGER = LoggerFactory.getLogger(SendTaoBaoSMSMessage.class);

    /**
     * 解析阿里大鱼返回的json中成功标记
     */
    private static final String RESPONSE_JSON_PATH = "root.alibaba_aliqin_fc_sms_num_send_response.result.success";

    /**
     * 阿里大鱼ESB配置code
     */
    private static final String CODE = "sms_taobao";

    /**
     * 类中用到的常量
     */
    // 接受短信的手机号码
    private static final String PHONE_KEY = "phone";

    // ESB配置文件中短信Code
    private static final String SMS_CODE_KEY = "smsCode";

    // ESB配置文件中短信前缀名称
    private static final String SIGN_NAME_KEY = "signName";

    // 学生登录用户名
    private static final String STUDENT_NAME_KEY = "name";

    // 测评报告名称
    private static final String TEST_REPORT_KEY = "test";

    // 测评更新后地址
    private static final String URL_KEY = "url";

    // 密码
    private static final String PASSWD_KEY = "pwd";

    public static void main(String[] args) throws Exception {

    }

    /**
     * 注释:客户重置密码短信通知
     *
     * @param phone   接收短信手机号码
     * @param account 登陆账号
     * @param name    用户名称
     * @param pwd     密码
     * @return boolean true:已发送 false:未发送
     */
    public static boolean sendSmsResetPsw(String phone, String account, String name, String pwd) {

        // Keys must match the variable names of the template given under SMS_CODE_KEY; phone,
        // smsCode and signName are the keys the ESB configuration reads.
        Map<String, String> map = new HashMap<>();
        map.put(SMS_CODE_KEY, "SMS_4480842");
        map.put(SIGN_NAME_KEY, "示例学堂");
        map.put(PHONE_KEY, phone);
        map.put(STUDENT_NAME_KEY, name);
        // The login account goes under "studentphone", separate from the recipient phone.
        map.put("studentphone", account);
        map.put(PASSWD_KEY, pwd);

        return sendSMS(map).isSuccess();
    }

    /**
     * 注释:已经注册过的学生更新测评报告短信通知
     *
     * @param phone       学生手机号码
     * @param studentName 学生名称
     * @param url         测评报告地址
     * @param test        测评报告名称
     * @return boolean true:已发 false:未发
     */
    public static boolean sendSmsRegisteredTestReport(String phone, String studentName, String url, String test) {

        Map<String, String> map = new HashMap<>();
        map.put(SMS_CODE_KEY, "SMS_365013");
        map.put(SIGN_NAME_KEY, "示例学堂");
        map.put(STUDENT_NAME_KEY, studentName);
        map.put(URL_KEY, url);
        map.put(TEST_REPORT_KEY, test);
        map.put(PHONE_KEY, phone);

        return sendSMS(map).isSuccess();
    }

    /**
     * 注释:未注册过的学生更新测评报告短信通知
     *
     * @param phone       学生手机号码
     * @param studentName 学生名称
     * @param url         测评报告地址
     * @param test        测评报告名称
     * @return boolean true:已发 false:未发
     */
    public static boolean sendSmsNoRegisteredTestReport(String phone, String studentName, String url, String test, String pwd) {

        Map<String, String> map = new HashMap<>();

        map.put(SMS_CODE_KEY, "SMS_360019");
        map.put(PHONE_KEY, phone);
        map.put(SIGN_NAME_KEY, "示例学堂");
        map.put(STUDENT_NAME_KEY, studentName);
        map.put(URL_KEY, url);
        map.put(TEST_REPORT_KEY, test);
        map.put(PASSWD_KEY, pwd);

        return sendSMS(map).isSuccess();
    }

    /**
     * 注释:注册验证码短信通知
     *
     * @param phone 接收短信手机号码
     * @param code  验证码
     * @return boolean true:已发 false:未发
     */
    public static boolean sendSMSRegisterCode(String phone, String code) {

        Map<String, String> map = new HashMap<>();

        map.put(PHONE_KEY, phone);
        map.put(SMS_CODE_KEY, "SMS_355009");
        map.put(SIGN_NAME_KEY, "示例学堂");
        // The verification code travels under the template variable "number".
        map.put("number", code);

        return sendSMS(map).isSuccess();
    }

    /**
     * 注释:找回密码验证码短信通知
     *
     * @param phone 接收短信手机号码
     * @param code  验证码
     * @return boolean true:已发 false:未发
     */
    public static boolean sendSMSForgotCode(String phone, String code) {

        Map<String, String> map = new HashMap<>();

        map.put(PHONE_KEY, phone);
        map.put(SMS_CODE_KEY, "SMS_365009");
        map.put(SIGN_NAME_KEY, "示例学堂");
        map.put("number", code);

        return sendSMS(map).isSuccess();
    }

    /**
     * 注释:课程表更新短信通知
     *
     * @param phone 接收短信手机号码
     * @param name  学生姓名
     * @param date  写入数据日期
     * @return boolean true:已发 false:未发
     */
    public static boolean sendSmsLessonPlanNotice(String phone, String name, String date) {

        Map<String, String> map = new HashMap<>();

        map.put(SMS_CODE_KEY, "SMS_5555388");
        map.put(SIGN_NAME_KEY, "示例学堂");
        map.put(PHONE_KEY, phone);
        map.put(STUDENT_NAME_KEY, name);
        // The date goes under the template variable "time".
        map.put("time", date);


        return sendSMS(map).isSuccess();
    }


    /**
     * 通过esb通道,调用阿里大鱼服务
     *
     * @param parameterMap 接收短信动态参数
     */
    private static AccessResult<?> sendSMS(Map<String, String> parameterMap) {

        // Returned as is when init or send throws, with the exception message set as info.
        AccessResult<?> accessResult = new AccessResult();

        try {

            // The cast holds for the HashMap built by every caller here; a Map that is not
            // Serializable would throw ClassCastException, which is caught below.
            accessResult = ESBAccess.init().send((Serializable) parameterMap, CODE);

            if (accessResult != null && accessResult.isSuccess()) {
                Object obj = accessResult.getResult();
                // A non-String result leaves the ESB success flag as the answer.
                if (obj instanceof String) {
                    // 从返回的json中取出成功标记
                    String result = (String) obj;

                    String path = "root.alibaba_aliqin_fc_sms_num_send_response.result.success";

                    // The boolean at this path in the provider's JSON replaces the ESB success
                    // flag; if parsing throws, the exception is caught below and the result is
                    // marked as not sent.
                    boolean isOk = JsonUtil.toObject(JsonUtil.findData(result, path), boolean.class);
                    accessResult.setSuccess(isOk);
                }
            }

        } catch (Exception e) {
            accessResult.setInfo(e.getMessage());
            accessResult.setSuccess(false);
            LOGGER.error(e.getMessage(), e);
        }

        return accessResult;
    }


}
