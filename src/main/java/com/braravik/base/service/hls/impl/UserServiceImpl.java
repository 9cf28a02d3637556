/*
 * Runs the user account service for students and teachers. Registration checks the input, stores
 * an MD5-hashed password and writes pinyin index rows, the account row, the role row and an
 * intention record. The two login paths check the stored hash and issue tokens kept in AppContext.
 * Password reset needs forgotPassword to run before changePassword: the first stores a
 * four-character SMS code and a wrong-try counter under the key phone + "tries", and the second
 * reads both. The remaining methods send registration codes with a daily quota and update profile
 * fields in the student and user_info tables.
 */
package com.braravik.base.service.hls.impl;

import com.braravik.base.bean.SessionUser;
import com.braravik.base.bean.WebUser;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.AccountDao;
import com.braravik.base.dao.NoticeDao;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.StudentDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.UserInfoRoleDao;
import com.braravik.base.dao.impl.AccountDaoImpl;
import com.braravik.base.dao.impl.NoticeDaoImpl;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.StudentDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.dao.impl.UserInfoRoleDaoImpl;
import com.braravik.base.entity.AccountSon;
import com.braravik.base.entity.Student;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.service.hls.SendCommunicationRecordService;
import com.braravik.base.service.hls.UserService;
import com.braravik.base.util.SendTaoBaoSMSMessage;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.common.util.RandomUtil;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.exception.AjaxException;
import com.braravik.framework.logging.LoggerFactory;
import com.braravik.framework.net.transport.ResponseBody;
import com.braravik.framework3rd.common.util.Pinyin4j;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

public class UserServiceImpl implements UserService{

	@Bean(thisClass = UserDaoImpl.class)
	private UserDao userDao;
	
	@Bean(thisClass = AccountDaoImpl.class)
	private AccountDao accountDao;
	
	@Bean(thisClass = UserInfoRoleDaoImpl.class)
	private UserInfoRoleDao userInfoRoleDao;
	
	@Bean(thisClass = NoticeDaoImpl.class)
	private NoticeDao noticeDao;
	
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	
	@Bean(thisClass = StudentDaoImpl.class)
	private StudentDao studentDao;
	
	@Bean(thisClass = SendCommunicationRecordServiceImpl.class)
	private SendCommunicationRecordService sendCommunicationRecordService;
	
    /**
     * Points back at this service through the container. login4App and
     * sendVerifyCodeForRegister4App call insertLoginRecord and getUserPhoneByExtraPhone through
     * this field rather than on this.
     */
    @Bean(thisClass = UserServiceImpl.class)
    private UserService userService;
	
	private static final Logger LOGGER = LoggerFactory.getLogger(UserServiceImpl.class);

	/**
	 * 注册
	 */
	@Override
	public Object regist(String phone, String password, String name, Integer age, Integer sex, String email,
			Integer areaId) throws Exception {
		// checkPhone returns false both for a malformed number and for one already in user_info,
		// so -1 covers both cases.
		if (!checkPhone(phone)) {
			return -1; // 手机号错误
		} else if (password == null || password.length() < 6 || password.length() > 20) {
			return -2; // 密码不合法
		} else if (name == null) {
			return -3; // 姓名是必填项
		} else if (email != null && !"".equals(email) && !checkEmail(email)) {
			return -4; // 邮箱不合法
		}
			
		// Callers pass -1 to mean "not given" for age, sex and areaId, and -1 is stored as NULL.
		// These are Integer parameters, so a real null throws NullPointerException when compared
		// with -1.
		Object[] params = { phone, EncryptUtil.md5(password), name, age == -1 ? null : age, sex == -1 ? null : sex,
				email, areaId == -1 ? null : areaId };
		// New users always get user_type 0 and status 2, which is the same status that
		// updateStatusByPhone writes.
		String sql = "insert into user_info(phone,password,name,age,sex,email,area_id,user_type,status,reg_date) values(?,?,?,?,?,?,?,0,2,now())";
		// executeAndReturnId gives the generated user_id. A value of -1 means the insert failed,
		// and the method then stops with 0.
		int userId = userDao.executeAndReturnId(sql, params);
		if (userId == -1)
			return 0;
		
		//姓名解析成拼音
		Set<String> set=new HashSet<String>();
		// A purely alphanumeric name is indexed as a single entry as it stands, so "Tom123" gives
		// {"Tom123"}. Any other name is converted into its set of pinyin readings.
		if(name.matches("^[A-Za-z0-9]+$")){
			List<String> asList = Arrays.asList(name);
			set=new HashSet<String>(asList);
		}else {
			try {
				set = Pinyin4j.getPinyin(name);
			} catch (Exception e) {
				// A name that cannot be converted becomes an AjaxException with code -1, after the
				// user_info row has already been inserted.
				throw new AjaxException(ResponseBody.createBody(-1, "输入的姓名不符合要求!"), e);
			}
		}
		
		Iterator<String> iterator = set.iterator();
		String abcList = "";
		// Writes one addUserABC row for each distinct reading in the set. abcList holds only the
		// current reading.
		while (iterator.hasNext()) {
			abcList = iterator.next();
			userDao.addUserABC(userId, abcList);
		}
		
		// The account row reuses userId as both account_id and last_update_person, with zero money
		// and coupon balances, status 1 and account_son_id 0.
		sql = "insert into account(account_id,money_amount,coupon_amount,create_time,status,last_update_person,last_update_time,account_son_id)values(?,0,0,now(),1,?,now(),0)";
		int result = accountDao.executeUpdate(sql, new Object[] { userId, userId });
		// Anything other than exactly one affected row returns -5. The user_info row and index
		// rows written earlier stay in place within this method.
		if(result != 1)
			return -5;
		
		// Every self-registered user gets role 4.
		sql = "insert into user_info_role(user_id,role_id)values(?,4)";//注册角色默认值
		int result2 = userInfoRoleDao.executeUpdate(sql, new Object[]{userId});
		if(result2 != 1)
			return -6;
		
		//记录学生意向及沟通记录
		boolean flag = sendCommunicationRecordService.insertStudentIntentionAndCommunicationRecord(name, phone, userId);
		// If the intention and communication record cannot be written, the method throws an
		// AjaxException with code 0 rather than returning a code.
		if (!flag) {
			throw new AjaxException(ResponseBody.createBody(0, "注册失败！"), null);
		}
			
		// 为用户赋默认值
		SessionUser user = new SessionUser();
		user.setName(name);
		user.setUserId(userId);
		user.setUserType(0);
		return user;
	}

