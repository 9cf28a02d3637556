/*
 * Declares two purchase operations, one priced by total price and lesson count, the other by
 * score, class type, lessons and subject.
 */
package com.braravik.base.service.hls;

import com.braravik.framework.net.transport.ResponseBody;

public interface BuyCurrPlanService {

	ResponseBody consumePackageType(int studentId, double totalPrice,
			int classType, int totalLesson) throws Exception;

	ResponseBody consumeChargingType(int score, int classType, int totalLesson, int subjectId) throws Exception;

}
