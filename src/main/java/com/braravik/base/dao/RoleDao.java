package com.braravik.base.dao;

import com.braravik.base.entity.Role;
import com.braravik.base.entity.Subject;
import com.braravik.framework.database.dao.Dao;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

/**
 * Most methods here declare Exception, so callers must catch Exception. getSubjectRoleList and
 * getSubjectListBySubejctLeader declare only SQLException and can be caught narrowly.
 */
public interface RoleDao extends Dao<Role> {

    /**
     * Takes no filter. queryUserRoles and queryRolesByRoleids narrow the result to one user or to
     * a set of ids.
     */
    public  List<Role> findAllRoles() throws Exception ;
    /**
     * 获取用户对应的角色
     * @param userid
     * @return
     * @throws
     */
    public List<Role> queryUserRoles (int userid) throws Exception ;
    /**
     * 给用户添加职位角色
     * @param userid
     * @param roleid
     * @return
     * @throws
     */
    public int addRoleToUser(int userid,int roleid) throws Exception ;
    /**
     * 检查职位中是否有此角色
     * @param rolename
     * @return
     * @throws
     */
    int checkIsHaveOfRole(String rolename) throws Exception ;
    /**
     * 插入职位信息
     * @param name
     * @param code
     * @return
     * @throws
     */
    int insertRoleToTable(String name, String code) throws Exception ;
    /**
     * 得到用户关联的角色id
     * @param id
     * @return
     * @throws
     */
    List<Map<String, Object>>getRoleIdByUserId(int id) throws Exception ;
    /**
     * 根据角色id数组获取角色
     * @param nameArr
     * @return
     * @throws
     */
    List<Role>queryRolesByRoleids(int [] nameArr) throws Exception ;
    /**
     * 根据subjectId获取角色列表
     * @param subjectId
     * @return
     * @throws SQLException
     */
	List<Map<String,Object>> getSubjectRoleList(Integer subjectId) throws SQLException;
	/**
	 * 根据subjectLeaderId获取对应的科目Id
	 * @param roleList
	 * @return
	 * @throws SQLException
	 */
	List<Subject> getSubjectListBySubejctLeader(Integer roleList) throws SQLException;
	/**
	 * 根据roleId查询相关用户信息
	 * @param roleId
	 * @return
	 */
	List<Map<String, Object>> queryAllUserInfoByRoleId(Integer roleId) throws Exception;
    /**
     * 获取集合
     * <p>Title: getCourseOrAssistantList</p>
     * <p>Description: </p>
     * @param roleCode
     * @return
     * @throws Exception
     */
	List<Map<String, Object>> getCourseOrAssistantList(Integer roleCode) throws Exception;
}
