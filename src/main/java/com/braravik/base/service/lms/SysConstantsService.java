/*
 * Declares a service interface that has no methods.
 */
package com.braravik.base.service.lms;

public interface SysConstantsService {

}