	/**
	 * 校验手机号
	 */
	@Override
	public boolean checkPhone(String phone) throws Exception {
		// 验证手机号格式
		if (ToolUtils.verifyPhone(phone)) {
			// 验证手机号可用性
			boolean isSamePhone = userDao.checkUserPhone(phone);
			// Returns true only when the format is valid and no existing user has this phone, so
			// false means either malformed or taken.
			if (!isSamePhone) {
				return true;//没有注册
			}
		}

		return false;
	}

	/**
	 * 校验邮箱
	 */
	@Override
	public boolean checkEmail(String email) throws Exception {
		// 验证邮箱格式
		if (ToolUtils.verifyEmail(email)) {
			// 验证邮箱可用性
			boolean isSameEmail = userDao.checkUserEmail(email);
			// Works the same way as checkPhone: false means the email is malformed or already in
			// use.
			if (!isSameEmail) {
				return true;
			}
		}
		return false;
	}

	/**
	 * 登录
	 * @param phone 手机号
	 * @param pwd 密码
	 * @param tag 0：哈学生APP端；1：哈学生pc端
	 * @param type 校验登录账号 0 学生 1 老师
	 * @param mark 1: 密码登录
	 * @param loginself 登录端校验值
	 */
	@Override
	public ResponseBody login(String phone, String pwd, Integer tag, Integer type, Integer mark,String  loginself) throws Exception {
		//进行加密处理
		pwd = EncryptUtil.md5(pwd);
		// The lookup is by phone and account type, 0 for student and 1 for teacher. pwd now holds
		// the MD5 hash, so it is compared directly with the stored value.
		SessionUser userInfo = userDao.getUserByTelAndType(phone,type);
		
		// Token re-login: when loginself equals SHA(phone + stored hash) for an enabled user, the
		// password check is skipped entirely. This branch runs before the null and status checks,
		// so it has to test them itself.
		if(StringUtils.isNotEmpty(loginself) && userInfo != null && userInfo.getPassword() != null
				&& userInfo.getStatus() != 0
				&& loginself.equals(EncryptUtil.sha(phone+userInfo.getPassword()))){
			//登陆端口访问登陆
			Map<String, Object> map = getPCLoginInfo(phone, tag, userInfo);
			// Replaces the tokenCode put in the map by getPCLoginInfo with the SHA value the
			// client sends back as loginself. AppContext still holds the generated code.
			map.put("tokenCode", EncryptUtil.sha(phone+userInfo.getPassword()));
			return ResponseBody.createBody(1, "登录成功!",  map);
		}
		
		if(userInfo == null) {
			return ResponseBody.createBody(0, "手机号未注册！");
		}
		
		if(userInfo.getStatus()==0){//已禁用的账户
			return ResponseBody.createBody(0, "用户账号不可用！！");
		}
		// The supplied identifier must match the stored phone or email. A mismatch gives the same
		// -1 message as a wrong password, so the two cases cannot be told apart.
		if(!(phone.equals(userInfo.getPhone()) || phone.equals(userInfo.getEmail()))){
			return ResponseBody.createBody(-1, "用户名或密码错误！");
		}
		if(!pwd.equals(userInfo.getPassword())){
			return ResponseBody.createBody(-1, "用户名或密码错误！");
		}
		// mark 1 gives a PC-style token plus the SHA tokenCode. Any other value issues an app
		// tokenCode and appKey pair instead.
		if(mark == 1){//密码登录
			Map<String, Object> map = getPCLoginInfo(phone, tag, userInfo);
			// pwd is already the MD5 hash here, so this equals the value used in the re-login
			// branch, SHA(phone + stored hash).
			map.put("tokenCode", EncryptUtil.sha(phone+pwd));
			return ResponseBody.createBody(1, "登录成功!",  map);
		}
		
		Map<String, Object> map = getAppTokenCodeAndAppKey(phone);
		map.put("student", userInfo);
		return ResponseBody.createBody(1, "登录成功!",  map);
	}

