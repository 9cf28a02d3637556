package com.braravik.base.service.evr;

/**
 * @Description evr专业-考核表Service层 
 *
 */

public interface EvrCheckSpecialtyService {

}
