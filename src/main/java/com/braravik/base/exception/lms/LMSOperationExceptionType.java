/*
 * Holds the int codes that the LMS exception classes compare against to pick a message template.
 * The groups are 1 to 4 for Excel checks, 1001 to 1012 for bulk-upload fields, 2001 to 2013 for
 * basic operations, and 10000 for a caller-supplied message.
 */
package com.braravik.base.exception.lms;

final public class LMSOperationExceptionType {
	
	/**
	 * Each exception class shown here returns userMsg unchanged for this code.
	 */
	public static final int UserDefined					= 10000;	//自定义错误信息

	public final static  int KnowledgeUnMatch =  1;					// excel表格验证：列名 %1$s不存在
	public final static  int UnKnownApplyOccasion =2;				// excel表格验证：%1$s验证出错，不符合数据标准
	public final static  int TypeError =3;							// excel表格验证：第%1$s行数据为空
	public final static  int OptionsError =4;
	/**
	 * These three reuse 1, 2 and 3, so they equal KnowledgeUnMatch, UnKnownApplyOccasion and
	 * TypeError. They cannot appear beside those as case labels in one switch.
	 */
	public final static  int HeaderEmpty =1;
	public final static  int DataTypeError =2;
	public final static  int RowEmpty =3;
	
	/***************** 批量上传信息导入异常 ******************/
	public static final int NAME_IS_NULL	 				= 1001;	// 姓名为空
	public static final int PHONE_IS_NULL	 				= 1002;	// 手机号码为空
	public static final int PHONE_FORMAT_IS_WORNG	 		= 1003;	// 手机格式有误
	public static final int PHONE_OWNERSHIP_IS_NULL 		= 1004;	// 手机归属人为空
	public static final int FORM_SOURCES_IS_NULL			= 1005;	// 来源表单为空
	public static final int SOURCE_IS_NULL	 				= 1006;	// 渠道来源为空
	public static final int COIL_INTO_IS_NULL 				= 1007;	// 进线为空
	public static final int INTENTION_BIG_TYPE_IS_NULL 		= 1008;	// 意向课程类别为空
	public static final int EMAIL_IS_TOO_LONG 				= 1009;	// 邮箱长度不能超过45
    public static final int EMAIL_FORMAT_IS_WORNG           = 1010; // 邮箱格式有误 
    public static final int EXAM_YEAR_FORMAT_IS_WORNG       = 1011; // 高考年份格式有误
    public static final int QQ_FORMAT_IS_WORNG              = 1012; // QQ格式有误
    
    /***************** 基本项目操作异常 ******************/
    public static final int ENTITY_AND_ID_IS_NULL					= 2001; //实体，id不能为空
    public static final int ENTITY_AND_PARAM_IS_NULL				= 2002; //实体，参数不能为空
    public static final int ENTITY_IS_EXIST							= 2003; // 重复
    public static final int ENNTIY_FK_IS_EXIST						= 2004; // 已被使用，不能删除
    /**
     * FILE_NAME_IS_NOT_XLSX, PLAN_NAME_IS_NOT_XLSX and the ADID and PLANNAME codes have no case in
     * the exception classes shown. FormCustomException and BulkDataUploadException render them as
     * the fixed internal-error text, and ActivityAndActivityTypeException as bare userMsg.
     */
    public static final int FILE_NAME_IS_NOT_XLSX					= 2005; // 文件名不是.xlsx
    /**
     * FormCustomException splits userMsg for this code on a comma into the current and limit row
     * counts.
     */
    public static final int COUNT_FILL_OUT							= 2006; // 行数超过指定行数
    public static final int PLAN_NAME_IS_NOT_XLSX					= 2007; // 计划文件名不是.xlsx
    public static final int PARAM_IS_NULL							= 2008; // 参数为空
    public static final int ADID_VERIFY_FALSE                       = 2009; // ADID验证失败
    public static final int ADID_IS_NULL                            = 2010; // ADID空值
    public static final int ADID_EXCEL_IS_EXIST                     = 2011; // ADID在传入excel中重复
    public static final int ADID_DATABASE_IS_EXIST                  = 2012; // ADID在数据库中重复
    public static final int PLANNAME_IS_NULL                        = 2013; // planName为空
}
