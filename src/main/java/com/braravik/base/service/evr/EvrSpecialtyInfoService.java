package com.braravik.base.service.evr;

/**
 * @Description evr专业信息Service层
 *
 */
public interface EvrSpecialtyInfoService {

}
