/*
 * Queries and updates user_info rows with their roles and departments, for login sessions, role
 * lists, phone and account checks, and password handling. Some methods fill a private
 * StringBuffer; others use the inherited statement builder (select, from, and, append). The
 * builder's text and bound values are read back through sql(), parameters(), sqlCount() or the
 * paging helper, so within one method every clause must be appended before the statement is read.
 * Session and role-list lookups filter on user_type 2 and delete_flag 0, while the phone and
 * account checks use user_type 0.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.bean.SessionUser;
import com.braravik.base.dao.SysUserInfoDao;
import com.braravik.base.entity.SysRole;
import com.braravik.base.entity.UserInfo;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 对应基础表
 */
public class SysUserInfoDaoImpl extends AbstractDaoImpl<UserInfo> implements SysUserInfoDao {

	@Override
	public Class<UserInfo> getMyClass() {
		return UserInfo.class;
	}

	@Override
	public String getMyId() {
		return "user_id";
	}

	@Override
	public SessionUser getSessionUser(String phone) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select user_id, phone, name, age, sex, email, status,password,password_state"); 
		// Only undeleted rows with user_type 2 qualify, and unlike the user-id overload no role is
		// loaded here.
		sql.append(" from user_info where delete_flag =0 and user_type=2 and phone = ? ");
		Object[] params = new Object[] {phone};
		SessionUser sessionUser = getEntity(sql.toString(), params, SessionUser.class);
		return sessionUser;
	}

	@Override
	public SessionUser getSessionUser(Integer userId) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select user_id, phone, name, age, sex, email, status,password,password_state"); 
		sql.append(" from user_info where user_id = ? and user_type=2 and delete_flag =0 ");
		Object[] params = new Object[] {userId};
		SessionUser sessionUser = getEntity(sql.toString(), params, SessionUser.class);
		// When no user matches, the method returns before any builder call, so the role query is
		// never built.
		if (sessionUser == null) return null;
		select("r.* ");
		from("sys_role r inner join sys_user_role ur on r.role_id = ur.role_id");
		and("ur.user_id =?",sessionUser.getUserId());
		// The role comes from sys_user_role for the loaded user's id. sql() and parameters() are
		// read only after all three clauses have been added.
		SysRole role =  this.getEntity(sql(), parameters(),SysRole.class);
		sessionUser.setRole(role);
		return sessionUser;
	}

	@Override
	public List<Map<String, Object>> queryUserInfoByPhoneOrEmailAndType(String phone, String email, Integer userType) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select user_id, phone, name, age, sex, email, status,password "); 
		sql.append(" from user_info where (phone = ? or email =? )and user_type=? and delete_flag =0 ");
		Object[] params = new Object[] {phone,email,userType};
		return getMaps(sql.toString(), params);
	}

	@Override
	public int queryRoleCount(Map<String, Object> condition) throws SQLException {
		List<Object> list = new ArrayList<Object>();
		String sqlcount = getQuerySqlByCondition(list, condition);
		append(sqlcount);
		// getQuerySqlByCondition fills list with bind values in placeholder order. The count
		// statement executed is whatever sqlCount() derives from the builder.
		return  ((Long) getSingleValue(sqlCount(), list.toArray())).intValue();
	}

	@Override
	public List<Map<String, Object>> queryRoleList(PageResult<Map<String, Object>> pageResult,
			Map<String, Object> condition) throws SQLException {
		
			List<Object> list= new ArrayList<Object>();
			String sqllist = getQuerySqlByCondition(list, condition);
			append(sqllist);
			// Page number and size from pageResult go through sqlPaginationFromMySql. The bind
			// values are the same list the filters filled.
			return getMaps(sqlPaginationFromMySql(pageResult.getPageNo(),pageResult.getPageSize()), list.toArray());
	}

	private String getQuerySqlByCondition(List<Object> list, Map<String, Object> condition) {
		append(" select a.user_id userId,a.phone,a.name,a.email,d.department_name deptName,c.role_name roleName,a.status,if(a.status=0,'停止','使用中')isUser");
		append(" from user_info a ");
		append(" left join sys_user_role b on b.user_id = a.user_id ");
		append(" left join sys_role c on c.role_id = b.role_id ");
		append(" left join sys_department d on d.department_id = c.department_id ");
		// a.user_id > 1 leaves user 1 out of both the role list and its count.
		append(" where a.delete_flag=0 and a.user_type = 2 and a.user_id >1 " );
		// Each non-empty filter appends its clause and, except deptIds, pushes its values in
		// placeholder order. For example, roleId 3 with name li gives [3, %li%, %li%]. deptIds is
		// inserted as text, so it must be a comma-separated id list.
		if(StringUtils.isNotEmpty(condition.get("roleId"))){
			append(" and  b.role_id = ?");
			list.add(condition.get("roleId"));
		}
		if(StringUtils.isNotEmpty(condition.get("deptIds"))){
			append(" and c.department_id in ("+condition.get("deptIds")+")");
		}
		if(StringUtils.isNotEmpty(condition.get("status"))){
			append(" and a.status = ?");
			list.add(condition.get("status"));
		}
		if(StringUtils.isNotEmpty(condition.get("name"))){
			append(" and (a.name like ? or a.phone like ?) ");
			list.add("%"+condition.get("name")+"%");
			list.add("%"+condition.get("name")+"%");
		}
		return  sql();
	}

	@Override
	public Map<String, Object> getInfoById(Integer userId) throws SQLException {
		append(" SELECT b.role_id roleId,c.department_id departmentId,a.user_id,a.phone,a.name,a.sex,a.email,a.job_number jobNumber,a.virtual_name virtualName,c.role_code,a.delete_flag,a.status ");
		append(" FROM user_info a");
		append(" left join sys_user_role b on b.user_id = a.user_id");
		append(" left join sys_role c on c.role_id = b.role_id");
		append(" where a.user_id = ?");
		return getMap(sql(), new Object[]{userId});
	}

	@Override
	public List<Map<String, Object>> queryUserInfoList(Integer[] userIds) throws SQLException {
		append(" SELECT c.role_id,c.role_name,c.department_id,c.role_detail,a.user_id,a.phone,a.name,a.sex,a.email,a.job_number,a.virtual_name ");
		append(" FROM user_info a");
		append(" left join sys_user_role b on b.user_id = a.user_id");
		append(" left join sys_role c on c.role_id = b.role_id");
		// 参数为逗号分隔的用户id列表
		append(" where find_in_set(a.user_id, ?)",StringUtils.unite(userIds,','));
		return getMaps(sql(), parameters());
	}
	
	@Override
	public List<Object[]> checkPhoneByCondition(String condition,Integer type) throws Exception {
		StringBuffer sb = new StringBuffer();
		// condition is placed verbatim in the IN list, so it must already be a valid
		// comma-separated value list. Each row joins a user_type 0 user to the student row with
		// the same phone.
		sb.append("select u.phone,s.student_intention_id from user_info u join student s on u.phone =s.phone where 1=1")
		.append(" and u.phone in ("+condition+" ) and  u.user_type =0  and delete_flag =0 and ");
		
		// type 1 keeps users that have an account row whose account_id equals their user id, and
		// type 2 keeps those without one. Each result row is an Object[] of phone and intention
		// id.
		if(type==1){
			sb.append("exists (select 1 from account c where c.account_id =u.user_id)");
		}else if(type==2){
			sb.append("not exists (select 1 from account c where c.account_id =u.user_id)");
		}
		
		
		return getList(sb.toString());
	}

	@Override
	public UserInfo queryUserInfoByPhoneAndType(String phone, Integer type) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select user_id, phone, name, age, sex, email, status,password "); 
		sql.append(" from user_info where phone = ? and user_type=? and delete_flag =0 ");
		Object[] params = new Object[] {phone,type};
		return  (UserInfo) getEntity(sql.toString(),params,UserInfo.class);
	}

	@Override
	public int insertUserInfo(Object[] bacthInsertUserInfoParam) throws Exception {
		StringBuffer sql = new StringBuffer();
		// bacthInsertUserInfoParam must hold nine values in the listed column order. The result is
		// whatever executeAndReturnId yields for the insert.
		sql.append("insert into user_info(phone,password,name,user_type,email,reg_date,status,area_id,delete_flag) values(?,?,?,?,?,?,?,?,?)");
		return executeAndReturnId(sql.toString(), bacthInsertUserInfoParam);
	}

	@Override
	public List<Map<String, Object>> queryUserInfoByphones(String phones) throws Exception {
		StringBuffer sql = new StringBuffer();
		// phones is spliced into the IN list as text and must be a non-empty comma-separated value
		// list.
		sql.append("select user_id,phone from user_info where user_type =0 and delete_flag =0 and phone in("+phones+")");
		return getMaps(sql.toString());
	}

	@Override
	public UserInfo queryUserInfoByUserIdAndType(Integer userId, Integer type) throws Exception {
		// A null userId returns before any builder call, so no clause is appended.
		if (userId==null) return null;
		select("user_id, phone, name, age, sex, email, status,password,delete_flag ");
		from("user_info");
		and("delete_flag =0");
		and("user_id=?", userId);
		and("user_type=?", type);
		return  (UserInfo) getEntity(sql(), parameters(), UserInfo.class);
	}

	@Override
	public Map<String, Object> queryUserInfoAndRoleByUserIdAndType(Integer userId, Integer type)
			throws Exception {
		append(" SELECT b.role_id roleId,a.user_id,a.phone,a.name,c.role_code ");
		append(" FROM user_info a");
		append(" left join sys_user_role b on b.user_id = a.user_id");
		append(" left join sys_role c on c.role_id = b.role_id");
		// Users with status 0 are excluded as well. A user with no role still matches, with null
		// roleId and role_code from the left joins.
		append(" where a.delete_flag=0 and a.status!=0 and a.user_id = ? and a.user_type=? ");
		return getMap(sql(), new Object[]{userId,type});
	}

	@Override
	public UserInfo getUserById(Integer userId) throws Exception {
		String sql = "SELECT * FROM user_info WHERE user_id=?";
		Object[] params = {userId};
		return getEntity(sql, params,UserInfo.class);
	}

	@Override
	public Map<Integer, UserInfo> queryManagerUser() throws Exception {
		String sql = "SELECT * FROM user_info WHERE user_type=2 and user_id <> 1";
		List<UserInfo> list = getList(sql, UserInfo.class);
		Map<Integer,UserInfo> userInfoMap = new HashMap<Integer,UserInfo>();
		// Each user is keyed by user_id, and the query leaves out user 1.
		for(UserInfo userInfo:list){
			userInfoMap.put(userInfo.getUserId(), userInfo);
		}
		return userInfoMap;
	}

	@Override
	public List<Map<String, Object>> queryPersonnel(int type) throws Exception {
		append("select s.user_id,d.department_id,r.role_code ");
		append(" from  sys_user_role s ");
		append(" left join user_info u on u.user_id=s.user_id ");
		append(" left join sys_role r on s.role_id=r.role_id ");
		append(" left join sys_department d on r.department_id=d.department_id ");
		// type 1 matches role codes containing KF- or XS- regardless of user status. type 2
		// matches codes containing -ZZ for users with nonzero status and delete_flag 0. Any other
		// type adds no WHERE and returns every role assignment.
		if(type==1){
			append("where r.role_code like '%KF-%' or r.role_code like '%XS-%' ");				
		}else if(type==2){
			append("where r.role_code like '%-ZZ%'  and u.status!=0 and u.delete_flag=0 ");
		}
		return getMaps(sql());
	}

	@Override
	public SessionUser getSpecialOne(String roleCode, String roleName, String userName)
			throws Exception {
		SessionUser sessionUser = new SessionUser();
		select("u.*");
		from("sys_role s inner join sys_user_role ur on ur.role_id=s.role_id ");
		append(" inner join user_info u on u.user_id = ur.user_id ");
		and(" role_name=? ",roleName);
		and(" role_code=? ", roleCode);
		and(" u.name = ? ", userName);
		// Role name, role code and user name must all match. A second query then loads a role by
		// that user's id, and only name, id and role are copied into the new SessionUser.
		UserInfo userInfo = (UserInfo) getEntity(sql(), parameters(), UserInfo.class);
		if (userInfo == null) return null;
		sessionUser.setName(userInfo.getName());
		sessionUser.setUserId(userInfo.getUserId());
		SysRole sysRole = (SysRole)getEntity("select * from sys_role r inner join sys_user_role ur on ur.role_id=r.role_id where ur.user_id=?", new Object[] {userInfo.getUserId()}, SysRole.class);
		sessionUser.setRole(sysRole);
		return  sessionUser;
	}

	@Override
	public int updatePassWordState(String phone, int state) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Every user_type 2 row with this phone gets the new state.
		sql.append("update user_info set password_state = ? where  phone = ? and user_type = 2");
		Object[] params = new Object[] {state,phone};
		return executeUpdate(sql.toString(),params);
	}

	@Override
	public List<Object[]> getlistPassword() throws Exception {
		StringBuffer sb = new StringBuffer();
		sb.append("select password from user_info where user_type = 2");
		return getList(sb.toString());
	}

	@Override
	public int resetPassword(String phone, String restPwd) throws Exception {
		StringBuffer sql = new StringBuffer();
		// Besides the new password, password_state is set to 0 on every user_type 2 row with this
		// phone.
		sql.append("update user_info set password = ?,password_state = 0 where phone = ? and user_type = 2");
		Object[] params = new Object[] {restPwd,phone};
		return executeUpdate(sql.toString(),params);
	}

}
