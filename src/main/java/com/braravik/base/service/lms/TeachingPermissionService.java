/*
 * Declares one lookup that returns a list of UserInfo for an int user id.
 */
package com.braravik.base.service.lms;

import com.braravik.base.entity.UserInfo;

import java.util.List;

public interface TeachingPermissionService {

    /**
     * 根据用户id 查询该用户的教学中所有权限
     * @param userId
     */
    List<UserInfo> getTeachingPermission(int userId) throws Exception;
}
