/*
 * Holds shared numeric codes and a local temp directory path for business code. IMAGE_DIR is read
 * from java.io.tmpdir once, when the class loads, and ends with the platform separator so a file
 * name can be appended directly.
 */
package com.braravik.base.util;

import java.io.File;

/**
 * 业务常量
 */
public class Constants {

	/**
	 * Plain -1, 0 and 1, named for reuse.
	 */
	public static final int NUM_NAG_ONE = -1;

	public static final int NUM_ZERO = 0;

	public static final int NUM_ONE = 1;

	/** 升学顾问的科目id（诊断试卷subject_id）；Integer，以便与查询得到的Object比较 */
	public static final Integer TENDENCY_SUBJECT_ID = 100;

	/** 特色课程的课程大类（curriculum_plans.big_type_id） */
	public static final int SPECIAL_COURSE = 4;

	/** 意向状态（字典ST045）：重新分配课程顾问 */
	public static final int INTENTION_STATUS_REALLOCATE_ADVISER = 8;

	/** 意向状态（字典ST045）：重新分配助教 */
	public static final int INTENTION_STATUS_REALLOCATE_TEACHER = 9;

	/** 意向状态（字典ST045）：分配给客服 */
	public static final int INTENTION_STATUS_ASSIGN_CUSTOMER_SERVICE = 10;

	/** 上传的word、图片压缩包在本地暂存的目录 */
	public static final String IMAGE_DIR = System.getProperty("java.io.tmpdir") + File.separator;
}