	@Override
	public ResponseBody login4App(String phone, String pwd, Integer tag, Integer type, Integer mark) throws Exception {
		LOGGER.info("loginForApp login4App >>>>>>>>>" + phone);
		// 进行加密处理
		pwd = EncryptUtil.md5(pwd);
		SessionUser userInfo = userDao.getUserByTelAndType(phone, type);

		if (userInfo == null) {
			return ResponseBody.createBody(-2, "账号不存在，检查一下？");
		}
		if (userInfo.getStatus() == 0) {// 已禁用的账户
			return ResponseBody.createBody(0, "用户账号不可用！！");
		}
		if (!(phone.equals(userInfo.getPhone()) || phone.equals(userInfo.getEmail()))) {
			return ResponseBody.createBody(-1, "用户名或密码错误！");
		}
		if (!pwd.equals(userInfo.getPassword())) {
			return ResponseBody.createBody(-1, "用户名或密码错误！");
		}
		// 记录登录记录
		userService.insertLoginRecord(userInfo.getUserId());
		// Unlike login, the mark 1 path returns the generated tokenCode as it is, without
		// replacing it with the SHA value.
		if (mark == 1) {// 密码登录
			Map<String, Object> map = getPCLoginInfo(phone, tag, userInfo);
			LOGGER.info("loginForApp login4App mark == 1 >>>>>>>>>" + phone);
			return ResponseBody.createBody(1, "登录成功!", map);
		}

		Map<String, Object> map = getAppTokenCodeAndAppKey(phone);
		map.put("student", userInfo);
		LOGGER.info("loginForApp login4App mark == 1 >>>>>>>>>" + phone);
		return ResponseBody.createBody(1, "登录成功!", map);
	}
    /**
     * 获取未读消息
     * @param user 用户信息
     * @return 未读消息条数
     */
	@Override
	public long selectUnReadNoticeNum(SessionUser user) throws Exception {
		// Per the method's contract, notices with status 2 are counted as unread. The Long cast
		// expects the driver to return count(*) as a Long.
		String sql = "select count(*) from notice where status = 2 and user_id = ? ";
		long num = (Long) noticeDao.getSingleValue(sql, new Object[]{user.getUserId()});
		return num;
	}

	//APP 忘记密码   手机重置短信
	@Override
	public ResponseBody forgotPassword(String phone,String user_type) throws Exception {
		// A null phone becomes "", which fails verifyPhone and returns -1.
		phone = phone == null ? "":phone.trim();
		if (!ToolUtils.verifyPhone(phone)) {
			return ResponseBody.createBody(-1, "手机号格式不正确!");
		}
		StringBuffer sql = new StringBuffer();
		sql.append(" select user_id userId from user_info ");
		sql.append(" where phone = ?   ");
		// user_type "1" searches teacher accounts and any other value searches student accounts.
		// user_type must be non-null because equals is called on it.
		if(user_type.equals("1")){
			sql.append(" and user_type=1 ");
		}else{
			sql.append(" and user_type=0 ");
		}
		Object[] params = {phone};
		Object obj = userDao.getSingleValue(sql.toString(), params);
		if(obj != null){
			String verificationCode = RandomUtil.getRanText(4);//获取4位随机数
			AppContext.setChangePasswordVerificationCode(phone, verificationCode);
			// Resets the wrong-try counter whenever a fresh code is issued, so each new code
			// allows another five attempts in changePassword.
			AppContext.setChangePasswordVerificationCode(phone + "tries", "0");
			//发送短信
			boolean isSendMessage = SendTaoBaoSMSMessage.sendSMSForgotCode(phone,verificationCode);
			LOGGER.debug("[FORGOTPASSWORD]>>>>>>>>"+phone);
			if(isSendMessage){
				return ResponseBody.createBody(1, "发送验证码成功!");
			}else{
				return ResponseBody.createBody(0, "发送验证码失败！");
			}
		}
		return ResponseBody.createBody(0, "手机号不存在!");
	}

