/*
 * Implements the account-administration service: creating and editing staff accounts with their
 * roles, superior relation and pinyin name rows, resetting passwords, adding roles, and reading
 * account, area and recharge-type data. Most read methods pass straight through to the DAO fields.
 * The two write paths first validate phone and email. They then change the user row, rebuild the
 * user_relation and user_info_role rows, and write operation-log entries through
 * OperationLogService. Updates snapshot the old user, relations and roles before any write, so
 * operationLogSave can record each field as its new and old value.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.SessionUser;
import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.PrepaidRecordsDao;
import com.braravik.base.dao.RoleDao;
import com.braravik.base.dao.UserDao;
import com.braravik.base.dao.UserRelationDao;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.dao.impl.PrepaidRecordsDaoImpl;
import com.braravik.base.dao.impl.RoleDaoImpl;
import com.braravik.base.dao.impl.UserDaoImpl;
import com.braravik.base.dao.impl.UserRelationDaoImpl;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.Role;
import com.braravik.base.entity.UserInfo;
import com.braravik.base.entity.UserRelation;
import com.braravik.base.service.lms.OperationLogService;
import com.braravik.base.service.lms.ServerAccountManageService;
import com.braravik.base.util.SendCommonPostMail;
import com.braravik.base.util.SendSMSMessage;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.DateUtils;
import com.braravik.framework.common.util.EncryptUtil;
import com.braravik.framework.common.util.RandomUtil;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.net.transport.ResponseBody;
import com.braravik.framework3rd.common.util.Pinyin4j;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.servlet.http.HttpSession;

public class ServerAccountManageServiceImpl implements ServerAccountManageService {
	
	@Bean(thisClass=RoleDaoImpl.class)
	private RoleDao roleDao;
	
	@Bean(thisClass=UserDaoImpl.class)
	private UserDao userDao;

	@Bean(thisClass=AreaDaoImpl.class)
	private AreaDao areaDao;
	
	@Bean(thisClass=PrepaidRecordsDaoImpl.class)
	private PrepaidRecordsDao prepaidRecordsDao;
	
	@Bean(thisClass=OperationLogServiceImpl.class)
	private OperationLogService operationLogService;
	
	/**
	 * Used only to read a user's existing user_relation rows before an update; inserts into that
	 * table go through roleDao.executeUpdate and deletes through userDao.execute.
	 */
	@Bean(thisClass=UserRelationDaoImpl.class)
	private UserRelationDao serRelationDao;

	/**
	 * 查询所有的角色（不含角色3和4）
	 */
	@Override
	public List<Role> findAllRoles() throws Exception {
		// The DAO list is filtered in place through its iterator, so roles with id 3 or 4 never
		// reach callers; removing through the iterator avoids a ConcurrentModificationException.
		List<Role> list =roleDao.findAllRoles();
		Iterator<Role> it = list.iterator();
		while(it.hasNext()){
			Role role = it.next();
			if(role.getRoleId()==3)
				it.remove();
			// A role can match only one of the two ids, so at most one remove() follows each
			// next(), which keeps the iterator valid.
			if(role.getRoleId()==4)
				it.remove();
		}
		return list;
	}

	/**
	 * 创建一个新帐号(新增用户)
	 * 1,验证手机号和邮箱格式，以及手机号是否已注册
	 * 2,执行新增至用户表
	 * 3,保存上下级关系及姓名拼音
	 * 4,执行新增至角色关联表
	 */
	@Override
	public ResponseBody createNewAccount(UserInfo user,int []roleIds,Integer userPid,HttpSession session) throws Exception {
		//1,验证手机号格式
		if(!ToolUtils.verifyPhone(user.getPhone())){
			return ResponseBody.createBody(0, "手机号格式不正确，请重新填写！");
		}

        if(!ToolUtils.verifyEmail(user.getEmail())){
            return ResponseBody.createBody(0, "邮箱帐号格式不正确，请重新填写！");
        }
		
		// Uniqueness is checked per phone and user type together, after both format checks have
		// passed.
		UserInfo isHave = userDao.getUserByPhoneAndUserType(user.getPhone(),user.getUserType());
		if(isHave != null){
			return ResponseBody.createBody(0, "抱歉，该手机号已被注册，不可重复注册！");
		}
		
		//2,添加到用户表
		user.setPassword(EncryptUtil.md5(user.getPassword()));
		// The password is replaced by its md5 hash before the insert, so the caller's UserInfo no
		// longer holds the plain text. Anything other than exactly one affected row counts as
		// failure.
		int result = userDao.addUserSexMast(user); //影响行数
		if(result!=1){
			// Rolls back the current database session and returns before any relation, pinyin or
			// role rows are written.
			DatabaseTools.getDBSession().rollback();
			return ResponseBody.createBody(0, "新建用户失败，请调试程序！");
		}

		//保存用户上下级关系
		if(userPid != null) {
			roleDao.executeUpdate("insert into user_relation(user_id,user_pid) values(?,?)",user.getUserId(),userPid);
		}

		//3，获取新用户的用户Id,并关联
		int userId = userDao.findUserIdByTel(user.getPhone());
		// The new id is read back by phone and stored in the user object, which the pinyin, role
		// and log steps below rely on.
		user.setUserId(userId);

		//将用户名称转成拼音
		Set<String>  set=Pinyin4j.getPinyin(user.getName());
		// Pinyin4j returns a set of spellings; each one is stored as its own row for the user, so
		// a name with several readings gets several rows. abcList only holds the spelling of the
		// current pass.
		Iterator<String>  iterator= set.iterator();
		String  abcList="";
		while(iterator.hasNext()){
			abcList = iterator.next();
			userDao.addUserABC(user.getUserId(), abcList);
		}
		//4,角色添加至管理表
		for(int i=0;i<roleIds.length;i++){
			// Adds one role link per array entry; roleIds must be non-null here, an empty array
			// leaves the account without roles, and duplicate ids are passed on as given.
			roleDao.addRoleToUser(user.getUserId(), roleIds[i]);
		}


		// Log detail is built as label::value;; segments, skipping empty fields; a user with only
		// phone and name set gives two segments.
		StringBuffer operationContentDetail = new StringBuffer();
		//记录日志
		if(user != null) {
			String phone = user.getPhone();
			String name = user.getName();
			Integer sex = user.getSex();
			String email = user.getEmail();

			if(StringUtils.isNotEmpty(phone))
				operationContentDetail.append("手机号::" + phone + ";;");
			if(StringUtils.isNotEmpty(name))
				operationContentDetail.append("姓名::" + name + ";;");

			// Only sex codes 1 and 2 map to a label; any other value, or null, leaves the sex
			// segment out.
			if(sex != null) {
				String strSexName = "";
				if(sex == 1)
					strSexName = "男";
				else if(sex == 2)
					strSexName = "女";
				if(StringUtils.isNotEmpty(strSexName))
					operationContentDetail.append("性别::" + strSexName + ";;");
			}

			if(StringUtils.isNotEmpty(email))
				operationContentDetail.append("邮箱帐号::" + email + ";;");

			// A superior also gets its own entry under the relation-settings module, written
			// before the account entry and only when the superior's name is non-empty.
			if(userPid != null) {
				UserInfo userParentInfo = userDao.getUserByUserId(userPid);
				if(userParentInfo != null) {
					String userParentName = userParentInfo.getName();
					if(StringUtils.isNotEmpty(userParentName)){
						operationContentDetail.append("上级领导::" + userParentName + ";;");
						String operationDesc = "创建了一个人员关系，当前用户：“" + name + "”,上级领导：“" + userParentName + "”。";
						operationLogService.save(session, 1, operationDesc, "人员关系设置", "当前用户::" + name + ";;" + "上级领导::" + userParentName);
					}
				}
			}

			String strRole = "";
			if(roleIds != null && roleIds.length > 0) {
				// Role names are looked up by id, joined with full-width commas and the trailing
				// comma cut off; names A and B give "A，B".
				List<Role> roleList = roleDao.queryRolesByRoleids(roleIds);
				if(roleList != null && roleList.size() > 0) {
					for(Role role : roleList) {
						if(role != null)
							strRole += role.getRoleName() + "，";
					}
				}
				if(strRole != "") {
					strRole = strRole.substring(0, strRole.lastIndexOf("，"));
					operationContentDetail.append("帐号选择权限::" + strRole + ";;");
				}
			}

			// Action code 1 is used for both log entries this method writes.
			operationLogService.save(session, 1, "创建了一个用户“" + user.getPhone() + "”。", "账号管理", operationContentDetail.toString());

			// The operator's name comes from the SESSION_USER attribute; without it the mail shows
			// an empty name.
			SessionUser sessionUser = (SessionUser)session.getAttribute("SESSION_USER");
			String curName = "";
			String curDate = DateUtils.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss");
			if(sessionUser != null) {
				curName = sessionUser.getName();
			}

			//创建用户的邮件通知
			String mailData = "<p>[" + curName + "] 于 [" + curDate + "] 在服务中心新建了一个账户：<br />"
					+ "姓名：[" + (user.getName() == null ? "" : user.getName()) + "]<br />"
					+ "账号：[" + (user.getPhone() == null ? "" : user.getPhone()) + "]<br />"
					+ "角色为："
					+ "[" + strRole + "]</p>";
			//邮件收件人
			String addressee = "user1@company.example;user2@company.example;user3@company.example";
			// The notification mail goes to a fixed recipient list and carries the operator, time,
			// name, phone and joined role names as HTML.
			SendCommonPostMail.sendAccountCreatEmail(addressee,"星辰服务中心 - 新增用户通知",mailData);
		}
		// The mail call's outcome is not examined; success is reported once the database writes
		// and logs are done.
		return ResponseBody.createBody(1, "新帐号注册成功！");
	}
	
	
	/**
	 * 根据添加用户的uid，查询对应的pid
	 */
	@Override
	public Integer getuserPid(int userId) throws Exception {
		
		return userDao.getuserPid(userId) ;
	}

	/**
	 * 查询服务中心相关员工账号
	 */
	@Override
	public List<UserInfo> queryAccountForServerCenter() throws Exception {
		return userDao.queryAccountOfUser();
	}
	
	/**
	 * 查询所有用户
	 */
	@Override
	public List<UserInfo> queryAccount() throws Exception {
		return userDao.queryAccount();
	}


	/**
	 * 对员工进行状态锁定/解锁操作
	 */
	@Override
	public int updateAccountOfUser(int userId, int status) throws Exception {
		
		// status is passed through unchanged; queryDataOfSomeUser reads 0 as locked.
		return userDao.updateStatusOfUser(userId,status);
	}
	
	/**
	 * 查询所有区域
	 */
	@Override
	public List<Area> queryAllAreas() throws Exception {
		return areaDao.findArea();
	}

	/**
	 * 查询账号对应的详细数据
	 */
	@Override
	public Map<String, Object[]> queryDataOfSomeUser(int userId) throws Exception {
		//查询用户数据
		UserInfo user = userDao.getUserByUserId(userId);
		//查询用户角色数据
		List<Role> roles = roleDao.queryUserRoles(userId);
		// Every map value is an Object array, even for single fields, so callers read element 0;
		// roleIds holds all of the user's role ids in DAO order.
		Map<String, Object[]> map = new HashMap<String, Object[]>();
		Object []  roleIds = new Object[roles.size()];
		for(int i=0;i<roles.size();i++){
			roleIds[i] = roles.get(i).getRoleId();
		}
		//Map中存的是 Object [] 类型
		map.put("phone", new Object[]{user.getPhone()});
		map.put("name", new Object[]{user.getName()});
		map.put("email", new Object[]{user.getEmail()});
		map.put("sex", new Object[]{user.getSex()});
		map.put("age", new Object[]{user.getAge()});
		if(user.getRegDate() != null){
			// Registration time is formatted to the minute; with no registration date the key maps
			// to null rather than an array.
			map.put("regitDate",new Object[]{new SimpleDateFormat("yyyy-MM-dd HH:mm").format(user.getRegDate())} );
		}else{
			map.put("regitDate", null);
		}
		// Status 0 is reported with the locked label; every other value with the available label.
		map.put("status",new Object[]{user.getStatus()==0 ? "已锁定":"可用"} );
		map.put("roleIds", roleIds);
		map.put("countyId", new Object[]{user.getAreaId()});
		map.put("userId", new Object[]{user.getUserId()});

		// These stay empty unless the user has an area whose record has a parentId above zero, so
		// a user without an area yields empty arrays for all four keys.
		List<Area> countyList = new ArrayList<Area>();
		List<Area> cityList = new ArrayList<Area>();
		List<Integer>provinceId=new ArrayList<Integer>();
		List<Integer>cityId=new ArrayList<Integer>();
		if(null!=user.getAreaId()){
			//根据areaId查询数据得到parentId
			List<Area> list = areaDao.findAreaById(user.getAreaId());
			//存在区域信息且parentId>0时，逐级查出市和省
			if (list.size() != 0) {
				// The chain walks two levels up: countyList is what findArea returns for the
				// county's parent id, and the first entry's parentId becomes the city id; the same
				// findAreaById and findArea pair is then repeated from the city to fill cityList
				// and the province id.
				if (list.get(0).getParentId() > 0) {
					countyList = areaDao.findArea(list.get(0).getParentId());//区的父ID（市)
					//得出市ID
					cityId.add(countyList.get(0).getParentId());
					list=areaDao.findAreaById(countyList.get(0).getParentId());
					cityList = areaDao.findArea(list.get(0).getParentId());//市的父ID(省)
					//得出省ID
					provinceId.add(cityList.get(0).getParentId());
				}
			}
		}
		// toArray keeps the Object[] shape of the other entries; provinceId and cityId each hold
		// at most one id.
		map.put("provinceId", provinceId.toArray());//省
		map.put("cityId", cityId.toArray());//市
		map.put("countyList",countyList.toArray());//区
		map.put("cityList",cityList.toArray());//市
		return map;
	}
	
	/**更新当前账户的数据
	 * 1，验证手机号和邮箱
	 * 2，更新用户信息及上级领导关系
	 * 3，更新用户角色
	 */
	@Override
	public ResponseBody updateCurrAccData(UserInfo user,int []roleIds,Integer userPid,HttpSession session) throws Exception {
		//1，验证手机号格式及是否存在
		if(!ToolUtils.verifyPhone(user.getPhone())){
			return ResponseBody.createBody(0, "手机号格式不正确，请重新填写！");
		}

        if(!ToolUtils.verifyEmail(user.getEmail())){
            return ResponseBody.createBody(0, "邮箱帐号格式不正确，请重新填写！");
        }
		
		// A true result means the phone is already in use, and nothing is changed.
		boolean flag = userDao.checkPhoneIsExist(user.getUserId(), user.getPhone(),user.getUserType());
		if(flag){
			return ResponseBody.createBody(0, "手机号已经存在！ ");
		}
		
		//2，修改用户信息表
		Map<String,Object> condition = new HashMap<String,Object>();
		// updateEntity matches the row to change by this userId condition.
		condition.put("userId", user.getUserId());
		
		Integer userIdi = user.getUserId();
		//查询修改前的信息，用于日志
		UserInfo oldUserInfo = userDao.getUserByUserId(userIdi);
		List<UserRelation> userRelationList = serRelationDao.getList("select * from user_relation where user_id=? ", new Object[]{userIdi}, UserRelation.class);
		List<Role> oldRoleList = roleDao.queryUserRoles(userIdi);
		
		// A result other than exactly one row stops here, before relations and roles are touched.
		int rsult = userDao.updateEntity(user, condition);
		if(rsult!=1){
			return ResponseBody.createBody(0, "修改账户资料失败！");
		}
		//根据当前id重建user_relation表中的上下级关系
		userDao.execute("delete  from user_relation where user_id =  "+user.getUserId());
		// Relations are rebuilt rather than edited: all rows for the user are deleted first, and
		// one row is inserted only when a superior is given, so a null userPid clears the
		// superior.
		if(userPid!=null){
			//保存用户上下级关系
			roleDao.executeUpdate("insert into user_relation(user_id,user_pid) values(?,?)",user.getUserId(),userPid);
		}
		
		
		
		//3，更新用户角色
		String sql = "DELETE  FROM user_info_role WHERE user_id="+user.getUserId();
		// Roles are likewise cleared and re-added from roleIds; roleIds must be non-null, and an
		// empty array removes every role.
		roleDao.executeUpdate(sql);
		for(int i=0;i<roleIds.length;i++){
			roleDao.addRoleToUser(user.getUserId(), roleIds[i]);
		}
		
		// Logging runs after all writes, using the snapshots taken above.
		operationLogSave(user, oldUserInfo, userRelationList, oldRoleList, roleIds, userPid,session);
		
		return ResponseBody.createBody(1, "修改账户资料成功！");
	}

	/**
	 * 重置密码，新密码为6位随机文本，短信发送后md5加密保存
	 */
	@Override
	public ResponseBody resetPwdOfUser(Integer studentId) throws Exception {
		// The database changes only after the SMS reports success, so a failed send leaves the old
		// password in place; the six-character text goes out in plain form and only its md5 hash
		// is stored.
		UserInfo userInfo = userDao.getUserByUserId(studentId);
		//随机获取密码!!
		String password = RandomUtil.getRanText(6);
		
		//短信发送新密码
		boolean isSuccess = SendSMSMessage.sendPassword(userInfo.getPhone(), userInfo.getName(), password);
		//发短信成功再重置密码
		if(isSuccess) {
			//密码md5加密后，保存到数据库
			password = EncryptUtil.md5(password);
			int result = userDao.updatePwdOfUser(studentId,password);
			// After a successful send, an update of other than one row still returns failure, even
			// though the user has already received the new text.
			if(result!=1){
				return ResponseBody.createBody(0, "密码重置失败！");
			}
		} else {
			return ResponseBody.createBody(0, "密码重置失败！");
		}
		
		return ResponseBody.createBody(1, "密码重置成功！");
	}


	/**
	 * 已知密码重置，用户提交的新密码
	 */
	@Override
	public ResponseBody resetPwdForUser(String newPwd, Integer studentId) throws Exception {
		// Same flow as resetPwdOfUser, but with the caller's password: it is sent by SMS first and
		// hashed and stored only on success.
		UserInfo userInfo = userDao.getUserByUserId(studentId);
		//短信发送新密码
		boolean isSuccess = SendSMSMessage.sendPassword(userInfo.getPhone(), userInfo.getName(), newPwd);
		//发短信成功再重置密码
		if(isSuccess) {
			//密码md5加密后，保存到数据库
			newPwd = EncryptUtil.md5(newPwd);
			int result = userDao.updatePwdOfUser(studentId,newPwd);
			if(result!=1){
				return ResponseBody.createBody(0, "密码重置失败！");
			}
		} else {
			return ResponseBody.createBody(0, "密码重置失败！");
		}
		
		return ResponseBody.createBody(1, "密码重置成功！");
	}

	/**
	 * 添加新的角色
	 * 角色名称唯一性校验
	 * 添加至角色表即可
	 */
	@Override
	public ResponseBody addNewRoleOfUser(String roleName,String descrip,HttpSession session) throws Exception {
		
		int result1 = roleDao.checkIsHaveOfRole(roleName);
		// Any count above zero for this name rejects it, so role names stay unique at this layer.
		if(result1>0){
			return ResponseBody.createBody(0, "该角色名称已经存在，请勿重复添加！");
		}
		
		//插入新的角色
		int result2 = roleDao.insertRoleToTable(roleName,descrip);
		if(result2!=1){
			return ResponseBody.createBody(0, "添加角色失败，请调试！");
		}
		
		//记录日志
		operationLogService.save(session, 1, "创建了一个角色“" + roleName + "”。", "角色管理", "角色名称::" + roleName + ";;角色描述::" + descrip);
		
		return ResponseBody.createBody(1, "添加角色成功！");
	}
	
	
	/**
	 * 查询充值类型
	 * key:code
	 * Value:value
	 */
	@Override
	public Map<Integer, String> findRechangeSpecificTypes() throws Exception {
		// Each row's code becomes a key and its value the text; a later row with the same code
		// overwrites an earlier one, and code must be an Integer for the cast.
		List<Map<String, Object>> Maps=prepaidRecordsDao.findRechangeSpecificType();
		Map<Integer,String>  SpecificTypeMaps=new HashMap<Integer, String>();
		for(Map<String,Object> map:Maps){
			SpecificTypeMaps.put((Integer)map.get("code"),(String) map.get("value"));
		}
		return SpecificTypeMaps;
	}
	
	
	/**
	 * 修改消息接收\关闭状态
	 */
	@Override
	public int updateUserCanReceiveMsg(int userId, int receiveMsg)
			throws Exception {
		return userDao.updateUserCanReceiveMsg(userId,receiveMsg);
	}


	/**
	 * 修改用户 日志记录
	 * @param user
	 * @param oldUserInfo
	 * @throws Exception
	 */
	private void operationLogSave(UserInfo user,UserInfo oldUserInfo,List<UserRelation> userRelationList,List<Role> oldRoleList,int []roleIds,Integer userPid,HttpSession session) throws Exception{
		//记录修改的用户日志
		StringBuffer operationContentDetail = new StringBuffer();
		// Each segment here has the form label::new::old;;, with null values written as empty
		// text; if oldUserInfo is null, every old value stays empty.
		if(user != null) {
			String phone = user.getPhone();
			String name = user.getName();
			Integer sex = user.getSex();
			String email = user.getEmail();
			Integer age = user.getAge();

			String oldPhone = "";
			String oldName = "";
			Integer oldSex = null;
			String oldEmail = "";
			Integer oldAge = null;
			if(oldUserInfo != null) {
				oldPhone = oldUserInfo.getPhone();
				oldName = oldUserInfo.getName();
				oldSex = oldUserInfo.getSex();
				oldEmail = oldUserInfo.getEmail();
				oldAge = oldUserInfo.getAge();
			}
			
			operationContentDetail.append("手机号::" + (phone == null ? "" : phone) + "::" + (oldPhone == null ? "" : oldPhone) + ";;");
			operationContentDetail.append("姓名::" + (name == null ? "" : name) + "::" + (oldName == null ? "" : oldName) + ";;");

			// Sex codes map as in createNewAccount: 1 and 2 get a label, anything else stays
			// empty.
			String strSexName = "";
			if(sex != null) {
				if(sex == 1)
					strSexName = "男";
				else if(sex == 2)
					strSexName = "女";
			}
			String strOldSexName = "";
			if(oldSex != null) {
				if(oldSex == 1)
					strOldSexName = "男";
				else if(oldSex == 2)
					strOldSexName = "女";
			}
			operationContentDetail.append("性别::" + strSexName + "::" + strOldSexName + ";;");
			operationContentDetail.append("邮箱帐号::" + (email == null ? "" : email) + "::" + (oldEmail == null ? "" : oldEmail) + ";;");

			String userParentName = "";
			if(userPid != null){
				UserInfo userParentInfo = userDao.getUserByUserId(userPid);
				if(userParentInfo != null) {
					userParentName = userParentInfo.getName();
				}
			}

			String oldUserParentName = "";
			// A user may have several old relation rows; their superiors' names are joined with
			// full-width commas and the last comma is removed, giving for example "A，B".
			if(userRelationList != null && userRelationList.size() > 0) { 
				for (UserRelation userRelationObj : userRelationList) {
					if(userRelationObj != null) {
						UserInfo oldUserParentInfo = userDao.getUserByUserId(userRelationObj.getUserPid());
						if(oldUserParentInfo != null) {
							oldUserParentName += oldUserParentInfo.getName() + "，";
						}
					}
				}
			}
			if(StringUtils.isNotEmpty(oldUserParentName)) {
				oldUserParentName = oldUserParentName.substring(0, oldUserParentName.lastIndexOf("，"));
			}

			// The separate relation entry is written only when the joined old names differ from
			// the new superior's name; old "A，B" against new "A" is logged, old "A" against new
			// "A" is not.
			if(!oldUserParentName.equals(userParentName)) {
				String operationDesc = "修改了人员关系。";
				operationLogService.save(session, 3, operationDesc, "人员关系设置", "当前用户::" + name + "::" + oldName + ";;上级领导::" + userParentName + "::" + oldUserParentName);
			}
			operationContentDetail.append("上级领导::" + userParentName + "::" + oldUserParentName + ";;");

			operationContentDetail.append("年龄::" + (age == null ? "" : age) + "::" + (oldAge == null ? "" : oldAge) + ";;");

			String strRole = "";
			if(roleIds != null && roleIds.length > 0) {
				// New role names come from a fresh lookup of roleIds and old ones from the
				// snapshot, both joined the same way so they sit side by side in the segment.
				List<Role> newRoleList = roleDao.queryRolesByRoleids(roleIds);
				if(newRoleList != null && newRoleList.size() > 0) {
					for(Role role : newRoleList) {
						if(role != null)
							strRole += role.getRoleName() + "，";
					}
				}
				if(strRole != "")
					strRole = strRole.substring(0, strRole.lastIndexOf("，"));
			}

			String strOldRole = "";
			if(oldRoleList != null && oldRoleList.size() > 0) {
				for (Role oldRole : oldRoleList) {
					if(oldRole != null) {
						strOldRole += oldRole.getRoleName() + "，";
					}
				}
			}
			if(StringUtils.isNotEmpty(strOldRole))
				strOldRole = strOldRole.substring(0, strOldRole.lastIndexOf("，"));

			operationContentDetail.append("帐号选择权限::" + strRole + "::" + strOldRole + ";;");
		}
		// Action code 3 is used for both entries this method writes.
		operationLogService.save(session, 3, "修改用户“" + user.getPhone() + "”的信息。", "账号管理", operationContentDetail.toString());
	}

	@Override
	public UserInfo getUserInfo(Integer userId) throws Exception{
		return userDao.getUserByUserId(userId);
	}
}
