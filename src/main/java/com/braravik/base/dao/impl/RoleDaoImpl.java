/*
 * Queries and updates roles and the user_info_role link table through the inherited BaseDao
 * helpers, each method sending one SQL statement with positional parameters. Subjects are tied to
 * roles by name: a role named exactly like a subject grants that subject, and a role named after a
 * subject plus the 学科负责人 suffix marks its leader. Results come back either as Role or Subject
 * entities or as column maps.
 */
package com.braravik.base.dao.impl;

import com.braravik.base.dao.RoleDao;
import com.braravik.base.entity.Role;
import com.braravik.base.entity.Subject;
import com.braravik.framework.database.dao.BaseDao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 角色Dao实现类
 */
public class RoleDaoImpl extends BaseDao<Role> implements RoleDao {
	/**
	 * 获取所有角色
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Role> findAllRoles() throws Exception {
		// sql语句
		String sql = "SELECT * FROM role";
		// 查询角色
		List<Role> list = getList(sql, Role.class);
		return list;
	}

	
	@Override
	public List<Role> queryUserRoles(int userId) throws Exception {
		// sql语句
		String sql = "SELECT * FROM role WHERE role_id IN(SELECT role_id FROM user_info_role WHERE user_id=?)";
		// sql参数
		Object[] prams = { userId };
		// 查询用户角色
		List<Role> list = getList(sql, prams, Role.class);
		return list;
	}

	@Override
	public int addRoleToUser(int userId, int roleId) throws Exception {
		// sql语句
		String sql = "insert into user_info_role values(?,?);";
		// sql参数
		Object[] params = { userId, roleId };
		// 执行sql
		int result = executeUpdate(sql, params);
		return result;
	}

	/**
	 * 根据角色名称查询同名角色的数量
	 * 
	 * @return
	 * @throws Exception
	 */
	@Override
	public int checkIsHaveOfRole(String roleName) throws Exception {
		// sql语句
		String sql = "SELECT COUNT(role_name) FROM role WHERE role_name=?";
		// sql参数
		Object[] params = { roleName };
		// 查询角色数量
		int result = (int) ((long) getSingleValue(sql, params));
		return result;
	}

	/**
	 * 向角色表添加 角色名称和角色描述
	 * 
	 * @param roleName
	 *            角色名称
	 * @param descrip
	 *            角色描述
	 * @return 影响行数
	 * @throws Exception
	 */
	@Override
	public int insertRoleToTable(String roleName, String descrip) throws Exception {
		// sql语句
		String sql = "INSERT INTO role VALUES(NULL,?,?)";
		// sql参数
		Object[] params = { roleName, descrip };
		// 执行语句
		int result = executeUpdate(sql, params);
		return result;
	}


	/**
	 * 根据用户Id查找其所有学科角色
	 * @param userId
	 * @return
	 * @throws SQLException
	 */
	@Override
	public List<Map<String, Object>> getSubjectRoleList(Integer userId) throws SQLException{
		StringBuffer sql = new StringBuffer();
		sql.append("select s.subject_id from user_info_role ur ");
		sql.append(" left join role r on r.role_id = ur.role_id");
		sql.append(" left join subject s on s.subject_name = r.role_name");
		// Only roles whose name equals some subject_name qualify; the join then maps each such
		// role to that subject's id.
		sql.append(" where r.role_name in (select subject_name from subject) and ur.user_id = ?  ");
		return getMaps(sql.toString(), new Object[]{userId});
	}

	/**
	 * 根据用户Id查找其负责的学科集合
	 * @param userId
	 * @return
	 * @throws SQLException
	 */
	@Override
	public List<Subject> getSubjectListBySubejctLeader(Integer userId) throws SQLException{
		StringBuffer sql = new StringBuffer();
		sql.append("select s.* from user_info_role ur ");
		sql.append(" left join role r on r.role_id = ur.role_id");
		// A leader role is the subject name followed by 学科负责人, so a subject named Math pairs with
		// the role Math学科负责人.
		sql.append(" left join subject s on CONCAT(s.subject_name,'学科负责人') = r.role_name");
		sql.append(" where r.role_name in (select CONCAT(subject_name,'学科负责人') from subject) and ur.user_id = ? ");
		return getList(sql.toString(), new Object[]{userId},Subject.class);
	}
	
	/**
	 * 根据用户ID查询其角色信息
	 * @param userId 用户ID
	 * @return 角色列表
	 * @throws Exception SQLException
	 */
	@Override
	public List<Map<String, Object>> getRoleIdByUserId(int userId) throws Exception {
		//sql语句
		String sql ="select r.role_id from user_info u,user_info_role r where u.user_id = r.user_id and u.user_id = ? ";
		//sql参数
		Object[] params = {userId};
		//执行查询
		List<Map<String, Object>> result = getMaps(sql, params);
		return result;
	}

	/**根据角色id，查询角色信息
	 * @param roleId
	 * @return
	 * @throws Exception
	 */
	@Override
	public List<Role> queryRolesByRoleids(int[] roleId) throws Exception {
	    // Stays null when the array is null or empty, so callers get null rather than an empty
	    // list in that case.
	    List<Role> roleList = null;
	    List<Integer> roleIdList = new ArrayList<>();
		if (roleId != null && roleId.length > 0) {
			String strSql = "SELECT * FROM role where role_id in('',";
			String str = "";
			// One placeholder is added per id, in array order, matching the parameter list; for
			// ids {3,7} the statement ends in('',?,?) with parameters [3,7].
			for (int id : roleId) {
				str += "?,";
				roleIdList.add(id);
			}
			if (str != "") {
				// Drops the trailing comma that the loop leaves.
				str = str.substring(0, str.lastIndexOf(","));
			}
			strSql += str + ")";
			roleList = getList(strSql, roleIdList.toArray(), Role.class);
		}
		return roleList;
	}


	@Override
	public List<Map<String, Object>> queryAllUserInfoByRoleId(Integer roleId) throws Exception {
		String sql = "select o.user_id as user_id,o.name as name from user_info_role ur join user_info o on ur.user_id =o.user_id join role r on ur.role_id =r.role_id where r.role_id =?";
		Object[] params = {roleId};
		return getMaps(sql, params);
	}


	/**
	 * 根据角色Id查找拥有该角色的用户列表
	 * @param roleId
	 * @return
	 * @throws SQLException
	 */
	@Override
	public List<Map<String, Object>> getCourseOrAssistantList(Integer roleId) throws SQLException{
		// The statement is built through the inherited append and read back by sql(), with roleId
		// bound to its single placeholder.
		this.append("select u.user_id,u.name from user_info_role ur ,user_info u where ur.user_id = u.user_id and ur.role_id = ? ");

		return this.getMaps(this.sql(), new Object[] {roleId});
	}
}
