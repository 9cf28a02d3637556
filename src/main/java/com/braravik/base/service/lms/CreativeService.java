package com.braravik.base.service.lms;

import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Creative;
import com.braravik.framework.net.http.entity.MultipartFile;

import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/**
 * 
 * @interfaceName: CreativeService
 * @Description: (创意数据统计业务接口)
 *
 */
public interface CreativeService {

	/**
	 * @param endDate 
	 * @param startDate 
	 * @interfaceName: CreativeService
	 * @Description: (创意数据统计，根据ADID生成Excel表格)
	 * @param condition
	 * @return
	 * @throws Exception
	 * @return: HSSFWorkbook
	 *
	 */
	HSSFWorkbook CreateExcelByCreativeData(String startDate, String endDate, Map<String, Object> condition)throws Exception;

	/**
	 * 
	 * @interfaceName: CreativeService
	 * @Description: (创意数据统计，根据Id查询)
	 * @param condition 用户查询的条件，全局公用
	 * @param page 分页参数
	 * @return
	 * @throws Exception
	 *
	 */
	Map<String, Object> queryCreativeDataByPaging(Map<String, Object> condition, PageResult<Map<String,Object>> page)throws Exception;

	/**
	 * 
	 * @interfaceName: CreativeService
	 * @Description: (创意数据统计，根据Id删除)
	 * @param creative
	 * @throws Exception
	 *
	 */
	void deleteCreative(Creative creative)throws Exception;

	/**
	 * 
	 * @interfaceName: CreativeService
	 * @Description: (创意数据统计，根据Id修改，修改自己查询到的Creative，所以对象不是空)
	 * @param creative
	 * @throws Exception
	 *
	 */
	void updateCreative(Creative creative)throws Exception;

	/**
	 * @interfaceName: CreativeService
	 * @Description: (查询ADID表中最大的CreativeId值)
	 * @return
	 * @throws Exception
	 *
	 */
	String findMaxAdidCount()throws Exception;

	/**
	 * @interfaceName: CreativeService
	 * @Description: (创意数据统计，导入创意Excel表的所有内容)
	 * @param file
	 * @param rowNum
	 * @param num
	 * @return
	 * @throws Exception
	 *
	 */
	Map<String, Object> addCreatesByExcel(MultipartFile file, Integer rowNum, Integer num)throws Exception;

	/**
	 * @interfaceName: CreativeService
	 * @Description: (根据LogId生成Excel表格的信息)
	 * @param startDate 
	 * @param endDate
	 * @param condition
	 * @throws Exception
	 * @return: HSSFWorkbook
	 *
	 */
	HSSFWorkbook CreateExcelByLogId(String startDate, String endDate, Map<String, Object> condition)throws Exception;

}
