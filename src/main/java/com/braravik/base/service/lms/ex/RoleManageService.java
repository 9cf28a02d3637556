/*
 * Declares role and permission queries: Object[] rows for a role, an on/off toggle, many boolean
 * role tests and user or subject lists.
 */
package com.braravik.base.service.lms.ex;

import com.braravik.base.entity.Role;
import com.braravik.base.entity.Subject;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

public interface RoleManageService {

    List<Object[]> getPurviewinfo(int roleid)throws Exception;

    /**
     * A boolean type argument selects between the two directions of the toggle, and a boolean
     * reports the outcome.
     */
    boolean offOn(int roleid,int purviewid,boolean type)throws Exception;

    List<Map<String, Object>> getRoleFromUserId(Integer userId) throws Exception;

    /**
     * This and the next four role tests declare SQLException alone, while the later is...Role
     * tests declare the broader Exception, so the catch clauses differ.
     */
    boolean isRelationLeaderRole(Integer roleId) throws SQLException;

    boolean isCourseLeaderRole(Integer roleId) throws SQLException;

    boolean isAssistantLeaderRole(Integer roleId) throws SQLException;

    boolean isCourseRole(Integer roleId) throws SQLException;

    boolean isAssistantRole(Integer roleId) throws SQLException;

    /**
     * It returns a String rather than a list, so callers must parse whatever set it encodes.
     */
    String getPuisnesAndSelf(Integer roleId) throws Exception;

    boolean isCourseManagerRole(Integer roleId) throws Exception;

    boolean isAssistantManagerRole(Integer roleId) throws Exception;

    boolean isCourseLeaderUpRole(Integer roleId) throws Exception;

    List<Map<String,Object>> getSubjectRoleList(Integer roleId) throws Exception;

    boolean isAssistantLeaderUpRole(Integer roleId) throws Exception;
    //根据RoleID取到角色
    Role getRole(Integer roleId) throws Exception;

    List<Object[]> findPurviewinfo(Integer roleId) throws Exception;

    List<Subject> getSubjectListBySubejctLeader(int userid) throws Exception;

    List<Map<String, Object>> queryAllUserInfoByRoleId(Integer roleId) throws Exception;

    List<Map<String, Object>> getCourseList() throws Exception;

    List<Map<String,Object>> getAssistantList() throws Exception;

}