	//APP 忘记密码 修改密码
	@Override
	public ResponseBody changePassword(String phone, String newPassword, String verificationCode,String user_type)
			throws Exception {
		String appVerificationCode = AppContext.getChangePasswordVerificationCode(phone);
		// verificationCode must be non-null because equals is called on it. If no code was cached
		// for the phone, the comparison fails and the attempt counts as a wrong try.
		if (!verificationCode.equals(appVerificationCode)){
			// After five wrong codes the code is replaced, so it can't be guessed.
			String tries = AppContext.getChangePasswordVerificationCode(phone + "tries");
			// A missing counter counts as 0. For example, a stored "3" becomes 4 and the code is
			// kept, while a stored "4" becomes 5 and the code is replaced.
			int wrong = tries == null ? 1 : Integer.parseInt(tries) + 1;
			AppContext.setChangePasswordVerificationCode(phone + "tries", String.valueOf(wrong));
			if (wrong >= 5) {
				AppContext.setChangePasswordVerificationCode(phone, ToolUtils.getUUID());
			}
			return ResponseBody.createBody(-1, "验证码不正确!");
		}
		// The code is consumed before the update, so repeating the same request fails with -1.
		AppContext.setChangePasswordVerificationCode(phone, ToolUtils.getUUID());
		String newPasswordMD5 = EncryptUtil.md5(newPassword);
		StringBuffer sql = new StringBuffer();
		sql.append(" update user_info set password = ? where phone = ? ");
		if(user_type.equals("1")){
			sql.append("  and user_type=1 ");
		}else{
			sql.append("  and user_type=0 ");
		}
		Object[] params = { newPasswordMD5, phone };
		int result = userDao.executeUpdate(sql.toString(), params);
		// Exactly one row must change. No matching account, or more than one, throws an
		// AjaxException with code 0.
		if(result != 1) throw new AjaxException(ResponseBody.createBody(0, "修改密码失败!"), null);
		return ResponseBody.createBody(1, "修改密码成功!");
	}

	//APP 更改密码   验证旧密码是否正确
	@Override
	public boolean validateOldPwd(String oldPassword,int userId) throws Exception {
		// The check compares MD5 hashes in SQL; a match on user_id and password returns a row id.
		String oldPasswordMd5 = EncryptUtil.md5(oldPassword);
		StringBuffer sql = new StringBuffer();
		sql.append(" select user_id from user_info ");
		sql.append(" where user_id = ? and password = ? ");
		Object[] params = {userId,oldPasswordMd5};
		Object obj = userDao.getSingleValue(sql.toString(), params);
		
		if(obj == null){
			return false;
		}else{
			return true;
		}
	}
	
	//APP 更新密码
	@Override
	public boolean setNewPwd(String newPassword,int userId) throws Exception {
		StringBuffer sql = new StringBuffer();
		String newPasswordMd5 = EncryptUtil.md5(newPassword);
		//更新密码
		sql = new StringBuffer();
		sql.append(" update user_info set password = ? ");
		sql.append(" where user_id = ? ");
		Object[] params = {newPasswordMd5,userId};
		int result = userDao.executeUpdate(sql.toString(), params);
		// Returns true when at least one row was updated, which is false for an unknown userId.
		return result>0;
	}
	//APP更改密码
	@Override
	public ResponseBody modifyPassword(String oldPassword, String newPassword,int userId) throws Exception {
		// Compares the raw strings before trimming, so "abc12345 " and "abc12345" count as
		// different. oldPassword must be non-null.
		if(oldPassword.equals(newPassword)){
			throw new AjaxException(ResponseBody.createBody(-1, "新密码不能与原密码相同!"), null);
		}
		newPassword = newPassword == null ? "":newPassword.trim();
		// The old password is verified before the new length is checked, so a wrong old password
		// is reported first.
		boolean flag = validateOldPwd(oldPassword,userId);
		if(!flag){
			throw new AjaxException(ResponseBody.createBody(0, "原密码输入错误!"), null);
		}
		// The length is checked after trimming, so the hash stored by setNewPwd is of the trimmed
		// password.
		if (newPassword == null || newPassword.length() < 8 || newPassword.length() > 20) {
			throw new AjaxException(ResponseBody.createBody(-1, "新密码密码长度应为8-20位!"), null);
		}
		 flag = setNewPwd(newPassword,userId);
		if(!flag){
			throw new AjaxException(ResponseBody.createBody(0, "修改密码失败!"), null);
		}
		return ResponseBody.createBody(1, "修改密码成功!");
	}
	
	//APP注册  手机认证
	@Override
	public ResponseBody updateStatusByPhone(String phone) throws Exception {
		// Sets status 2, the same value regist writes, and only on student accounts. Zero matched
		// rows throws an AjaxException with code 0.
		String sql = "update user_info set status=2 where phone=? and user_type=0";
		int result = publicDao.executeUpdate(sql, new Object[]{phone});
		if(result == 0) throw new AjaxException(ResponseBody.createBody(0, "手机验证失败！"), null);
		return ResponseBody.createBody(1, "手机验证成功");
	}

