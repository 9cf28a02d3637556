/*
 * Declares two score operations; both take a BachelorScore and return an untyped Object.
 */
package com.braravik.base.service.lms.ex;

import com.braravik.base.entity.BachelorScore;

public interface ExamManagerService {

    Object addOrUpdateScore(BachelorScore bachelorScore) throws Exception;

    Object queryScore(BachelorScore bachelorScore) throws Exception;
}
