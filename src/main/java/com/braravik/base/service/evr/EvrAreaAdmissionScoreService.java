package com.braravik.base.service.evr;

/**
 * @Title: evr模块-院校地区线service层
 *
 */
public interface EvrAreaAdmissionScoreService {

}
