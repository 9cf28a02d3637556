/*
 * Declares one job method that takes no arguments and returns nothing.
 */
package com.braravik.base.service.lms.ex;

public interface JobExcuteService {

    void AssistantReject() throws Exception;

}
