/*
 * Declares no members of its own; everything comes from AbstractDao for SysConstants.
 */
package com.braravik.base.dao;

import com.braravik.base.entity.SysConstants;

public interface SysConstantsDao extends AbstractDao<SysConstants> {




}
