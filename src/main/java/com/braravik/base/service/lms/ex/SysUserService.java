package com.braravik.base.service.lms.ex;

import com.braravik.base.bean.SessionUser;

/**
 * doLogin has the same signature as the one in StuManageOfServerCenterService, so one class can
 * implement both with a single method.
 */
public interface SysUserService {
    /**
     * 用户登录
     * @param phone
     * @param password
     */
  SessionUser doLogin(String phone, String password) throws Exception;

}
