/*
 * Criteria for sys_user_role that can join sys_role on role_id through the nested
 * sysRoleCriteriable. StudentCriteriable holds two instances of it, one for the tracking user and
 * one for the submitting user.
 */
package com.braravik.base.criteriable;

import com.braravik.base.annotation.On;
import com.braravik.base.entity.SysUserRole;

@SuppressWarnings("serial")
public class SysUserRoleCriteriable extends Criteriable<SysUserRole> {
	@On("$.role_id = #.role_id")
	private SysRoleCriteriable sysRoleCriteriable;
	@Override
	public String getTableName() {
		return "sys_user_role";
	}

	public SysRoleCriteriable getSysRoleCriteriable() {
		return sysRoleCriteriable;
	}

	public void setSysRoleCriteriable(SysRoleCriteriable sysRoleCriteriable) {
		this.sysRoleCriteriable = sysRoleCriteriable;
	}
}
