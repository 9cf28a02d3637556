/*
 * Declares page-data maps, delete and add-or-update calls for user relations, and a joined row
 * query.
 */
package com.braravik.base.service.lms.ex;

import com.braravik.base.entity.UserRelation;

import java.util.List;
import java.util.Map;

public interface UserRelationService {

    Map<String, Object> getUserRelationPage() throws Exception;

    Map<String, Object> getUserRelationManagePage() throws Exception;

    boolean deleteUserRelation(int id) throws Exception;

    boolean updateOrAdd(UserRelation userRelation) throws Exception;

    List<Object[]> getUserRelationAndUserInfo(int id) throws Exception;
}
