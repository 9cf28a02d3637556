/*
 * Manages channel records in the adid table and builds the reports that draw on them. Adding,
 * editing, hard or soft deleting, paging and spreadsheet import of adid rows go through publicDao.
 * A daily job copies per-day, per-channel figures from reportDao into channel_report. Summary
 * queries then read channel_report back, and other queries pivot test scores by student or export
 * course rows. The only state shared between methods is the two injected DAOs, so each call stands
 * alone.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.bean.PageResult;
import com.braravik.base.cache.AppContext;
import com.braravik.base.dao.PublicDao;
import com.braravik.base.dao.ReportDao;
import com.braravik.base.dao.impl.PublicDaoImpl;
import com.braravik.base.dao.impl.ReportDaoImpl;
import com.braravik.base.entity.Adid;
import com.braravik.base.entity.DDIC;
import com.braravik.base.service.lms.ReportService;
import com.braravik.base.util.Constants;
import com.braravik.base.util.ReadExcel;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.net.http.entity.MultipartFile;
import com.braravik.framework.net.transport.ResponseBody;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReportServiceImpl implements ReportService {

	@Bean(thisClass = PublicDaoImpl.class)
	private PublicDao publicDao;

    /**
     * Only insertChannelReport uses this DAO, to read the daily per-channel figures it copies into
     * channel_report.
     */
    @Bean(thisClass = ReportDaoImpl.class)
    private ReportDao reportDao;

    /**
     * @Description: 插入渠道信息
     * @param  Adid
     * @return  int
     * @throws Exception 
     * @see com.braravik.base.service.lms.ReportService#insertQudaoInfo(com.braravik.base.entity.Adid)
     */
	@Override
	public int insertQudaoInfo(Adid adid) throws Exception {
		// Hands back the DAO's insertEntity result unchanged, with no duplicate check on adid_no,
		// unlike updateQudaoInfo.
		return publicDao.insertEntity(adid);
	}
	
    /**
     * @Description: 更新渠道信息
     * @param  Adid
     * @return  Object
     * @throws Exception 
     * @see com.braravik.base.service.lms.ReportService#updateQudaoInfo(com.braravik.base.entity.Adid)
     */
	@Override
	public Object updateQudaoInfo(Adid adid) throws Exception {
		// Looks for another active row (status 1) with the same adid_no. Excluding the row's own
		// adid_id lets a record be saved again with its current number.
		String sql = " select * from adid where adid_no = ? and adid_id <> ?  and status = 1 ";
		Object obj=publicDao.getSingleValue(sql, new Object[] {adid.getAdidNo(),adid.getAdidId()});
		 // Any hit means the number is taken, so code 0 is returned and no update is run.
		 if(obj!=null){
			 return ResponseBody.createBody(0, "渠道ID不能重复！");
		 }
		 // The update is keyed only by adid_id, so every field of the passed entity is written to
		 // that one row.
		 Map<String, Object> condition = new HashMap<String, Object>(1);
		 condition.put("adid_id", adid.getAdidId());
		 // Zero affected rows, for example an adid_id that does not exist, gives the failure body
		 // rather than an exception.
		 if(publicDao.updateEntity(adid, condition)>0){
			 return ResponseBody.createBody(1, "更新成功");
		 }else{
			 return ResponseBody.createBody(0, "更新失败");
		 } 
	}
	
    /**
     * @Description: 物理删除渠道信息
     * @param  Adid
     * @return  int
     * @throws Exception 
     * @see com.braravik.base.service.lms.ReportService#deleteQudaoInfo(com.braravik.base.entity.Adid)
     */
	@Override
	public int deleteQudaoInfo(Adid adid) throws Exception {
		 // Physical delete by adid_id. Returns the affected row count, so 0 means no such id.
		 StringBuffer sql = new StringBuffer();
		 sql.append("  delete from  adid where  ");
		 sql.append("  adid_Id = ? ");
		 Object[] params = new Object[] { adid.getAdidId() };
		 return publicDao.executeUpdate(sql.toString(), params);
	}

    /**
     * @Description: 分页查询渠道信息
     * @param  PageResult
     * @param  Integer
     * @return  PageResult
     * @throws Exception 
     * @see com.braravik.base.service.lms.ReportService#queryQudaoInfoList(com.braravik.base.bean.PageResult, java.lang.Integer)
     */
	@Override
	public PageResult<Adid> queryQudaoInfoList(PageResult<Adid> pageResult,Integer adidType) throws Exception {
		 StringBuffer sql = new StringBuffer();
		 sql.append(" select * from adid where status = 1 ");

		 // adidType is an Integer, so the appended text is only digits or a minus sign. Null
		 // leaves every active type in the result.
		 if(adidType!=null){
			 sql.append(" and adid_type = "+adidType);
		 }
		 /**获取分页总条数**/
		 int dataCount=publicDao.getCount(sql.toString());
		 /**获取分页数据**/
		 List<Adid> content=publicDao.getPageList(sql.toString(), pageResult, null, Adid.class);
		 // The caller's pageResult is filled in place and the same object is returned.
		 pageResult.setContent(content);
		 pageResult.setDataCount(dataCount);
		return pageResult;
	}
	
	 /**
     * @Description: 获取比较详细的渠道列表报表
     * @param  String
     * @param  String
     * @param  String
     * @return  List<Map<String,Object>>
     * @throws Exception 
     * @see com.braravik.base.service.lms.ReportService#getReportInfoFromQuDao(java.lang.String, java.lang.String, java.lang.String)
     */
	@Override
	public List<Map<String, Object>> getReportInfoFromQuDao(String startTime, String endTime, String quDao) throws Exception {
		StringBuffer sql = new StringBuffer();
		sql.append(" select cr.create_time creatTime,ad.adid_no,sum(cr.new_regist_num) newRegistNum,");
		sql.append(" sum(cr.orders_from_regist) ordersFromRegist, ");
		sql.append(" sum(cr.new_consult_num) newConsultNum,sum(cr.orders_from_consult) ordersFromConsult, ");
		// The subquery keeps one row per adid_type with the largest adid_no. channel_report.ad_id
		// is joined to adid_type, not to adid_id.
		sql.append(" sum(cr.total_money) totalMoney from channel_report cr join (select adid_type, max(adid_no) adid_no from adid group by adid_type) ad");
		// The where 1=1 lets each optional filter below start with "and".
		sql.append(" on cr.ad_id=ad.adid_type where 1=1 ");
		List<Object> list = new ArrayList<Object>();
		// Each placeholder is appended together with its value, so the order of the params list
		// always matches the order of the ? marks.
		if(!StringUtils.isEmpty(quDao)){
			sql.append(" and ad.adid_type=? ");
			list.add(quDao);
		}
		if(!StringUtils.isEmpty(startTime)){
			sql.append(" and cr.create_time>=date(?) ");
	    	// The start day gets " 00:00:00" and the end day " 23:59:59", so a day string d
	    	// becomes "d 00:00:00" and "d 23:59:59".
	    	list.add(startTime+" 00:00:00");
		}
		if(!StringUtils.isEmpty(endTime)){
			sql.append(" and cr.create_time<=date(?) ");
	    	list.add(endTime+" 23:59:59");
		}
		// Grouping by adid_type sums all matching days into one row per channel type.
		sql.append(" group by ad.adid_type ");
        Object[] params = list.toArray();
        List<Map<String,Object>> reportMaps = publicDao.getMaps(sql.toString(), params);
	    
	    return reportMaps;
	}
	
    /**
     * @Description: 逻辑删除渠道信息
     * @param  Adid
     * @return  int
     * @throws Exception 
     * @see com.braravik.base.service.lms.ReportService#virtualDeleteQudaoInfo(com.braravik.base.entity.Adid)
     */
	@Override
	public int virtualDeleteQudaoInfo(Adid adid) throws Exception {
        // Soft delete sets status to Constants.NUM_ZERO and writes the entity by adid_id. Queries
        // here that filter on status = 1 then skip the row, including the duplicate check in
        // updateQudaoInfo.
        adid.setStatus(Constants.NUM_ZERO);
        Map<String, Object> condition = new HashMap<String, Object>(1);
        condition.put("adid_id", adid.getAdidId());
        return publicDao.updateEntity(adid, condition);
	}

	/**
	 * Runs five passes, one per metric, and each upserts into channel_report keyed by create_time
	 * and ad_id while writing only its own column. The first pass to meet a given date and channel
	 * inserts the row, and later passes update it. Rerunning overwrites each column with the fresh
	 * totals instead of adding to them. Every map must hold num as Long (Double for money), dates
	 * as String and regChannel as Integer, or the casts throw ClassCastException and stop the run
	 * partway.
	 */
	@Override
	public void insertChannelReport() throws Exception {
        //查询新增报名数
        List<Map<String, Object>> newRegistNums = reportDao.getNewRegistNumByDay();
        for (Map<String, Object> newRegistMap : newRegistNums) {
            Long newRegistNum = (Long) newRegistMap.get("num");
            String date = (String) newRegistMap.get("dates");
            Integer regChannel = (Integer) newRegistMap.get("regChannel");
            // A null id means no row exists yet for this day and channel, so the else branch
            // inserts one.
            Integer channelReportId = reportDao.getChannelReportIdByDateAndAdid(date,regChannel);
            if (channelReportId != null) {//若渠道统计表中已有该天该渠道的记录，则更新报名数
                StringBuffer sql2 = new StringBuffer();
                // The update branch sets only the count; last_update_time is written only when a
                // row is inserted.
                sql2.append(" update channel_report set new_regist_num=? where create_time=? and ad_id=? ");
                Object[] params2 = new Object[] { newRegistNum, date, regChannel };
                publicDao.executeUpdate(sql2.toString(), params2);
            } else {//否则新增该天报名数到渠道统计表中
                StringBuffer sql3 = new StringBuffer();
                sql3.append(" insert into channel_report (ad_id,new_regist_num,create_time,last_update_time) ");
                sql3.append(" values(?,?,?,?) ");
                // The new row leaves the other metric columns unset, and later passes fill them by
                // update.
                Object[] params3 = new Object[] { regChannel, newRegistNum, date, new Date() };
                publicDao.execute(sql3.toString(), params3);
            }
        }
        //查询新增咨询数
        List<Map<String, Object>> newConsultNums = reportDao.getnewConsultNumByDay();
        for (Map<String, Object> newConsultNumMap : newConsultNums) {
            Long newConsultNum = (Long) newConsultNumMap.get("num");
            String date = (String) newConsultNumMap.get("dates");
            Integer regChannel = (Integer) newConsultNumMap.get("regChannel");
            Integer channelReportId = reportDao.getChannelReportIdByDateAndAdid(date,regChannel);
            if (channelReportId != null) {//若渠道统计表中已有该天该渠道的记录，则更新咨询数
                StringBuffer sql2 = new StringBuffer();
                sql2.append(" update channel_report set new_consult_num=? where create_time=? and ad_id=? ");
                Object[] params2 = new Object[] { newConsultNum, date, regChannel };
                publicDao.executeUpdate(sql2.toString(), params2);
            } else {//否则新增该天咨询数到渠道统计表中
                StringBuffer sql3 = new StringBuffer();
                sql3.append(" insert into channel_report (ad_id,new_consult_num,create_time,last_update_time) ");
                sql3.append(" values(?,?,?,?) ");
                Object[] params3 = new Object[] { regChannel, newConsultNum, date, new Date() };
                publicDao.execute(sql3.toString(), params3);
            }
        }
        //查询报读数(注册来源)
        List<Map<String, Object>> ordersFromRegist = reportDao.getOrdersFromRegistByDay();
        for (Map<String, Object> ordersFromRegistMap : ordersFromRegist) {
            Long ordersFromRegistNum = (Long) ordersFromRegistMap.get("num");
            String date = (String) ordersFromRegistMap.get("dates");
            Integer regChannel = (Integer) ordersFromRegistMap.get("regChannel");
            Integer channelReportId = reportDao.getChannelReportIdByDateAndAdid(date,regChannel);
            if (channelReportId != null) {//若渠道统计表中已有该天该渠道的记录，则更新报读数
                StringBuffer sql2 = new StringBuffer();
                sql2.append(" update channel_report set orders_from_regist=? where create_time=? and ad_id=? ");
                Object[] params2 = new Object[] { ordersFromRegistNum, date, regChannel };
                publicDao.executeUpdate(sql2.toString(), params2);
            } else {//否则新增该天报读数到渠道统计表中
                StringBuffer sql3 = new StringBuffer();
                sql3.append(" insert into channel_report (ad_id,orders_from_regist,create_time,last_update_time) ");
                sql3.append(" values(?,?,?,?) ");
                Object[] params3 = new Object[] { regChannel, ordersFromRegistNum, date, new Date() };
                publicDao.execute(sql3.toString(), params3);
            }
        }
        //查询报读数(咨询来源)
        List<Map<String, Object>> ordersFromConsult = reportDao.getOrdersFromConsultByDay();
        for (Map<String, Object> ordersFromConsultMap : ordersFromConsult) {
            Long ordersFromConsultNum = (Long) ordersFromConsultMap.get("num");
            String date = (String) ordersFromConsultMap.get("dates");
            Integer regChannel = (Integer) ordersFromConsultMap.get("regChannel");
            Integer channelReportId = reportDao.getChannelReportIdByDateAndAdid(date,regChannel);
            if (channelReportId != null) {//若渠道统计表中已有该天该渠道的记录，则更新报读数
                StringBuffer sql2 = new StringBuffer();
                sql2.append(" update channel_report set orders_from_consult=? where create_time=? and ad_id=? ");
                Object[] params2 = new Object[] { ordersFromConsultNum, date, regChannel };
                publicDao.executeUpdate(sql2.toString(), params2);
            } else {//否则新增该天报读数到渠道统计表中
                StringBuffer sql3 = new StringBuffer();
                sql3.append(" insert into channel_report (ad_id,orders_from_consult,create_time,last_update_time) ");
                sql3.append(" values(?,?,?,?) ");
                Object[] params3 = new Object[] { regChannel, ordersFromConsultNum, date, new Date() };
                publicDao.execute(sql3.toString(), params3);
            }
        }
        //查询总金额
        List<Map<String, Object>> totalMoney = reportDao.getTotalMoneyByDay();
        for (Map<String, Object> totalMoneyMap : totalMoney) {
            // The money figure is cast to Double, unlike the Long counts in the other passes.
            Double totalMoneyNum = (Double) totalMoneyMap.get("num");
            String date = (String) totalMoneyMap.get("dates");
            Integer regChannel = (Integer) totalMoneyMap.get("regChannel");
            Integer channelReportId = reportDao.getChannelReportIdByDateAndAdid(date,regChannel);
            if (channelReportId != null) {//若渠道统计表中已有该天该渠道的记录，则更新总金额
                StringBuffer sql2 = new StringBuffer();
                sql2.append(" update channel_report set total_money=? where create_time=? and ad_id=? ");
                Object[] params2 = new Object[] { totalMoneyNum, date, regChannel };
                publicDao.executeUpdate(sql2.toString(), params2);
            } else {//否则新增该天总金额到渠道统计表中
                StringBuffer sql3 = new StringBuffer();
                sql3.append(" insert into channel_report (ad_id,total_money,create_time,last_update_time) ");
                sql3.append(" values(?,?,?,?) ");
                Object[] params3 = new Object[] { regChannel, totalMoneyNum, date, new Date() };
                publicDao.execute(sql3.toString(), params3);
            }
        }
    }

    /**
     * @Description: 测评结果报表
     * @param  String
     * @param  String
     * @return  List<Map<String,Object>>
     */
	@Override
	public List<Map<String, Object>> getCharacterTestReport(String schoolName,String className) throws Exception {
		// The inner query yields one row per analysis score, labelled by its ddic value. The outer
		// max(CASE ...) pivots twelve fixed values into one column each. A student with no score
		// for a value gets 0 in that column.
		StringBuffer sql = new StringBuffer();
		sql.append(" select t.studentId,t.present_school schoolName,t.class_name className,t.name,");
		sql.append(" max(CASE value WHEN '哲学' THEN score ELSE 0 END) 哲学,");
		sql.append(" max(CASE value WHEN '经济学' THEN score ELSE 0 END) 经济学,");
		sql.append(" max(CASE value WHEN '法学' THEN score ELSE 0 END) 法学,");
		sql.append(" max(CASE value WHEN '教育学' THEN score ELSE 0 END) 教育学,");
		sql.append(" max(CASE value WHEN '文学' THEN score ELSE 0 END) 文学,");
		sql.append(" max(CASE value WHEN '历史学' THEN score ELSE 0 END) 历史学,");
		sql.append(" max(CASE value WHEN '理学' THEN score ELSE 0 END) 理学,");
		sql.append(" max(CASE value WHEN '工学' THEN score ELSE 0 END) 工学,");
		sql.append(" max(CASE value WHEN '农学' THEN score ELSE 0 END) 农学,");
		sql.append(" max(CASE value WHEN '医学' THEN score ELSE 0 END) 医学,");
		sql.append(" max(CASE value WHEN '管理学' THEN score ELSE 0 END) 管理学,");
		sql.append(" max(CASE value WHEN '艺术学' THEN score ELSE 0 END) 艺术学  ");
		sql.append(" from ( ");
		sql.append(" select st.student_id studentId ,st.present_school, st.name,st.phone,st.class_name,ddic.value,ar.score from analysis_result ar  ");
		sql.append(" join diagnostic_test dt on ar.diag_test_id=dt.diag_test_id ");
		sql.append(" JOIN student st on dt.student_id=st.student_id ");
		// analysis_result is matched to ddic on both type and code (professional), so a score with
		// no matching ddic entry is left out.
		sql.append(" join ddic ddic on ddic.type=ar.type and ddic.code=ar.professional ");
		List<Object> params = new ArrayList<Object>();
		// The optional filters are appended to the last join's ON condition inside the subquery.
		// Because it is an inner join, rows from other schools or classes are dropped just as a
		// WHERE would drop them.
		if(!StringUtils.isEmpty(schoolName)){
			sql.append(" and st.present_school=? ");
			params.add(schoolName);
		}
		if(!StringUtils.isEmpty(className)){
			sql.append(" and st.class_name=? ");
			params.add(className);
		}
		// Rows are grouped by student id, so each student gets one row.
		sql.append(" ) t group by t.studentId ");
		return publicDao.getMaps(sql.toString(), params.toArray());
	}

	@Override
	public List<Map<String, Object>> getReportInfoFromCourse(String startTime, String endTime,
			String courseSort) throws Exception {
		// Passes straight through to publicDao, with no changes to the arguments or the result.
		return publicDao.getReportInfoFromCourse(startTime, endTime,courseSort);
	}

	@Override
	public List<Object[]> exportCoursesExcel(String bigTypeId) throws Exception {
		// Column 5 of each row is replaced by its TP020 ddic value. The (int) cast needs that
		// column to be an Integer. When no entry is found, the raw code stays.
		List<Object[]> list=publicDao.getCoursesReport(bigTypeId);
		for (Object[] objs: list) {
			if(StringUtils.isNotEmpty(objs[5])){
				DDIC ddic=AppContext.findDdic("TP020",(int)objs[5]);
				if(ddic!=null){
					objs[5]=ddic.getValue();
				}
			}
		}
		return list;
	}
	/**
	 * Walks backwards so that removing a row does not shift indices not yet visited. Each row
	 * array is used directly as the two query parameters, so it must hold exactly adid_no then
	 * adid_type. The count ignores status, so soft-deleted rows still block an import.
	 */
	private void filterAdid(List<Object[]> params) throws SQLException {
		int counts = params.size();
		for (int i=counts-1;i>=0;i--) {
			Object[] object = params.get(i);
			String selectSql = " select count(*)  from   adid where adid_no = ? and adid_type = ? ";
			// count(*) comes back as a Long here, which the cast unboxes. A non-Long value would
			// throw ClassCastException.
			long count = (long) publicDao.getSingleValue(selectSql, object);
			if (count > 0) {
				params.remove(object);
			}
		}
	}
	@Override
	public ResponseBody adidUploading(MultipartFile excelFile) throws Exception {
		 // A missing file gives code 0 before any reading or database work.
		 if(excelFile==null){
			 return ResponseBody.createBody(0, "请选择文件");
		 }
		  StringBuffer sql = new StringBuffer();
		  // Each row's two values fill adid_no and adid_type, and status is fixed at 1, so
		  // imported rows are active at once.
		  sql.append("insert into adid (adid_no,adid_type,status)"
				  + "values(?,?,1)");
		  List<Object[]> params = new ArrayList<Object[]>();
		  List<Object[]> lists=ReadExcel.readExcel(excelFile.getInputStream(), excelFile.getOriginalFilename(), 2);
		  // Maps each TP016 display value to its entry so spreadsheet text can be turned into a
		  // code. If two entries share a value, the later one wins.
		  List<DDIC> ddics = AppContext.findDdicByType("TP016");
		  Map<String,DDIC> ddicMap = new HashMap<>();
		  for (DDIC ddic : ddics) {
			ddicMap.put(ddic.getValue(), ddic);
		  }
		  for (int i = 0; i < lists.size(); i++) {
			  Object[] obj=lists.get(i);
			  String origin = (String) obj[1];
			  DDIC d = ddicMap.get(origin);
			  // Rows whose second cell matches no TP016 value are dropped without notice. Matched
			  // rows have that cell replaced by the code, giving (adid_no, code) in placeholder
			  // order.
			  if(d!=null){
				  obj[1]=d.getCode();
				  params.add(obj);
			  }
		  }
		  // Removes rows already present in the table before the batch insert runs.
		  filterAdid(params);
		  publicDao.executeBatch(sql.toString(), params);
		  // Success is reported even when every row was filtered out and nothing was inserted.
		  return ResponseBody.createBody(1, "导入成功");
	}
}
