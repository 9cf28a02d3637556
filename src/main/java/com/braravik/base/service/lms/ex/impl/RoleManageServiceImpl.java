/*
 * Answers role and permission questions for users against the role, rolepurviewinfo, purviewinfo,
 * user_info_role and user_relation tables, mostly through PublicDao SQL, with some list lookups
 * passed straight to RoleDao. The role checks each run one query for a fixed role_id, and the
 * composite checks chain them with short-circuit OR. getPuisnesAndSelf walks user_relation
 * downward level by level to collect every user below a given user. No state is shared between
 * calls beyond the two injected DAOs.
 */
package com.braravik.base.service.lms.ex.impl;

import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.RoleDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.RoleDaoImpl;
import com.braravik.base.entity.Role;
import com.braravik.base.entity.Subject;
import com.braravik.base.service.lms.ex.RoleManageService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public class RoleManageServiceImpl implements RoleManageService {
	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;
	@Bean(thisClass = RoleDaoImpl.class)
	private RoleDao roleDao;
	
	/**
	 * Left-joins every purviewinfo row to this role's grants, so ungranted ones still appear, with
	 * a null role_id and isPurview 0. A granted one has isPurview 1. Columns are purviewinfo_id,
	 * snote, role_id, isPurview.
	 */
	@Override
	public List<Object[]> getPurviewinfo(int iRoleId) throws Exception {
		StringBuffer sPurviewinfoSql = new StringBuffer();
		sPurviewinfoSql.append(
				" select  p.purviewinfo_id , p.snote,r.role_id, case when r.purviewinfo_id  is null then 0 else 1 end  as ");
		sPurviewinfoSql.append( " isPurview from  purviewinfo p left join ");
		sPurviewinfoSql
				.append( " (select role_id,purviewinfo_id  from rolepurviewinfo where role_id = ?) ");
		sPurviewinfoSql.append( "  r  on p.purviewinfo_id = r.purviewinfo_id ");
		return publicDao.getList(sPurviewinfoSql.toString(), new Object[] { iRoleId });
	}

	/**
	 * Grants the permission when bIsAdd is true and revokes it otherwise. The result is whatever
	 * PublicDao.execute reports.
	 */
	@Override
	public boolean offOn(int iRoleId, int iPurviewinfoId, boolean bIsAdd) throws Exception {
		
		if (bIsAdd) {
			String sInsertSql = "insert into rolepurviewinfo(role_id,purviewinfo_id) values (?,?)";
			return this.publicDao.execute(sInsertSql, new Object[] { iRoleId, iPurviewinfoId });
		} else {
			String sDeleteSql = "delete from  rolepurviewinfo where role_id = ? and purviewinfo_id = ?";
			return this.publicDao.execute(sDeleteSql, new Object[] { iRoleId, iPurviewinfoId });
		}

	}

	/**
	 * An inner join, so a user with no roles gives an empty list. Each map carries role_id,
	 * role_name and user_id.
	 */
	@Override
	public List<Map<String, Object>> getRoleFromUserId(Integer userId)  throws SQLException {
		String sql = "select r.role_id,r.role_name,ur.user_id  from role r,user_info_role ur "+
						 "where ur.role_id = r.role_id and ur.user_id = ? ";
		List<Map<String, Object>> roleList = publicDao.getMaps(sql, new Object[] {userId});
		return roleList;
	}

	/**
	 * True when getSingleValue yields a non-null value for the join, that is, when the user is
	 * linked to role_id 14. The next four checks follow the same pattern with other ids.
	 */
	@Override
	public boolean isRelationLeaderRole(Integer userId) throws SQLException {
		String sql = "select * from role r,user_info_role ur "+
				 "where ur.role_id = r.role_id and r.role_id = 14 and ur.user_id = ? ";
		Object roleList = publicDao.getSingleValue(sql, new Object[] {userId});
		if(roleList != null) {
			return true;
		}
		return false;
	}
	
	@Override
	public boolean isCourseLeaderRole(Integer userId) throws SQLException {
		String sql = "select * from role r,user_info_role ur "+
				 "where ur.role_id = r.role_id and r.role_id = 12 and ur.user_id = ? ";
		Object roleList = publicDao.getSingleValue(sql, new Object[] {userId});
		if(roleList != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isAssistantLeaderRole(Integer userId) throws SQLException {
		String sql = "select * from role r,user_info_role ur "+
				 "where ur.role_id = r.role_id and r.role_id = 13 and ur.user_id = ? ";
		Object roleList = publicDao.getSingleValue(sql, new Object[] {userId});
		if(roleList != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isCourseRole(Integer userId) throws SQLException {
		String sql = "select * from role r,user_info_role ur "+
				 "where ur.role_id = r.role_id and r.role_id = 6 and ur.user_id = ? ";
		Object roleList = publicDao.getSingleValue(sql, new Object[] {userId});
		if(roleList != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isAssistantRole(Integer userId) throws SQLException {
		String sql = "select * from role r,user_info_role ur "+
				 "where ur.role_id = r.role_id and r.role_id = 7 and ur.user_id = ? ";
		Object roleList = publicDao.getSingleValue(sql, new Object[] {userId});
		if(roleList != null) {
			return true;
		}
		return false;
	}

	/**
	 * Returns a comma-separated id list of every user reachable downward from userId through
	 * user_relation.user_pid, with userId itself last. A null id gives "" and a user with no
	 * children gives just its own id. Example: 5 has children 8 and 9, and 8 has child 12, giving
	 * "8,9" first, then level 1 adds 12, then an empty query ends the walk, returning "8,9,12,5".
	 */
	@Override
	public String getPuisnesAndSelf(Integer userId) throws Exception {
		if (userId == null) {
			return "";
		}
		String puisnes = "";
		// The id is concatenated into the SQL text rather than bound. The later IN lists are built
		// the same way from the ids just read.
		String sql = "select user_id from  user_relation where user_pid = " + userId ;
		List<Object[]> list = publicDao.getList(sql);
		int relationLevel = 0;
		for (Object[] object : list) {
			if (StringUtils.isEmpty(puisnes) && object != null) {
				puisnes = puisnes + object[0];
			} else {
				puisnes = puisnes + "," + object[0];
			}
		}
		if (StringUtils.isNotEmpty(puisnes)) {
			String sqlIn = "select user_id from  user_relation where user_pid in(" + puisnes + ")";
			List<Object[]> temp = publicDao.getList(sqlIn);
			String userIds = "";
			// Each pass reads the children of the previous level only, and stops when a level has
			// none.
			while(!temp.isEmpty()) {
				userIds = "";
				relationLevel = relationLevel + 1;
				// Allows at most 20 levels below the direct children. A loop in user_relation
				// would otherwise keep returning rows forever, so it throws instead.
				if (relationLevel > 20) {
					throw new Exception("相关人员层级关系维护失败！");
				}
				for (Object[] tempObject : temp) { 
					puisnes = puisnes + "," + tempObject[0];
					if (StringUtils.isEmpty(userIds) && tempObject != null) {
						userIds = userIds + tempObject[0];
					} else {
						userIds = userIds + "," + tempObject[0];
					}
				}
				temp = publicDao.getList("select user_id from  user_relation where user_pid in(" + userIds + ")");
			}
		}
		if (StringUtils.isNotEmpty(puisnes)) {
			puisnes = puisnes + "," + userId;
			return puisnes;
		}
		return userId + "";
	}

	@Override
	public boolean isCourseManagerRole(Integer userId) throws Exception {
		String sql = "select * from role r,user_info_role ur "+
				 "where ur.role_id = r.role_id and r.role_id = 19 and ur.user_id = ? ";
		Object roleList = publicDao.getSingleValue(sql, new Object[] {userId});
		if(roleList != null) {
			return true;
		}
		return false;
	}

	@Override
	public boolean isAssistantManagerRole(Integer userId) throws Exception {
		String sql = "select * from role r,user_info_role ur "+
				 "where ur.role_id = r.role_id and r.role_id = 20 and ur.user_id = ? ";
		Object roleList = publicDao.getSingleValue(sql, new Object[] {userId});
		if(roleList != null) {
			return true;
		}
		return false;
	}

	/**
	 * Short-circuits, so it runs one to three queries and stops at the first role found. The
	 * assistant variant below works the same way.
	 */
	@Override
	public boolean isCourseLeaderUpRole(Integer userId) throws Exception {
		return isCourseLeaderRole(userId) || isCourseManagerRole(userId) || isRelationLeaderRole(userId);
	}

	@Override
	public List<Map<String, Object>> getSubjectRoleList(Integer userId) throws Exception {
		List<Map<String, Object>> list = roleDao.getSubjectRoleList(userId);
		return list;
	}

	@Override
	public boolean isAssistantLeaderUpRole(Integer userId) throws Exception {
		return isAssistantLeaderRole(userId) || isAssistantManagerRole(userId)|| isRelationLeaderRole(userId);
	}

	@Override
	public Role getRole(Integer roleId) throws Exception {
		return publicDao.getEntity("select * from role where role_id=? ",new Object[] { roleId }, Role.class );
	}

	@Override
	public List<Object[]> findPurviewinfo(Integer purviewinfoId) throws Exception {
		return publicDao.getList("select * from purviewinfo where purviewinfo_id=? ",new Object[] { purviewinfoId });
	}

	@Override
	public List<Subject> getSubjectListBySubejctLeader(int userId) throws Exception{
		return roleDao.getSubjectListBySubejctLeader(userId);
	}
	/**
	 * A null or zero roleId returns null, not an empty list, so callers must check for null.
	 */
	@Override
	public List<Map<String, Object>> queryAllUserInfoByRoleId(Integer roleId) throws Exception {
		if(roleId == null || roleId == 0) {
			return null;
		}
		return roleDao.queryAllUserInfoByRoleId(roleId);
	}
	
	/**
	 * Asks RoleDao for role_id 6, the same id isCourseRole tests. getAssistantList uses 7,
	 * matching isAssistantRole.
	 */
	@Override
	public List<Map<String, Object>> getCourseList() throws Exception{
		return roleDao.getCourseOrAssistantList(6);
	}
	
	@Override
	public List<Map<String, Object>> getAssistantList() throws Exception{
		return roleDao.getCourseOrAssistantList(7);
	}
}
