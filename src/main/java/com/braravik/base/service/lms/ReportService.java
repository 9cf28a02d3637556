package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Adid;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;

import java.util.List;
import java.util.Map;

/**
 * updateQudaoInfo returns Object because it returns a message string, not a row count like the
 * other write methods.
 */
public interface ReportService {
	/**
	 * 渠道列表查询
	 * @param page 分页实体
	 * @param state 渠道状态：总状态/已启用/已停用/已删除
	 * @return 渠道数据列表
	 * @throws Exception
	 */
	PageResult<Adid> queryQudaoInfoList(PageResult<Adid> page, Integer state) throws Exception;
	/**
	 * 新增渠道信息
	 * @param adid 渠道信息
	 * @return 影响行数
	 * @throws Exception
	 */
	int insertQudaoInfo(Adid adid) throws Exception;
	/**
	 * 修改渠道信息
	 * @param adid 渠道信息
	 * @return 是否成功，是返回"success",否返回"渠道编号重复"/"渠道名称重复" 
	 * @throws Exception
	 */
	Object updateQudaoInfo(Adid adid) throws Exception;
	/**
	 * 删除渠道信息
	 * @param adid 渠道信息
	 * @return 影响行数
	 * @throws Exception
	 */
	int deleteQudaoInfo(Adid adid) throws Exception;
	/**
	 * 虚拟删除渠道信息
	 * @param adid 渠道信息
	 * @return 影响行数
	 * @throws Exception
	 */
	int virtualDeleteQudaoInfo(Adid adid) throws Exception;
	/**
	 * 渠道综合数据列表
	 * @param startDate 开始时间
	 * @param endDate 结束时间
	 * @param channelIds 渠道id数组
	 * @return 渠道综合数据列表
	 * @throws Exception
	 */
	List<Map<String, Object>> getReportInfoFromQuDao(String startDate, String endDate, String channelIds) throws Exception;
	
	/*修改渠道领课数、咨询、预约数据*/
	void insertChannelReport()throws Exception;
	
	/*查询测试数据*/
	public List<Map<String, Object>> getCharacterTestReport(String startDate,String endDate)throws Exception;
	
	/**
	 * 课程预约数据列表
	 * @param startDate 开始时间
	 * @param endDate 结束时间
	 * @param channelIds 课程id数组
	 * @return 课程预约数据列表
	 * @throws Exception
	 */
	List<Map<String, Object>> getReportInfoFromCourse(String startDate, String endDate, String channelIds) throws Exception;
	
	/**
	 * Unlike the report queries above, this takes no date range; coursesId is its only filter.
	 */
	public List<Object[]> exportCoursesExcel(String coursesId) throws Exception;
	
	/**
	 * Silences raw-type warnings for this declaration only. Other raw ResponseBody returns in this
	 * interface carry no such annotation.
	 */
	@SuppressWarnings("rawtypes")
	public ResponseBody adidUploading(MultipartFile file) throws Exception;
	
}
