package com.braravik.base.util.alipay.config;

/**
 * Fixed parameters for the direct-pay request, all held as static final String literals. Such
 * constants are inlined into every class that reads them, so changing a value here takes effect
 * only after those classes are recompiled too.
 */
public class AlipayConfig {
	/**
	 * 服务名称：直接调用支付宝支付功能
	 */
	public static final String SERVICE = "create_direct_pay_by_user";
	
	/**
	 * 支付类型：支付类型。 必填，不能修改
	 */
	public static final String PAYMENT_TYPE = "1";
	
	/**
	 * 卖家支付宝帐号（邮箱） 必填
	 */
	public static final String SELLER_EMAIL = "seller@merchant.example";
	
	/**
	 * 合作者身份ID
	 * 您在支付宝帐户－商家服务申请－网站集成.net版申请通过后，进入商家服务－产品管理－网站产品管理－支付宝产品中
	 * 的ApiKey项下的【设置】链接，进入接口配置页面，即可获取您的合作者身份ID 该参数为必填参数
	 */
	public static final String PARTNER = "YOUR_PARTNER_ID";
	
	/**
	 * 合作者交易安全校验码
	 * 在支付宝帐号登录的情况下，您在支付宝帐户－商家服务申请－网站集成.net版申请通过后，进入商家服务－产品管理－网站产品管理
	 * －支付宝产品中的ApiKey项下的【显示】链接，进入接口配置页面，即可获取您的 合作者交易安全校验码 该参数为必填参数
	 */
	public static final String KEY = "YOUR_SECURITY_KEY";
	
	/**
	 * 订单名称 必填
	 */
	public static final String SUBJECT = "hfjy";
	
	/**
	 * 商品展示的url
	 */
	public static final String SHOW_URL = "";
	
	/**
	 * 客户端的IP地址 非局域网的外网IP地址
	 */

	public static final String EXTER_INVOKE_IP = "";

	
	/**
	 * 请求支付宝异常的的state文件路径 或者将LOG_PATH直接指向本地路径 记录请求时、真正请求支付宝时、接受支付宝反馈时三个过程的日志
	 */
	public static final String LOG_PATH = "D:\\logs\\";
	
	/**
	 * 字符编码格式 目前支持 utf-8
	 */
	public static final String INPUT_CHARSET = "utf-8";
	
	/**
	 * 签名方式，不需修改
	 */
	public static final String SIGN_TYPE = "MD5";
	
	
	/**
	 * 即时到账--支付模式
	 */
	public static final String DIRECT_PAY = "directPay";
	
	
	/**
	 * 网关支付--支付模式
	 */
	public static final String BANK_PAY = "bankPay";
}
