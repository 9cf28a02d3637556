package com.braravik.base.service.hls;

/**
 * The insert methods return a boxed Integer. insertStudentIntentionAndCommunicationRecord takes
 * intentgrade as a nullable Integer, but insertStudentIntention needs an int, so passing it on
 * needs a null check. insertCommunicationRecordForRegist takes communid where
 * insertCommunicationRecord takes intentionID.
 */
public interface SendCommunicationRecordService {

	/**
	 * 新增学员意向
	 * @param userid
	 * @param phone
	 * @param email
	 * @param intentgrade
	 * @param comment
	 * @return
	 * @throws Exception
	 */
	Integer insertStudentIntention(int userid,String phone,String email,int intentgrade,String comment)throws Exception;

	/**
	 * 新增沟通记录
	 * @param userid
	 * @param phone
	 * @param email
	 * @param intentionID
	 * @param commType
	 * @param systemFlag
	 * @param abortFlag
	 * @return
	 * @throws Exception
	 */
	Integer insertCommunicationRecord(int userid,String phone,String email,int intentionID,int commType,int systemFlag,int abortFlag)throws Exception;

	/**
	 * 企业微信调接口 注册插入沟通记录
	 * @param userid
	 * @param phone
	 * @param email
	 * @param communid
	 * @param commType
	 * @param systemFlag
	 * @param abortFlag
	 * @return
	 * @throws Exception
	 */
    Integer insertCommunicationRecordForRegist(int userid, String phone,
                                               String email, int communid, int commType, int systemFlag, int abortFlag)throws Exception;
	/**
	 * 供其他系统使用的接口
	 * @param phone
	 * @param email
	 * @param intentgrade
	 * @return
	 * @throws Exception
	 */
	boolean insertStudentIntentionAndCommunicationRecord(String phone, String email, Integer intentgrade) throws Exception;

}
