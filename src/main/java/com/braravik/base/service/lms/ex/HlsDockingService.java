package com.braravik.base.service.lms.ex;

public interface HlsDockingService {
    /**
     * 调用HLS积分扣除接口进行积分扣除
     * @param integralStuId
     * @param lessonId
     * @param paidIntergral
     */
    boolean lessonPay(int integralStuId,int lessonId,double paidIntergral) throws Exception;

    /**
     * Takes no input and returns nothing; its outcome shows only through side effects or an
     * exception.
     */
    void lessonPayExcute() throws Exception;
}
