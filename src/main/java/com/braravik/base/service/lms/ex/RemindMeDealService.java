/*
 * Declares reminder rows and a role lookup, both computed from a SessionUser.
 */
package com.braravik.base.service.lms.ex;

import com.braravik.base.bean.SessionUser;

import java.util.List;
import java.util.Map;

public interface RemindMeDealService {

    List<Map<String, Object>> remindMeDeal(SessionUser user) throws Exception;

    Integer getRole(SessionUser user) throws Exception;

}
