/*
 * Criteria for the sys_role table with no extra conditions, used as a join target from
 * SysUserRoleCriteriable.
 */
package com.braravik.base.criteriable;

import com.braravik.base.entity.SysRole;

@SuppressWarnings("serial")
public class SysRoleCriteriable extends Criteriable<SysRole> {
	@Override
	public String getTableName() {
		return "sys_role";
	}
}
