/*
 * Manages creatives, each tied to a plan and to one adid record, and reports on them. Creatives
 * are paged, or exported to Excel with their codes translated through the TP046 and TP016
 * dictionaries, after a start-before-end date check; a single import batch can also be exported by
 * its log id. A .xlsx upload has its adids checked across all rows before an import log is
 * written. Each row then inserts an Adid and a Creative linked to that adid and to the log.
 * Deletion refuses a creative whose adid is in use and removes the adid rows before the creative.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.AdidDao;
import com.braravik.base.dao.CreativeDao;
import com.braravik.base.dao.ExcelImportLogDao;
import com.braravik.base.dao.PlanDao;
import com.braravik.base.dao.impl.AdidDaoImpl;
import com.braravik.base.dao.impl.CreativeDaoImpl;
import com.braravik.base.dao.impl.ExcelImportLogDaoImpl;
import com.braravik.base.dao.impl.PlanDaoImpl;
import com.braravik.base.entity.Adid;
import com.braravik.base.entity.Creative;
import com.braravik.base.entity.ExcelImportLog;
import com.braravik.base.entity.Plan;
import com.braravik.base.exception.lms.PlanAndCreativeException;
import com.braravik.base.service.lms.CreativeService;
import com.braravik.base.util.ProduceExcelUtils;
import com.braravik.base.util.ReadExcelUtils;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.common.util.ToolUtils;
import com.braravik.framework.database.base.DBAccess;
import com.braravik.framework.database.base.DatabaseTools;
import com.braravik.framework.database.entity.ResultInfo;
import com.braravik.framework.net.http.entity.MultipartFile;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;

public class CreativeServiceImpl implements CreativeService {

	@Bean(thisClass = CreativeDaoImpl.class)
	private CreativeDao creativeDao;
	@Bean(thisClass = PlanDaoImpl.class)
	private PlanDao planDao;
	@Bean(thisClass = AdidDaoImpl.class)
	private AdidDao adidDao;
	@Bean(thisClass = ExcelImportLogDaoImpl.class)
	private ExcelImportLogDao excelImportLogDao;

	@Override
	public HSSFWorkbook CreateExcelByCreativeData(String headStr, String fileName, Map<String, Object> queryCondition)
			throws Exception {
		if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(headStr) || (null == queryCondition)) {
			throw new PlanAndCreativeException("系统参数有误!");
		}
		List<Map<String, Object>> creativeDatas = queryCreativeDatasByCondtion(queryCondition);
		HSSFWorkbook workbook = ProduceExcelUtils.producedExcel(fileName, headStr, creativeDatas);
		return workbook;
	}

	/**
	 * Validates the date range, then changes each row map in place into export values and returns
	 * the same list; a null result is returned as it is.
	 */
	private List<Map<String, Object>> queryCreativeDatasByCondtion(Map<String, Object> queryCondition)
			throws Exception {
		this.checkOutCondition(queryCondition);
		List<Map<String, Object>> results = creativeDao.queryCreativeDatasByCondtion(queryCondition);
		if ((null != results) && (results.size() > 0)) {
			for (int i = 0; i < results.size(); i++) {
				Map<String, Object> map = results.get(i);
				// A TP046 code is replaced by its value; both a code with no entry and a missing
				// code become an empty string. The cast expects the DAO to return the column as an
				// Integer.
				if (map.get("intention_big_type") != null) {
					Integer bigType = (Integer) map.get("intention_big_type");
					if (AppContext.findDdic("TP046", bigType) != null) {
						map.put("intention_big_type", AppContext.findDdic("TP046", bigType).getValue());
					} else {
						map.put("intention_big_type", "");
					}
				} else {
					map.put("intention_big_type", "");
				}
				// Unlike the big type, a missing origin_code shows as "其他", while a code with no
				// TP016 entry becomes an empty string.
				if (map.get("origin_code") != null) {
					Integer knowOrigin = (Integer) map.get("origin_code");
					if (AppContext.findDdic("TP016", knowOrigin) != null) {
						map.put("origin_code", AppContext.findDdic("TP016", knowOrigin).getValue());
					} else {
						map.put("origin_code", "");
					}
				} else {
					map.put("origin_code", "其他");
				}
				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				if (map.get("create_time") != null) {
					map.put("create_time", sdf.format(map.get("create_time")));
				} else {
					map.put("create_time", "");
				}
			}
		}
		return results;
	}

	/**
	 * Paged rows are returned as the DAO gives them, without the dictionary translation that the
	 * export applies.
	 */
	@Override
	public Map<String, Object> queryCreativeDataByPaging(Map<String, Object> queryCondition,
			PageResult<Map<String, Object>> pageResult) throws Exception {
		if (null == queryCondition) {
			throw new PlanAndCreativeException("系统参数有误!");
		}
		this.checkOutCondition(queryCondition);
		List<Map<String, Object>> results = creativeDao.queryCreativeDataByPaging(queryCondition,
				pageResult.getPageNo(), pageResult.getPageSize());
		int count = creativeDao.queryCountByCondtion(queryCondition);
		pageResult.setDataCount(count);
		pageResult.setContent(results);
		Map<String, Object> map = new HashMap<>();
		map.put("pageResult", pageResult);
		return map;
	}

	/**
	 * The check applies only when both dates are present; both are parsed as yyyy-MM-dd, so equal
	 * dates pass and a malformed date fails with the parser's exception.
	 */
	private void checkOutCondition(Map<String, Object> queryCondition) throws Exception {
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		if (StringUtils.isNotEmpty(queryCondition.get("startTime"))
				&& StringUtils.isNotEmpty(queryCondition.get("endTime"))) {
			Date startDate = sdf.parse((String) queryCondition.get("startTime"));
			Date endDate = sdf.parse((String) queryCondition.get("endTime"));
			if (startDate.getTime() > endDate.getTime()) {
				throw new PlanAndCreativeException("开始时间不能大于结束时间!");
			}
		}
	}

	@Override
	public void deleteCreative(Creative creative) throws Exception {
		if (null == creative || null == creative.getCreativeId() || null == creative.getCreativeId()) {
			throw new PlanAndCreativeException(2002, "创意");
		}
		// Any creative returned for this id means its adid is still in use, and in that case
		// nothing is deleted.
		List<Creative> creativeList = creativeDao.queryCreativeByAdidAndCreativeId(creative.getCreativeId());
		if (null != creativeList && creativeList.size() > 0) {
			throw new PlanAndCreativeException("adid已被使用");
		}
		// The creative's adid rows are removed first, then the creative itself.
		adidDao.deleteAdidByCreativeId(creative.getCreativeId());
		creativeDao.deleteCreativeById(creative);
	}

	@Override
	public void updateCreative(Creative creative) throws Exception {
		if (null == creative || null == creative.getCreativeId() || null == creative.getCreativeName()) {
			throw new PlanAndCreativeException(2002, "创意");
		}
		creative.setUpdateTime(new Date());
		creativeDao.update(creative);
	}

	@Override
	public Map<String, Object> addCreatesByExcel(MultipartFile file, Integer planId, Integer userId) throws Exception {
		String adidCount = null;
		// The suffix runs from the last dot to the end, so "ads.xlsx" gives ".xlsx"; with no dot
		// the index clamps to 0 and the whole name is compared. The comparison is case-sensitive.
		String fileNameSuffix = file.getOriginalFilename()
				.substring(Math.max(0, file.getOriginalFilename().lastIndexOf(".")), file.getOriginalFilename().length()).trim();
		if (!fileNameSuffix.equals(".xlsx")) {
			throw new PlanAndCreativeException(2005, null);
		}
		Map<String, Object> result = new HashMap<>();
		ExcelImportLog excelImportLog = new ExcelImportLog();
		excelImportLog.setImportType(1);
		excelImportLog.setStatus(1);
		excelImportLog.setCreateUserId(userId);
		excelImportLog.setExcelImportLogName("创意导入日志");
		System.out.println(file.getOriginalFilename());
		ReadExcelUtils reutils = new ReadExcelUtils(file.getInputStream());
		// Only these three columns are read: index 0 is the plan name, 1 the creative description
		// and 2 the adid number.
		String[] headerNames = { "计划名", "创意描述", "adid_no" };
		Plan plan = planDao.queryPlanbyId(planId);
		String planName = null;
		String creativeIds = "";
		// A missing plan only writes a description onto the log; each row is still matched to a
		// plan by the name in its own first column.
		if (plan == null || StringUtils.isEmpty(plan.getPlanName())) {
			excelImportLog.setStatus(1);
			excelImportLog.setDes("计划明未找到");
			new Exception("计划名未找到!");
		} else {
			planName = plan.getPlanName();
		}
		List<Object[]> excelDatas = reutils.readExcelByHeaderNames(headerNames);
		// A file with more than 20000 rows is rejected with code 2006, which reports the actual
		// size and the limit.
		if (null != excelDatas && excelDatas.size() > 20000) {
			throw new PlanAndCreativeException(2006, excelDatas.size() + "," + 20000);
		}
		// Every row's adid is checked before the log or any row is written, so an adid problem in
		// any row stops the import before anything is inserted.
		this.verifyAdid(excelDatas);
		if (null != excelDatas && excelDatas.size() > 0) {
			excelImportLog.setDes("导入创意数据共" + excelDatas.size() + "条");
			// The log is inserted only when there are rows; its id is stamped on every creative
			// and returned, so CreateExcelByLogId can export this batch later.
			int excelImportLogId = excelImportLogDao.insertEntityAndReturnId(excelImportLog);
			for (int i = 0; i < excelDatas.size(); i++) {
				Object[] intention = excelDatas.get(i);
				// Error messages count the header as sheet row 1, so index 0 is reported as row 2.
				int row = i + 2;
				if (null != intention) {
					Creative creative = new Creative();
					creative.setCreateUserId(userId);
					creative.setExcelImportLogId(excelImportLogId);
					// Each row finds its own plan by the name in column 0; an unknown name raises
					// 2007 with "row,name", and an empty description raises 2013.
					Plan plantemp = planDao.queryPlansByName(intention[0].toString());
					if (plantemp == null) {
						throw new PlanAndCreativeException(2007, row + "," + intention[0].toString());
					}
					if (StringUtils.isEmpty(intention[1])) {
						throw new PlanAndCreativeException(2013, row + "");
					}
					creative.setCreativeName(intention[1].toString());
					creative.setPlanId(plantemp.getPlanId());
					creative.setPlanName(plantemp.getPlanName());
					Adid adid = new Adid();
					adid.setAdidNo(intention[2].toString());
					adid.setAdidType(plantemp.getOriginCode());
					adid.setStatus(1);
					// The adid is inserted first so that its generated id can be stored on the
					// creative; its type comes from the plan's origin code.
					int adidId = adidDao.insertEntityAndReturnId(adid);
					creative.setAdidId(adidId);
					creativeDao.insertEntityAndReturnId(creative);
				}
			}
			result.put("successData", "上传成功");
			result.put("excelImportLogId", excelImportLogId);
		} else {
			// An empty sheet returns a message instead of throwing, and the result then holds no
			// log id.
			result.put("successData", "数据读取有误！");
		}
		return result;
	}

	/**
	 * Checks each row in order: the adid must be present (2010), pass ToolUtils.verifyAdid (2009),
	 * not repeat an earlier row (2011) and not already exist in the database (2012). The first
	 * failure stops the scan; if indexes 0 and 3 hold the same adid, it fails at index 3 with code
	 * 2011.
	 */
	private void verifyAdid(List excelDatas) throws Exception {
		if (excelDatas != null) {
			Map adidMap = new HashMap();
			Adid adid = null;
			for (int i = 0; i < excelDatas.size(); i++) {
				int row = i + 2;
				Object[] intention = (Object[]) excelDatas.get(i);
				if (StringUtils.isEmpty(intention[2])) {
					throw new PlanAndCreativeException(2010, row + "" );
				}
				String adidno = intention[2].toString();
				if(!ToolUtils.verifyAdid(adidno)){
					throw new PlanAndCreativeException(2009,row+","+adidno);
				}
				if (adidMap.size() > 0 && adidMap.containsKey(adidno)) {
					throw new PlanAndCreativeException(2011, adidno);
				} else {
					adidMap.put(adidno, adidno);
				}
				adid = adidDao.findAdidByAdidNo(adidno);
				if(null != adid){
					throw new PlanAndCreativeException(2012, adidno);
				}
			}
		}
	}

	/**
	 * Runs a nextval query on adid_count and returns the first column of the first row as a
	 * string.
	 */
	@Override
	public String findMaxAdidCount() throws Exception {
		DBAccess dbAccess = DatabaseTools.getDBAccess();
		ResultInfo resultInfo = dbAccess.executeQuery("select nextval(adid_count)");
		Object[] objects = resultInfo.getData(0);
		return String.valueOf(objects[0]);
	}

	@Override
	public HSSFWorkbook CreateExcelByLogId(String headStr, String fileName, Map<String, Object> queryCondition)
			throws Exception {
		if (StringUtils.isEmpty(fileName) || StringUtils.isEmpty(headStr) || (null == queryCondition)) {
			throw new PlanAndCreativeException("系统参数有误!");
		}
		List<Map<String, Object>> creativeDatas = queryCreativeDatasByLogId(queryCondition);
		HSSFWorkbook workbook = ProduceExcelUtils.producedExcel(fileName, headStr, creativeDatas);
		return workbook;
	}

	/**
	 * Expects excelImportLogId in the condition as an Integer; the rows get the same dictionary
	 * and date translation as the condition-based export.
	 */
	private List<Map<String, Object>> queryCreativeDatasByLogId(Map<String, Object> queryCondition) throws Exception {
		List<Map<String, Object>> results = creativeDao
				.queryCreativeDatasByLogId((Integer) queryCondition.get("excelImportLogId"));
		if ((null != results) && (results.size() > 0)) {
			for (int i = 0; i < results.size(); i++) {
				Map<String, Object> map = results.get(i);
				if (map.get("intention_big_type") != null) {
					Integer bigType = (Integer) map.get("intention_big_type");
					if (AppContext.findDdic("TP046", bigType) != null) {
						map.put("intention_big_type", AppContext.findDdic("TP046", bigType).getValue());
					} else {
						map.put("intention_big_type", "");
					}
				} else {
					map.put("intention_big_type", "");
				}

				if (map.get("origin_code") != null) {
					Integer knowOrigin = (Integer) map.get("origin_code");
					if (AppContext.findDdic("TP016", knowOrigin) != null) {
						map.put("origin_code", AppContext.findDdic("TP016", knowOrigin).getValue());
					} else {
						map.put("origin_code", "");
					}
				} else {
					map.put("origin_code", "其他");
				}

				SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
				if (map.get("create_time") != null) {
					map.put("create_time", sdf.format(map.get("create_time")));
				} else {
					map.put("create_time", "");
				}
			}
		}
		return results;
	}
}
