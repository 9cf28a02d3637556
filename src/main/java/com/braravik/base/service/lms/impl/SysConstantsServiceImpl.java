/*
 * Service implementation for system constants that holds only an injected SysConstantsDao and
 * defines no methods of its own.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.SysConstantsDao;
import com.braravik.base.dao.impl.SysConstantsDaoImpl;
import com.braravik.base.service.lms.SysConstantsService;
import com.braravik.framework.beans.Bean;

/**
 * 常量操作类型Service
 * 
 */
public class SysConstantsServiceImpl implements
		SysConstantsService {

	@Bean(thisClass = SysConstantsDaoImpl.class)
	private SysConstantsDao sysConstantsDao;

}
