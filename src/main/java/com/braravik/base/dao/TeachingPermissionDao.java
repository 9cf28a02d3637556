/*
 * Declares one query returning a list of UserInfo entities for a property id.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.UserInfo;

import java.util.List;

public interface TeachingPermissionDao {

    public List<UserInfo> getTeachingPermissionByPropertyId(int propertyId)throws Exception;
}