	//APP注册 查询验证状态
	@Override
	public int findStatusByPhone(String phone) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select status from user_info where phone = ? and user_type=0");
		Object[] params = {phone};
		// The phone must belong to a student account. With no row, the null result cannot be
		// unboxed to int.
		int result = (Integer)publicDao.getSingleValue(sql.toString(), params);
		return result;
	}
	
	@Override
	public ResponseBody signUpSendMessage(String phone) throws Exception {
		// Sending goes ahead only when checkPhone passes, meaning the phone is well-formed and not
		// yet registered.
		if (!checkPhone(phone)) {
			return ResponseBody.createBody(0, "手机号已注册！");
		}
		//获取4位随机数
		String verificationCode = RandomUtil.getRanText(4);
		//将验证码放入缓存
		AppContext.setRegisterVerfication(phone, verificationCode);
		//发送短信
		boolean isSendMessage = SendTaoBaoSMSMessage.sendSMSRegisterCode(phone,verificationCode);
		if(isSendMessage){
			return ResponseBody.createBody(1, "发送验证码成功！");
		}else{
			return ResponseBody.createBody(0, "发送验证码失败！");
		}
	}
	
	@Override
	public UserInfo selectUser(String phone) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select * from user_info ");
		sql.append(" where phone = ? and user_type = 0 ");
		Object[] params = {phone};
		UserInfo ui =  (UserInfo)publicDao.getEntity(sql.toString(), params,UserInfo.class);
		return ui;
	}

	@Override
	public ResponseBody sendVerifyCodeForRegister(String phone) throws Exception {
		if (!checkPhone(phone)) {
			return ResponseBody.createBody(0, "手机号已注册！");
		}
		boolean isFirst=true;
		// diff is the number of whole days since the counter was last updated, computed by the
		// database.
		String sql="select phone,number,update_time,TIMESTAMPDIFF(DAY,update_time,now()) diff from phone_sms_number where phone=?";
		Map<String, Object> m = publicDao.getMap(sql, new Object[]{phone});
		// A phone with no phone_sms_number row has no "number" key, so isFirst stays true and a
		// row is inserted after a successful send.
		if (m.containsKey("number")) {
			isFirst=false;
			// On a new day the counter is reset to 0 before sending. For example, number 10 with
			// diff 1 is reset, and a successful send then raises it to 1.
			if(((Long)m.get("diff")).longValue()!=0){
				sql="update phone_sms_number set number=0,update_time=now() where phone=? ";
				publicDao.execute(sql, new Object[]{phone});
			}else if(((Integer)m.get("number")).intValue()==10){
				return ResponseBody.createBody(0, "手机号验证码已达每日上线！");
			}
		}
		
		//获取4位随机数
		String verificationCode = RandomUtil.getRanText(4);
		LOGGER.debug("[VERIFYCODEINFO]>>>>>>>>"+phone);
		//将验证码放入缓存
		AppContext.setRegisterVerfication(phone, verificationCode);
		//发送短信
		boolean isSendMessage = SendTaoBaoSMSMessage.sendSMSRegisterCode(phone,verificationCode);
		if(isSendMessage){
			// The counter only moves after a successful send, so failed SMS attempts do not use up
			// the daily quota.
			if (isFirst) {
				sql="insert into phone_sms_number(phone,number,update_time) values(?,1,now()) ";
				publicDao.execute(sql, new Object[]{phone});
			}else{
				sql="update phone_sms_number set number=number+1,update_time=now() where phone=? ";
				publicDao.execute(sql, new Object[]{phone});
			}
			return ResponseBody.createBody(1, "发送验证码成功！");
		}else{
			return ResponseBody.createBody(0, "发送验证码失败！");
		}
	}

	@Override
	public ResponseBody sendVerifyCodeForRegister4App(String phone, boolean isSecondaryPhone) throws Exception {
		// For a secondary phone, both the registration check and the extra-phone binding check are
		// skipped.
		if(!isSecondaryPhone){
			if (!checkPhone(phone)) {//判断如果注册了主账号，则提示注册信息
				return ResponseBody.createBody(-1, "该号码已经注册，重新注册？");
			}
			String userPhone = userService.getUserPhoneByExtraPhone(phone);
			if(StringUtils.isNotEmpty(userPhone)){
				// Masks the characters at indexes 3 to 6: "13812345678" gives "1234", so the
				// result is "138****5678". The stored phone must have at least 7 characters.
				CharSequence subSequence = userPhone.subSequence(3, 7);
				userPhone=userPhone.replace(subSequence, "****");
				return ResponseBody.createBody(-2,"该号码已绑定"+userPhone+"的主账号，是否使用该号码直接登陆？");
			}
		}
		//获取4位随机数
		String verificationCode = RandomUtil.getRanText(4);
		LOGGER.debug("[APPREGISTER]>>>>>>>>"+phone);
		//将验证码放入缓存
		AppContext.setRegisterVerfication(phone, verificationCode);
		//发送短信
		boolean isSendMessage = SendTaoBaoSMSMessage.sendSMSRegisterCode(phone,verificationCode);
		if(isSendMessage){
			return ResponseBody.createBody(1, "发送验证码成功！");
		}else{
			return ResponseBody.createBody(0, "发送验证码失败！");
		}
	}
	
	/**
	 * Has no registration check and no daily quota. The code goes into its own cache slot but is
	 * sent with the registration SMS template.
	 */
	@Override
	public ResponseBody sendVerifyCodeForThirdPartyLogin(String phone) throws Exception {
		//获取4位随机数
		String verificationCode = RandomUtil.getRanText(4);
		//将验证码放入缓存
		AppContext.setThirdPartyLoginVerificationCode(phone, verificationCode);
		//发送短信
		boolean isSendMessage = SendTaoBaoSMSMessage.sendSMSRegisterCode(phone,verificationCode);
		if(isSendMessage){
			return ResponseBody.createBody(1, "发送验证码成功！");
		}else{
			return ResponseBody.createBody(0, "发送验证码失败！");
		}
	}
	
	/**
	 * 插入登录记录
	 * @param studentId
	 * @throws Exception
	 */
	@Override
	public void insertLoginRecord(int studentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" insert into login_record(user_id,login_time) values(?,?) ");
		// The login time is the application server's clock, not the database's now().
		Object[] params = {studentId,new java.util.Date()};
		publicDao.execute(sql.toString(), params);
	}

	/**
	 * 查询最后一次登录时间
	 * @param studentId 学生id
	 * @return Map<String,Object> 最后一次登录时间
	 */
	@Override
	public Map<String, Object> getLastLoginTime(int studentId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select login_time loginTime from login_record where user_id=? ");
		// LIMIT 1,1 skips the newest row and returns the second newest. Because login4App inserts
		// a record on every login, this is the login before the current one.
		sql.append(" order by login_time DESC limit 1,1 ");
		Object[] params = {studentId};
		return publicDao.getMap(sql.toString(), params);
	}
	
	/***
	 * 检测推荐人是否符合条件
	 * @param phone 推荐人手机号
	 * @return true 代表符合
	 * @throws Exception
	 */
	@Override
	public boolean checkReferrerExist(String phone) throws Exception {
		StringBuffer sql = new StringBuffer();
		// An unknown phone returns false without running the account query.
		SessionUser user = userDao.getUser(phone);
		if(user==null){
			return false;
		}
		int userId = user.getUserId();
		// The referrer qualifies only with an account_son row keyed by their user id that is
		// first-created, active, and has a positive cumulative consumption.
		sql.append(" select * from account_son where account_id=? and first_create=1 and status=1 and cumulative_consumption>0 ");
		Object[] params = {userId};
		AccountSon accountSon = (AccountSon) userDao.getEntity(sql.toString(), params, AccountSon.class);
		if(accountSon==null){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * 更新PC端用户基本资料信息
	 * @param userId 用户id
	 * @param email 邮箱
	 * @param sex 性别
	 * @param provinceId 所在省份Id
	 * @param examYear 参加高考年份
	 * @param goalSchool 目标学校
	 * @param wenLike 文理偏好 1：文科 2：理科
	 * @param studentQQ 学生qq号
	 * @param presentSchool 当前学校
	 * @return ResponseBody
	 */
	@Override
	public ResponseBody updatePCStudentBasicInformation(Integer userId, String email, Integer sex, Integer provinceId,
			Integer examYear, Integer goalSchool, Integer wenLike, String studentQQ, String presentSchool) throws Exception {
		try {
			//更新student
			String  updateStudent=" update student set email=?,sex=?,province_id=?,exam_year=?,goal_school=?,wen_like=?,student_qq=?,present_school=? where student_id=? ";
			// Every field is written as given, so a null parameter sets its column to NULL.
			Object[] params={email,sex,provinceId,examYear,goalSchool,wenLike,studentQQ,presentSchool,userId};
			publicDao.execute(updateStudent,params);
			//更新UserInfo
			String updateUserInfo=" update user_info set email=?,sex=? where user_id=? ";
			Object[] params1={email,sex,userId};
			// Email and sex are copied into user_info so that both tables agree.
			publicDao.execute(updateUserInfo,params1);
			return ResponseBody.createBody(1, "更新学生基本信息成功！！");
		}catch (Exception e) {
			// Any failure, including one after the student update has run, is rethrown as an
			// AjaxException with code 0.
			throw new AjaxException(ResponseBody.createBody(0, "更新学生基本信息失败！！"),e);
		}	
	}
	
	/**
	 * 更新PC端用户高级信息
	 * @param oldExtraPhone 旧的辅助手机号
	 * @param newExtraPhone 新的辅助手机号
	 * @param userId 用户id
	 * @param name 姓名
	 * @param familyAddress 学生家庭详细地址
	 * @param studyPreference 学习偏好
	 * @param classAttribute 班级性质
	 * @param gradeRank 成绩排名
	 * @param personalCharacter 性格特点
	 * @param dailyHobby 日常爱好
	 * @return ResponseBody
	 */
	@Override
	public ResponseBody updateStudentSeniorInformation(String oldExtraPhone,String newExtraPhone,
			int userId, String name, String familyAddress, String studyPreference, String classAttribute,
			String gradeRank, String personalCharacter, String dailyHobby) throws Exception {
		// Empty strings are turned into null so the columns are cleared to NULL rather than "".
		// name is stored as it is.
		String tempOldExtraPhone=StringUtils.isEmpty(oldExtraPhone) ? null : oldExtraPhone;
		String tempNewExtraPhone=StringUtils.isEmpty(newExtraPhone) ? null : newExtraPhone;
		String tempFamilyAddress=StringUtils.isEmpty(familyAddress) ? null : familyAddress;
		String tempStudyPreferenc=StringUtils.isEmpty(studyPreference) ? null : studyPreference;
		String tempClassAttribute=StringUtils.isEmpty(classAttribute) ? null : classAttribute;
		String tempGradeRank=StringUtils.isEmpty(gradeRank) ? null : gradeRank;
		String tempPersonalCharacter=StringUtils.isEmpty(personalCharacter) ? null : personalCharacter;
		String tempDailyHobby=StringUtils.isEmpty(dailyHobby) ? null : dailyHobby;
		try {
		//更新student
		String  updateStudent=" update student set name=?,family_address=?,study_preference=?,class_attribute=?,grade_rank=?,personal_character=?,daily_hobby=? where student_id=? ";
		Object[] params={name,tempFamilyAddress,tempStudyPreferenc,tempClassAttribute,tempGradeRank,tempPersonalCharacter,tempDailyHobby,userId};
		publicDao.execute(updateStudent,params);
		//更新UserInfo	
		String updateUserInfo="update user_info set name=? where user_id=?";
		Object[] params2={name,userId};
		publicDao.execute(updateUserInfo,params2);	
		//判断主表是否有旧的辅助手机，没有直接插入，有再更新
		if(StringUtils.isEmpty(tempOldExtraPhone)){
			if(tempNewExtraPhone != null){
			Student student = studentDao.findStudentByUserId(userId);
			String sql=" insert into student_extra_message(extra_phone,student_intention_id) values(?,?) ";
			Object[] params5={tempNewExtraPhone,student.getStudentIntentionId()};
			publicDao.execute(sql,params5);
			}
		}else{
			String sql=" select student_extra_message_id from student_extra_message where extra_phone=? ";
			Object[] params3={tempOldExtraPhone};
			// The old extra phone must already exist. Otherwise the null result cannot be unboxed,
			// and the exception is rethrown as the failure response.
			int studentExtraMessageId=(Integer)publicDao.getSingleValue(sql,params3);
			//更新旧的辅助手机
			String updateExtraPhone="update student_extra_message set extra_phone=? where student_extra_message_id=? ";
			// The new value may be null, which clears the existing extra phone.
			Object[] params4={tempNewExtraPhone,studentExtraMessageId};
			publicDao.execute(updateExtraPhone,params4);
		}
			return ResponseBody.createBody(1, "更新学生高级信息成功！！");
		} catch (Exception e) {
			throw new AjaxException(ResponseBody.createBody(0, "更新学生高级信息失败！！"),e);
		}	
	}
	
	@Override
	public Map<String, Object> getAppTokenCodeAndAppKey(String phone) throws Exception {
		UserInfo user = userDao.getUserByPhone(phone);
		// The phone must belong to a user, because getUserId is called on the lookup result.
		String id = user.getUserId().toString();
		String str = "";
		// Pads the id with leading zeros to 9 digits. For example, id 1234 gets five zeros, giving
		// "0315142530" + "00000" + "1234" + three random characters. Ids of 9 or more digits are
		// not padded.
		for (int i = id.length(); i < 9; i++) {
			str += "0";
		}
		String formatDate = DateUtils.formatDate(new Date(), "MMddHHmmss");
		String tokenCode = formatDate + str + id + RandomUtil.getRanText(3);
		String appKey = ToolUtils.getUUID();
		// 将tokenCode 和appKey放入缓存
		AppContext.setAppTokenAndKey(tokenCode, appKey);
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("tokenCode", tokenCode);
		map.put("appKey", appKey);
		return map;
	}
	
	public Map<String, Object> getPCLoginInfo(String phone, Integer tag, SessionUser userInfo) throws Exception {
		Map<String, Object> map = new HashMap<String, Object>();
		// Both branches do the same thing, so tag changes nothing in the result except that it
		// must be non-null to unbox.
		if (tag == 1) {// 1: 哈学生pc端
			String tokenCode = DateUtils.getOrderNum() + RandomUtil.getRanText(3);
			// The generated token is cached under the phone number rather than under the token
			// itself, unlike the app token pair.
			AppContext.setTokenCode(phone, tokenCode);
			map.put("tokenCode", tokenCode);
			map.put("student", userInfo);
		}else{
			String tokenCode = DateUtils.getOrderNum() + RandomUtil.getRanText(3);
			AppContext.setTokenCode(phone, tokenCode);
			map.put("tokenCode", tokenCode);
			map.put("student", userInfo);
		}
		return map;
	}

	/**
	 * 更新App端用户基本信息
	 * @param userId 用户id
	 * @param email 邮箱
	 * @param sex 性别
	 * @param provinceId 所在省份Id
	 * @param examYear 参加高考年份
	 * @param goalSchool 目标学校
	 * @param wenLike 文理偏好 1：文科 2：理科
	 * @param studentQQ 学生qq号
	 * @param presentSchool 当前学校
	 * @param headImageUrl 头像地址
	 * @return ResponseBody
	 */
	@Override
	public ResponseBody updateAppStudentBasicInformation(Integer userId, String email, Integer sex, Integer provinceId,
			Integer examYear, Integer goalSchool, Integer wenLike, String studentQQ, String presentSchool, String headImageUrl) throws Exception {
		try {
			// Maps column names to values. Because null values are skipped below, only the fields
			// actually supplied get changed, unlike the PC update.
			Map<String, Object> map=new HashMap<String, Object>();
			map.put("email", email);
			map.put("sex", sex);
			map.put("province_id", provinceId);
			map.put("exam_year", examYear);
			map.put("goal_school", goalSchool);
			map.put("wen_like", wenLike);
			map.put("student_qq", studentQQ);
			map.put("present_school", presentSchool);
			map.put("head_image_url", headImageUrl);
			Iterator<String> iterator = map.keySet().iterator();
			while (iterator.hasNext()) {
				String param = iterator.next();
				Object object = map.get(param);
				if(object != null){
					// head_image_url is written only to user_info, email and sex go to both
					// tables, and every other field goes only to student. Each field is its own
					// UPDATE, and the HashMap decides their order.
					if(!param.equals("head_image_url")){
						//更新student
						String  updateStudent=" update student set " + param + " =? where student_id=? ";
						Object[] paramsStu={object,userId};
						publicDao.execute(updateStudent,paramsStu);
					}
					//更新UserInfo
					if(param.equals("email") || param.equals("sex") || param.equals("head_image_url")){
						Object[] paramsUser={object,userId};
						String updateUserInfo=" update user_info set " + param + " =? where user_id =? ";
						publicDao.execute(updateUserInfo,paramsUser);
					}
				}
			}
			return ResponseBody.createBody(1, "更新学生基本信息成功！！");
		} catch (Exception e) {
			throw new AjaxException(ResponseBody.createBody(0, "更新学生基本信息失败！！"),e);
		}	
	}
	
	/***************************************************平台通用接口***********************************************************/
	@Override
	public boolean bindingPhoneToHls(Integer hlsUserId, WebUser lqlUser) throws Exception {
		// Inserts the HLS user id and the web user id positionally into the two columns of
		// hls_lql_user. Returns true when a row is inserted.
		String sql = " insert hls_lql_user values(?,?) ";
		Object[] params = {hlsUserId, lqlUser.getId()};
		return publicDao.executeUpdate(sql, params) > 0;
	}

	@Override
	public String getUserPhoneByExtraPhone(String extraPhone) throws Exception {
		StringBuffer sql=new StringBuffer(" select info.phone from student  ");
		sql.append(" inner join user_info info on student_id=info.user_id ");
		sql.append(" where student_id is not null  ");
		// Finds the main phone of the student whose intention record lists this extra phone,
		// joined through student_id to user_info.
		sql.append(" and student_intention_id in (select student_intention_id from student_extra_message where extra_phone=?) ");
		Object phone = publicDao.getSingleValue(sql.toString(), new Object[]{extraPhone});
		// Returns "" rather than null when no student is bound to the phone.
		return StringUtils.isNotEmpty(phone) ? phone.toString():"";
	}

	@Override
	public int relevanceUserInfo(String phone, String relevance) throws Exception {
		// Returns the number of updated rows, which is 0 when no student account has this phone.
		String sql="update user_info set is_relevance=? where phone=? and user_type=0 ";
		return publicDao.executeUpdate(sql, new Object[]{relevance,phone});
	}
	
}
