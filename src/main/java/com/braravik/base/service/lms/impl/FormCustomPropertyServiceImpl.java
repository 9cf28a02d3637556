/*
 * Holds a FormCustomPropertyDao that the framework's @Bean annotation ties to
 * FormCustomPropertyDaoImpl, and declares no methods of its own.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.FormCustomPropertyDao;
import com.braravik.base.dao.impl.FormCustomPropertyDaoImpl;
import com.braravik.base.service.lms.FormCustomPropertyService;
import com.braravik.framework.beans.Bean;

public class FormCustomPropertyServiceImpl implements
FormCustomPropertyService {

	@Bean(thisClass = FormCustomPropertyDaoImpl.class)
	private FormCustomPropertyDao formCustomPropertyDao;

}
