/*
 * Keeps a student's form data in a staged temp record, copies it to one formal record per user,
 * and computes the derived sysCountTotalScore and sysCountFluctuateScore. An id of -999 (or null,
 * where Integer is used) means "no temp record yet" or "not logged in". saveInfo creates or
 * overwrites the temp record and returns its id, which callers pass back to later methods.
 * updateWriteInfo stores the fields of one form step and recomputes scores through countScore when
 * sfjsfz is "1". copyWriteInfoTemp copies the temp record and its area rows into the formal
 * tables. The remaining methods are read-only lookups of areas, provinces and schools.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.dao.AreaDao;
import com.braravik.base.dao.EvrAreaAdmissionScoreDao;
import com.braravik.base.dao.EvrWriteAreaDao;
import com.braravik.base.dao.EvrWriteAreaEmpDao;
import com.braravik.base.dao.EvrWriteInfoDao;
import com.braravik.base.dao.EvrWriteInfoTempDao;
import com.braravik.base.dao.impl.AreaDaoImpl;
import com.braravik.base.dao.impl.EvrAreaAdmissionScoreDaoImpl;
import com.braravik.base.dao.impl.EvrWriteAreaDaoImpl;
import com.braravik.base.dao.impl.EvrWriteAreaEmpDaoImpl;
import com.braravik.base.dao.impl.EvrWriteInfoDaoImpl;
import com.braravik.base.dao.impl.EvrWriteInfoTempDaoImpl;
import com.braravik.base.entity.Area;
import com.braravik.base.entity.EvrMiddleSchoolInfo;
import com.braravik.base.entity.EvrWriteAreaEmp;
import com.braravik.base.entity.EvrWriteInfo;
import com.braravik.base.entity.EvrWriteInfoTemp;
import com.braravik.base.service.evr.EvrWriteInfoService;
import com.braravik.base.util.GsonHelper;
import com.braravik.base.util.VolunteAnalysisAlgorithmUtils;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.logging.LoggerFactory;

import java.math.BigDecimal;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

/**
 * Keeps no state between calls other than the logger and the DAO references, so every method reads
 * and writes the database directly.
 */
public class EvrWriteInfoServiceImpl implements EvrWriteInfoService {

	private static Logger logger = LoggerFactory.getLogger(EvrWriteInfoServiceImpl.class);

	/**
	 * Each DAO field's annotation names the implementation class to use; nothing in this class
	 * assigns these fields.
	 */
	@Bean(thisClass=EvrWriteInfoDaoImpl.class)
	private EvrWriteInfoDao evrWriteInfoDao;
	
	@Bean(thisClass=EvrWriteInfoTempDaoImpl.class)
	private EvrWriteInfoTempDao evrWriteInfoTempDao;
	
	@Bean(thisClass=EvrWriteAreaDaoImpl.class)
	private EvrWriteAreaDao evrWriteAreaDao;
	
	@Bean(thisClass=EvrWriteAreaEmpDaoImpl.class)
	private EvrWriteAreaEmpDao evrWriteAreaEmpDao;
	
	@Bean(thisClass=EvrAreaAdmissionScoreDaoImpl.class)
	private EvrAreaAdmissionScoreDao evrAreaAdmissionScoreDao;
	
	@Bean(thisClass=AreaDaoImpl.class)
	private AreaDao areaDao;

	/**
	 *根据省区市的名称，一层地查询该地区的地市县区的id,和名称
	 *@param province
	 *@param city
	 *@throws UnsupportedEncodingException
	 *@throws Exception
	 *@return
	 */
	@Override
	public List<Area> findArea(String province,String city)  throws Exception {
		// URLDecoder turns percent escapes back into UTF-8 text and '+' into a space, so the DAO
		// is given plain names.
		String strProvince_de=URLDecoder.decode(province, "utf-8");
		String strCity_de=URLDecoder.decode(city, "utf-8");
		return evrWriteInfoDao.findArea(strProvince_de,strCity_de);
	}
	
	/**
	 * 根据 areaId 查询该区域下的中学
	 *@param areaId
	 *@throws SQLException
	 *@return
	 */
	@Override
	public List<EvrMiddleSchoolInfo> findSchool(int areaId) throws SQLException{
		
		return evrWriteInfoDao.findSchool(areaId);
		
	}

	/** 保存录入信息：先存临时表，已登录则同步保存到正式表
	 * 
	 */
	@Override
	public int saveInfo(int studentId,int evrEriteInfoTempId,String provinceName,int areaId,String schoolName,int schoolId,int grade,int wllx) throws Exception {
		
		logger.info("studentId"+"   "+studentId+"         "+"evrEriteInfoTempId"+"     "+evrEriteInfoTempId+"       "+"provinceName"+"      "+provinceName+"         "+"areaId"+"      "+areaId+"          "+"schoolName"+"      "+schoolName);
		
		EvrWriteInfoTemp evrWriteInfoTemp=new  EvrWriteInfoTemp();
		// Maps the province name to the areaType code that countScore branches on: the three named
		// provinces give 0, 1 and 3, and any other name, including null, gives 2.
		int areaType=("上海市".equals(provinceName))?(0):(("浙江省".equals(provinceName))?(1):(("江苏省".equals(provinceName))?(3):(2)));
		 // Null when no province matches the name, in which case the temp record is saved with a
		 // null school area id.
		 Integer provinceId=(findProvinceByProvinceName(provinceName)==null)?(null):(findProvinceByProvinceName(provinceName).getId());
		
		//存所有请求过来的数据
		evrWriteInfoTemp.setAreaType(areaType);//areatype 0上海  1 浙江   2其他  3 江苏
		evrWriteInfoTemp.setSchoolAreaId(provinceId);  //省份id
		evrWriteInfoTemp.setSchoolName(schoolName);    // 中学名字
		evrWriteInfoTemp.setSchoolAreaCountyId(areaId);//中学所在的区县id
		evrWriteInfoTemp.setMiddleSchoolId(schoolId);//中学的id
		evrWriteInfoTemp.setWllx(wllx);
		evrWriteInfoTemp.setGrade(grade);  
		// -999 means no temp record exists yet, so a row is inserted and its generated id adopted;
		// any other value overwrites the existing row with that id.
		if(evrEriteInfoTempId==-999){//第一次进入 而且没登陆
			logger.info("第一次进入 而且没登陆");
			 evrEriteInfoTempId=evrWriteInfoTempDao.insertEntityAndReturnId(evrWriteInfoTemp);	
			 logger.info("evrEriteInfoTempId      "+evrEriteInfoTempId);
			 evrWriteInfoTemp.setId(evrEriteInfoTempId);
			 logger.info("setId 成功！");
		}else{
			logger.info("非第一次进入 而且没登陆");
			 evrWriteInfoTemp.setId(evrEriteInfoTempId);
			 evrWriteInfoTempDao.update(evrWriteInfoTemp);
			 logger.info("update evrWriteInfoTemp 成功！");
	
		}
		// A studentId of -999 stops here, so only the temp record is written.
		if(studentId!=-999){//已登录，同步保存到正式表
		EvrWriteInfo evrWriteInfo=new EvrWriteInfo();			
		// The formal object is filled from the temp object, and its id is then cleared so the temp
		// row's id is never reused as the formal row's id.
		evrWriteInfo=(EvrWriteInfo)GsonHelper.fromBean2(evrWriteInfo,evrWriteInfoTemp);
		evrWriteInfo.setUserId(studentId);
		evrWriteInfo.setId(null);
		logger.info("setUserId  成功！");			
		// Each user has at most one formal record: it is inserted when missing, otherwise updated
		// under the existing record's id.
		EvrWriteInfo temp=evrWriteInfoDao.getEvrWriteInfo(studentId);
		
			if(temp==null){
				logger.info("开始插入数据1");
				evrWriteInfoDao.insert(evrWriteInfo);
				logger.info("evrWriteInfoDao.insert 插入成功");
			}else{
				evrWriteInfo.setId(temp.getId());
				evrWriteInfoDao.update(evrWriteInfo);
				logger.info("evrWriteInfoDao.update 更新成功");
			}			
		}
		
		// Returns either the newly generated temp id or the one passed in, so the caller can send
		// it back on its next call.
		return evrWriteInfoTemp.getId();
	
	
	}
	/**
	 *@param userId 
	 *@param evrEriteInfoTempId
	 *@throws Exception
	 *@return
	 */
	@Override 
	public EvrWriteInfoTemp getEvrEriteInfoTemp(int userId,int evrEriteInfoTempId) throws Exception{
		EvrWriteInfoTemp evrWriteInfoTemp=new EvrWriteInfoTemp(); 
		
		// A temp id takes precedence over the user id; only when both are -999 is null returned.
		if(evrEriteInfoTempId==-999){
			if(userId==-999){return null;}else{
				EvrWriteInfo evrWriteInfo=new EvrWriteInfo();
				// userId is an int, so the formatted query holds only digits; the formal record is
				// then copied into a temp-typed object for the caller.
				evrWriteInfo=(EvrWriteInfo)evrWriteInfoDao.getEntity(String.format("select * from evr_write_info where user_id = %1$s",userId), EvrWriteInfo.class);
				evrWriteInfoTemp=(EvrWriteInfoTemp)GsonHelper.fromBean2(evrWriteInfoTemp, evrWriteInfo);
			}
		}else{
		
		// Returns whatever getById returns, which is null if no row has that id.
		evrWriteInfoTemp=evrWriteInfoTempDao.getById(evrEriteInfoTempId);}
		
		return evrWriteInfoTemp;
	}
	
	
	/**
	 * 根据中学id查询所在省份
	 *@param schoolId 学校id
	 *@throws SQLException
	 *@return
	 */
	@Override
	public Area findProvinceBySchoolId(int schoolId) throws SQLException{
		
		return  evrWriteInfoDao.findProvinceBySchoolId(schoolId);
	}
	
	/**
	 * 根据省份名称查询省份
	 *@param province 请求的省份名称
	 *@throws SQLException
	 *@return
	 */
    public Area findProvinceByProvinceName(String province) throws SQLException{
		
		return  evrWriteInfoDao.findProvinceByProvinceName(province);
	}
    
	/**
	 * 根据中学id查询中学
	 *@param schoolId 中学id
	 *@throws SQLException
	 *@return
	 */
	public EvrMiddleSchoolInfo findMiddleSchoolBySchoolId(int schoolId) throws SQLException{
		
		return  evrWriteInfoDao.findMiddleSchoolBySchoolId(schoolId);
	}


	/**
	* 保存和更新页面数据
	* 0表示保存成功；
	* 1表示根据tempid查询记录为空；
	* 2表示tempid为null或者为-999；
	* 3表示根据userid查询记录为空
	*@param evrWriteInfo 保存的数据源
	*@param userid   已经登录的用户id
	*@param tempid  数据保存到的id
	*@param sfjsfz  为1时重新计算总分和分档分
	*@param currstep 当前的步骤
	*@throws Exception
	*@return
	*/

	@Override
	public int updateWriteInfo(EvrWriteInfo evrWriteInfo,Integer userid,Integer tempid,String sfjsfz,String currstep) throws Exception {

		//保存结果标志
		int saveFlag = 0 ;
		
		//根据所传参数更新evr_write_info_temp表
		if(tempid !=null && -999 !=tempid.intValue()){
			//根据传入的ID获取相关数据
			EvrWriteInfoTemp evrWriteInfoTemp = this.evrWriteInfoTempDao.getById(tempid);
			//判断查询结果是否为空，不为空则进行数据保存
			if(evrWriteInfoTemp!=null){
				// With a null evrWriteInfo the temp row is left unchanged and the flag stays 0.
				if(evrWriteInfo != null){
					Map<String ,Object> condition =new HashMap<String ,Object>();
					//按临时表id更新
					condition.put("id", tempid);
					// Starts empty and receives only the current step's fields, plus the two
					// computed scores when sfjsfz is "1"; the update then targets the row matched
					// by id through condition.
					EvrWriteInfoTemp writeInfoTemp =new EvrWriteInfoTemp();
					// countScore branches on zyfxms, areaType and schoolAreaId-related data that
					// the page does not send, so these are first copied from the stored temp row
					// into the incoming object. countScore also writes its results back into
					// evrWriteInfo itself.
					if("1".equals(sfjsfz)){
						//志愿方案等不在当前页面数据中，从临时表补充
						evrWriteInfo.setZyfxms(evrWriteInfoTemp.getZyfxms());
						evrWriteInfo.setAreaType(evrWriteInfoTemp.getAreaType());
						evrWriteInfo.setSchoolAreaId(evrWriteInfoTemp.getSchoolAreaId());
						// Steps 3, 4 and 5 do not send gzybl, since it is saved under steps "3_1",
						// "4_1" and "5_1", so the stored value is used instead.
						if("3".equals(currstep) || "4".equals(currstep) || "5".equals(currstep)){
							evrWriteInfo.setGzybl(evrWriteInfoTemp.getGzybl());
						}
						//重新计算总分、分档分
						EvrWriteInfo countScoreInfo =this.countScore(evrWriteInfo);
						writeInfoTemp.setSysCountFluctuateScore(countScoreInfo.getSysCountFluctuateScore());
						writeInfoTemp.setSysCountTotalScore(countScoreInfo.getSysCountTotalScore());
					}
					//判断各个步骤进行数据的保存
					if("0".equals(currstep)){
						//分析规则
						writeInfoTemp.setZyfxms(evrWriteInfo.getZyfxms());
					}else if("1".equals(currstep)){
						// Each currstep value writes its own set of fields; a value that matches
						// no branch writes no step fields.
						writeInfoTemp.setGkzf(evrWriteInfo.getGkzf());
						writeInfoTemp.setGkpm(evrWriteInfo.getGkpm());
					}else if("2".equals(currstep)){
						writeInfoTemp.setForecastScore(evrWriteInfo.getForecastScore());
					}else if("3".equals(currstep)){
						//学校人数
						writeInfoTemp.setXxrs(evrWriteInfo.getXxrs());
						writeInfoTemp.setZsknjpm(evrWriteInfo.getZsknjpm());
						//技术考查成绩
						if(evrWriteInfo.getJskcj()==null && evrWriteInfoTemp.getJskcj()!=null){
							writeInfoTemp.setJskcj(BigDecimal.valueOf(0));
						}else{
							writeInfoTemp.setJskcj(evrWriteInfo.getJskcj());
						}
						// Step 3 zeroes ygIb and wlzScore, step 4 zeroes jskcj, and step 5 zeroes
						// jskcj and ygIb, so each of these steps leaves only its own score inputs
						// non-zero.
						writeInfoTemp.setYgIb(BigDecimal.valueOf(0));
						writeInfoTemp.setWlzScore(BigDecimal.valueOf(0));
					}
					else if("4".equals(currstep)){
						writeInfoTemp.setXxrs(evrWriteInfo.getXxrs());
						writeInfoTemp.setZsknjpm(evrWriteInfo.getZsknjpm());
						writeInfoTemp.setBatchType(evrWriteInfo.getBatchType());
						// Same rule as for jskcj: a cleared wlzScore is stored as 0 when the temp
						// row had one.
						if(evrWriteInfo.getWlzScore()==null && evrWriteInfoTemp.getWlzScore()!=null){
							writeInfoTemp.setWlzScore(BigDecimal.valueOf(0));
						}else{
							writeInfoTemp.setWlzScore(evrWriteInfo.getWlzScore());
						}
						writeInfoTemp.setYgIb(evrWriteInfo.getYgIb());
						writeInfoTemp.setJskcj(BigDecimal.valueOf(0));
					}
					else if("5".equals(currstep)){
						writeInfoTemp.setXxrs(evrWriteInfo.getXxrs());
						writeInfoTemp.setZsknjpm(evrWriteInfo.getZsknjpm());
						if(evrWriteInfo.getWlzScore()==null && evrWriteInfoTemp.getWlzScore()!=null){
							writeInfoTemp.setWlzScore(BigDecimal.valueOf(0));
						}else{
							writeInfoTemp.setWlzScore(evrWriteInfo.getWlzScore());
						}
						writeInfoTemp.setJskcj(BigDecimal.valueOf(0));
						writeInfoTemp.setYgIb(BigDecimal.valueOf(0));
					}
					else if("3_1".equals(currstep) || "4_1".equals(currstep) || "5_1".equals(currstep)){
						// These sub-steps save only gzybl.
						writeInfoTemp.setGzybl(evrWriteInfo.getGzybl());
					}
					else if("6".equals(currstep)){
						writeInfoTemp.setAreaId(evrWriteInfo.getAreaId());
						writeInfoTemp.setQmykybfs(evrWriteInfo.getQmykybfs());
						writeInfoTemp.setQmykbkfs(evrWriteInfo.getQmykbkfs());
						writeInfoTemp.setQmykfs(evrWriteInfo.getQmykfs());
						writeInfoTemp.setExertType(evrWriteInfo.getExertType());
						writeInfoTemp.setFluctuateScore(evrWriteInfo.getFluctuateScore());
					}
					else if("7".equals(currstep)){
						// Step 7 stores the same fields as step 6, except that areaId is fixed at
						// -99 instead of the page's value.
						writeInfoTemp.setAreaId(new Integer(-99));
						writeInfoTemp.setQmykybfs(evrWriteInfo.getQmykybfs());
						writeInfoTemp.setQmykbkfs(evrWriteInfo.getQmykbkfs());
						writeInfoTemp.setQmykfs(evrWriteInfo.getQmykfs());
						writeInfoTemp.setExertType(evrWriteInfo.getExertType());
						writeInfoTemp.setFluctuateScore(evrWriteInfo.getFluctuateScore());
					} 
					this.evrWriteInfoTempDao.updateEntity(writeInfoTemp, condition);
				}
			}else{
				// A temp id was given but no row exists for it.
				saveFlag = 1;
			}
		}else{
			//表示tempid为-999或者为null
			saveFlag = 2;
		}
		// This branch runs whatever the temp branch did. Setting 3 here replaces an earlier 1 or
		// 2; for example, a tempid of -999 with a user who has no formal record returns 3, not 2.
		if(userid !=null && -999!=userid.intValue()){
			//根据userid在evr_write_info查询之前保存的数据
			EvrWriteInfo writeInfo = (EvrWriteInfo)this.evrWriteInfoDao.getEntity("select * from evr_write_info where user_id=? ", new Object[]{userid}, EvrWriteInfo.class);
			if(writeInfo!=null){
				Map<String, Object> condition =new HashMap<String, Object>();
				condition.put("id", writeInfo.getId());
				// The same backfill as in the temp branch, this time from the formal record. It
				// overwrites the values the temp branch copied in, and countScore updates the
				// score fields of evrWriteInfo in place, which is why its return value is not
				// used.
				if("1".equals(sfjsfz)){
					//志愿方案等不在当前页面数据中，从已保存记录补充
					evrWriteInfo.setZyfxms(writeInfo.getZyfxms());
					evrWriteInfo.setAreaType(writeInfo.getAreaType());
					evrWriteInfo.setSchoolAreaId(writeInfo.getSchoolAreaId());
					if("3".equals(currstep) || "4".equals(currstep) || "5".equals(currstep)){
						evrWriteInfo.setGzybl(writeInfo.getGzybl());
					}
					//更新数据总分和分档分
					this.countScore(evrWriteInfo);
				}
				//更新evr_write_info中相关字段
				this.evrWriteInfoDao.updateEntity(evrWriteInfo, condition);
			}else {
				//表示根据userid查询记录为空
				saveFlag = 3;
			}
		}
		return saveFlag;
	}

	
	
	
	//计算总分和分档分
	@Override
    public EvrWriteInfo countScore(EvrWriteInfo evrWriteInfo) throws Exception {
		
		// If zyfxms is not 0 to 3, both scores remain 0 and are still written to the object.
		BigDecimal sysCountTotalScore =new BigDecimal(0);
		//分档分
		float fdfs =0;
		// A null argument is returned as null without changes.
		if(evrWriteInfo != null){
			//分析规则
			int zyfxms =evrWriteInfo.getZyfxms();
			//实时高考 分数
			if(0 ==zyfxms){
				//高考总分
				BigDecimal gkzf = evrWriteInfo.getGkzf()==null?BigDecimal.valueOf(0):evrWriteInfo.getGkzf();
				// With zyfxms 0, the total is gkzf (or 0 when null) and the fluctuate score is a
				// fixed 5.0, stored as 5.00.
				sysCountTotalScore = gkzf;
				fdfs = 5.0f;
			}else if(1 ==zyfxms){//根据预测分计算
				BigDecimal forecastScore = evrWriteInfo.getForecastScore()==null?BigDecimal.valueOf(0):evrWriteInfo.getForecastScore();
				// A null areaType counts as 2.
				Integer areaType = evrWriteInfo.getAreaType()==null?2:evrWriteInfo.getAreaType();
				if(areaType!=null){
					if(areaType==0){
						// The second argument depends on areaType: 0 gives 450.1, 1 or 2 gives
						// 540.1, and 3 gives 333.1. Any other areaType leaves fdfs at 0 while the
						// total is still forecastScore.
						fdfs = VolunteAnalysisAlgorithmUtils.khygfdfAlgorithm(forecastScore.floatValue(), 450.1f);
					}
					else if( areaType==1 || areaType==2){
						fdfs = VolunteAnalysisAlgorithmUtils.khygfdfAlgorithm(forecastScore.floatValue(),540.1f);
					}
					else if( areaType==3){
						fdfs = VolunteAnalysisAlgorithmUtils.khygfdfAlgorithm(forecastScore.floatValue(), 333.1f);
					}
				}
				sysCountTotalScore =forecastScore;
				
			}else if(2 ==zyfxms){//根据期望分计算
				Integer areaType = evrWriteInfo.getAreaType()==null?2:evrWriteInfo.getAreaType();
				Integer exertType = evrWriteInfo.getExertType()==null?1:evrWriteInfo.getExertType();
				BigDecimal qmykybfs = evrWriteInfo.getQmykybfs()==null?BigDecimal.valueOf(0):evrWriteInfo.getQmykybfs();
				BigDecimal qmykbkfs = evrWriteInfo.getQmykbkfs()==null?BigDecimal.valueOf(0):evrWriteInfo.getQmykbkfs();
				BigDecimal qmykfs = evrWriteInfo.getQmykfs()==null?BigDecimal.valueOf(0):evrWriteInfo.getQmykfs();
				BigDecimal fluctuateScore = evrWriteInfo.getFluctuateScore()==null?BigDecimal.valueOf(0):evrWriteInfo.getFluctuateScore();
				// fsx is qmykybfs when qmykfs is at least qmykybfs, otherwise qmykbkfs. For
				// example, qmykfs 90 with qmykybfs 85 gives fsx 85.
				float fsx=qmykbkfs.floatValue();
				if(qmykfs.compareTo(qmykybfs)>=0){
					fsx=qmykybfs.floatValue();
				}
				//分档分
				fdfs=VolunteAnalysisAlgorithmUtils.mykfdfAlgorithm(qmykfs.floatValue(), fsx);

				//实时预测总分
				BigDecimal mykzf=qmykfs;
				
				if(areaType==0){
					// Scales qmykfs by 4/3 for areaType 0 and by 5/3 otherwise, rounded half-up to
					// 2 places. For example, 90 becomes 120.00 for areaType 0 and 150.00 for any
					// other areaType.
					mykzf= qmykfs.multiply(BigDecimal.valueOf(4)).divide(BigDecimal.valueOf(3),2,BigDecimal.ROUND_HALF_UP);
				}else{
					mykzf=	qmykfs.multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(3),2,BigDecimal.ROUND_HALF_UP);
				}
				
				// exertType 0 subtracts fluctuateScore and 2 adds it; any other value, including
				// the default of 1 used for null, leaves the scaled score unchanged. For example,
				// 120.00 minus 5 gives 115.00.
				if(exertType==0){//罚分
					sysCountTotalScore= mykzf.subtract(fluctuateScore);
				}else if(exertType==2){
					//加分
					sysCountTotalScore=mykzf.add(fluctuateScore);
				}else{
					sysCountTotalScore=mykzf;
				}
				
			}else if(3 ==zyfxms){//根据年级排名计算
				Integer areaType = evrWriteInfo.getAreaType()==null?2:evrWriteInfo.getAreaType();		
				
				BigDecimal gzybl = evrWriteInfo.getGzybl()==null?BigDecimal.valueOf(0):evrWriteInfo.getGzybl();
				// Null xxrs, zsknjpm and gzybl are passed to njpmAlgorithm as 0.
				Integer xxrs=evrWriteInfo.getXxrs()==null?0:evrWriteInfo.getXxrs();
				Integer zsknjpm=evrWriteInfo.getZsknjpm()==null?0:evrWriteInfo.getZsknjpm();						
				//根据年级排名计算预估分
				float zskygf=VolunteAnalysisAlgorithmUtils.njpmAlgorithm(xxrs,zsknjpm,gzybl.floatValue());	
				//按地区类型计算实时预测分和分档分
				if(areaType==0){//上海
					//技术考查成绩
					BigDecimal jskcjScore=evrWriteInfo.getJskcj();
					// With no jskcj, zskygf is scaled by 4/3 (300 gives 400.00); otherwise jskcj
					// is added to it (300 plus 20 gives 320).
					if(jskcjScore==null){
						sysCountTotalScore= BigDecimal.valueOf(zskygf).multiply(BigDecimal.valueOf(4)).divide(BigDecimal.valueOf(3),2,BigDecimal.ROUND_HALF_UP);
					
					}else{
						sysCountTotalScore=BigDecimal.valueOf(zskygf).add(jskcjScore);
					}
					fdfs=VolunteAnalysisAlgorithmUtils.kqygfdfAlgorithm(sysCountTotalScore.floatValue(), 450.1f);
				}else if(areaType==1){
					BigDecimal wlzScore=evrWriteInfo.getWlzScore();
					// For areaType 1, ygIb is added whether or not wlzScore is present.
					BigDecimal ygIb=evrWriteInfo.getYgIb()==null?BigDecimal.valueOf(0):evrWriteInfo.getYgIb();
					// With no wlzScore, zskygf is scaled by 5/3 (300 gives 500.00) before ygIb is
					// added; otherwise wlzScore is added directly.
					if(wlzScore==null){
						BigDecimal countScore= BigDecimal.valueOf(zskygf).multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(3),2,BigDecimal.ROUND_HALF_UP);
						sysCountTotalScore =countScore.add(ygIb);
					}else{
						//实时预测分
						sysCountTotalScore=BigDecimal.valueOf(zskygf).add(wlzScore).add(ygIb);
					}
					fdfs=VolunteAnalysisAlgorithmUtils.kqygfdfAlgorithm(sysCountTotalScore.floatValue(), 540.1f);
				
				}else if(areaType==2){
					// areaType 2 and 3 compute the total the same way and differ only in the
					// second argument to kqygfdfAlgorithm. An areaType outside 0 to 3 leaves the
					// total and fdfs at 0.
					BigDecimal wlzScore=evrWriteInfo.getWlzScore();
					if(wlzScore==null){					
						BigDecimal countScore=BigDecimal.valueOf(zskygf).multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(3),2,BigDecimal.ROUND_HALF_UP);
						sysCountTotalScore =countScore;
					}else{
						//实时预测分
						sysCountTotalScore=BigDecimal.valueOf(zskygf).add(wlzScore);
					
					}	
					fdfs=VolunteAnalysisAlgorithmUtils.kqygfdfAlgorithm(sysCountTotalScore.floatValue(), 540.1f);			
				}else if(areaType==3){
					BigDecimal wlzScore=evrWriteInfo.getWlzScore();
					if(wlzScore==null){					
						BigDecimal countScore= BigDecimal.valueOf(zskygf).multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(3),2,BigDecimal.ROUND_HALF_UP);
						sysCountTotalScore=countScore;
					}else{
						//实时预测分
						sysCountTotalScore=BigDecimal.valueOf(zskygf).add(wlzScore);
					}
					fdfs=VolunteAnalysisAlgorithmUtils.kqygfdfAlgorithm(sysCountTotalScore.floatValue(), 333.1f);
				}
			}
			// The total is rounded half-up to a whole number (115.50 becomes 116), and the
			// fluctuate score is rounded to 2 decimal places.
			evrWriteInfo.setSysCountTotalScore(sysCountTotalScore.setScale(0, BigDecimal.ROUND_HALF_UP));
			evrWriteInfo.setSysCountFluctuateScore(BigDecimal.valueOf(fdfs).setScale(2, BigDecimal.ROUND_HALF_UP));								
		}
		return evrWriteInfo;
	}
	
	/**
	 * 提交数据后 数据从temp表拷贝到正式信息表中
	 */
	@Override
	public void copyWriteInfoTemp(Integer userid, Integer tempid) throws Exception{
		
		// Both ids are required; a null or -999 for either returns silently without writing
		// anything.
		if(userid ==null || -999==userid.intValue()){
			return;
		}
		if(tempid ==null || -999==tempid.intValue()){
			return;
		}
		EvrWriteInfoTemp evrWriteInfoTemp = this.evrWriteInfoTempDao.getById(tempid);
		// No temp row means nothing is copied.
		if(evrWriteInfoTemp!=null){
			// Each field is copied explicitly. writeInfoTempId links the formal record back to its
			// temp row, and isOtherUserLogin reads that link.
			EvrWriteInfo writeInfo = new EvrWriteInfo();
			writeInfo.setSchoolAreaId(evrWriteInfoTemp.getSchoolAreaId());
			writeInfo.setSchoolName(evrWriteInfoTemp.getSchoolName());
			writeInfo.setMiddleSchoolId(evrWriteInfoTemp.getMiddleSchoolId());
			writeInfo.setWllx(evrWriteInfoTemp.getWllx());
			writeInfo.setGrade(evrWriteInfoTemp.getGrade());
			writeInfo.setAreaType(evrWriteInfoTemp.getAreaType());
			writeInfo.setZyfxms(evrWriteInfoTemp.getZyfxms());
			writeInfo.setAreaId(evrWriteInfoTemp.getAreaId());
			writeInfo.setQmykybfs(evrWriteInfoTemp.getQmykybfs());
			writeInfo.setQmykbkfs(evrWriteInfoTemp.getQmykbkfs());
			writeInfo.setQmykfs(evrWriteInfoTemp.getQmykfs());
			writeInfo.setExertType(evrWriteInfoTemp.getExertType());
			writeInfo.setFluctuateScore(evrWriteInfoTemp.getFluctuateScore());
			writeInfo.setGzybl(evrWriteInfoTemp.getGzybl());
			writeInfo.setBatchType(evrWriteInfoTemp.getBatchType());
			writeInfo.setXxrs(evrWriteInfoTemp.getXxrs());
			writeInfo.setZsknjpm(evrWriteInfoTemp.getZsknjpm());
			writeInfo.setJskcj(evrWriteInfoTemp.getJskcj());
			writeInfo.setWlzScore(evrWriteInfoTemp.getWlzScore());
			writeInfo.setYgIb(evrWriteInfoTemp.getYgIb());
			writeInfo.setGkzf(evrWriteInfoTemp.getGkzf());
			writeInfo.setGkpm(evrWriteInfoTemp.getGkpm());
			writeInfo.setForecastScore(evrWriteInfoTemp.getForecastScore());
			writeInfo.setSysCountFluctuateScore(evrWriteInfoTemp.getSysCountFluctuateScore());
			writeInfo.setSysCountTotalScore(evrWriteInfoTemp.getSysCountTotalScore());
			writeInfo.setWriteInfoTempId(evrWriteInfoTemp.getId());
		
			// Chooses between updating the user's existing formal record and inserting a new one.
			EvrWriteInfo evrWriteInfo = (EvrWriteInfo)this.evrWriteInfoDao.getEntity("select * from evr_write_info where user_id=? ", new Object[]{userid}, EvrWriteInfo.class);
			if(evrWriteInfo!=null){
				Map<String, Object> condition =new HashMap<String,Object>();
				int wirte_id =evrWriteInfo.getId();
				condition.put("id", wirte_id);
				this.evrWriteInfoDao.updateEntity(writeInfo, condition);
			//	区域处理开始=======================================================
				List<EvrWriteAreaEmp> areaTempList =this.evrWriteAreaEmpDao.getList("select * from evr_write_area_emp where write_temp_id=? ", new Object[]{tempid}, EvrWriteAreaEmp.class);
				if(areaTempList!=null && areaTempList.size()>0){
					// Deletes before inserting so the formal record's area rows mirror the temp
					// list instead of accumulating.
					this.evrWriteAreaDao.execute("delete from evr_write_area where write_id=? ", new Object[]{wirte_id});
					List<Object[]> lsObj =new ArrayList<Object[]>();
					for(EvrWriteAreaEmp areaTemp :areaTempList){
						// Null entries are skipped, so the batch can be shorter than the fetched
						// list.
						if(areaTemp ==null){
							continue;
						}
						lsObj.add(new Object[]{areaTemp.getAreaId(),wirte_id});
					}
					if(lsObj!=null && lsObj.size()>0){
						this.evrWriteAreaDao.executeBatch("insert into evr_write_area(area_id,write_id) values(?,?)", lsObj);
					}
				}
			//	区域处理结束========================================================
				
			}else{
				// Only a new record gets userId here; the generated id then becomes write_id for
				// its area rows.
				writeInfo.setUserId(userid);
				int wirte_id =this.evrWriteInfoDao.insertEntityAndReturnId(writeInfo);
			//	区域处理开始=======================================================
				List<EvrWriteAreaEmp> areaTempList =this.evrWriteAreaEmpDao.getList("select * from evr_write_area_emp where write_temp_id=? ", new Object[]{tempid}, EvrWriteAreaEmp.class);
				if(areaTempList!=null && areaTempList.size()>0){
					List<Object[]> lsObj =new ArrayList<Object[]>();
					for(EvrWriteAreaEmp areaTemp :areaTempList){
						if(areaTemp ==null){
							continue;
						}
						lsObj.add(new Object[]{areaTemp.getAreaId(),wirte_id});
					}
					if(lsObj!=null && lsObj.size()>0){
						this.evrWriteAreaDao.executeBatch("insert into evr_write_area(area_id,write_id) values(?,?) ", lsObj);
					}
				}
			//	区域处理结束========================================================
			}
		}
	}

	@Override
	public List<Area> findShArea() throws Exception{
		// Returns every area whose parent is one of the two listed ids, without any filtering.
		String sql = "select * from area where parent_id in('310100','310200')";
		List<Area> areaList = areaDao.getList(sql, Area.class);
		
		return areaList;
	}
	@Override
	public Map<String, List<Object[]>> getProvinceMap(String gjz)throws Exception {
		
		Map<String, List<Object[]>> mapProvince =new HashMap<String, List<Object[]>>();
		List<Object> params=new ArrayList<Object>();
		// Selects only top-level areas (parent_id 0), each as a row of id, area_name, and sx, the
		// first character of pyqp.
		String sql="select id,area_name,SUBSTRING(pyqp,1,1) as sx  from area where  parent_id=0 ";
		if(StringUtils.isNotEmpty(gjz)){			
			// Prefix match on three columns; for example, gjz "zh" is bound as "zh%" three times.
			// An empty gjz returns every top-level area.
			sql+=" and (area_name like ? or pyqp like ? or pysx like ?)  ";
			params.add(gjz+"%");
			params.add(gjz+"%");
			params.add(gjz+"%");
			
		}
		sql+=" order by pyqp ";
		// Rows arrive ordered by pyqp, so each group keeps that order.
		List<Object[]> list=areaDao.getList(sql, params.toArray());
		if(list!=null && list.size()>0){
			for(Object[] obj:list){
				if(obj == null){continue;}
				// Groups rows by sx, skipping rows whose sx is null or empty. A group's list is
				// created together with its first row, so it is never empty when found again.
				String sx=(obj[2]==null)? "" : obj[2].toString();
				if(StringUtils.isNotEmpty(sx)){
					List<Object[]> objList = mapProvince.get(sx);
					if(objList!=null && objList.size()>0){
						objList.add(obj);
					}else{
						List<Object[]> arlis =new ArrayList<Object[]>();
						arlis.add(obj);
						mapProvince.put(sx, arlis);
					}
				}
			}
		}
		return mapProvince;
	}
	@Override
	public List<Map<String, Object>> getProvince(String gjz) throws Exception {
		List<Object> params=new ArrayList<Object>();
		// Uses the same filter as getProvinceMap, but returns id and name maps ordered by pysx.
		String sql="select id,area_name as name from area where  parent_id=0 ";
		if(StringUtils.isNotEmpty(gjz)){			
			sql+=" and (area_name like ? or pyqp like ? or pysx like ?)  ";
			params.add(gjz+"%");
			params.add(gjz+"%");
			params.add(gjz+"%");
			
		}
		sql+=" order by pysx ";
		List<Map<String, Object>> provinceList=areaDao.getMaps(sql,params.toArray());
		return provinceList;
	}
	
	@Override
	public List<Object[]> getTypeAndArea(int userId,int evrEriteInfoTempId) throws Exception {
		List<Object[]> objArrayList=null;
		// A temp id takes precedence over the user id; null is returned when both are -999. Each
		// row holds wllx and area_name, and area_name is null when no area matches because of the
		// left join.
		if(evrEriteInfoTempId==-999){
			if(userId==-999){
				return objArrayList;
			}else{
				String sqlStr="select writeInfo.wllx,area.area_name from evr_write_info writeInfo "+
						"left join area area on writeInfo.school_area_id=area.id "+
						"where writeInfo.user_id=? ";
				objArrayList=evrWriteInfoDao.getList(sqlStr,new Object[]{userId});
			}
		}else{
			String sqlStr="select writeInfoTemp.wllx,area.area_name from evr_write_info_temp writeInfoTemp "+
					"left join area area on writeInfoTemp.school_area_id=area.id "+
					"where writeInfoTemp.id=? ";
			objArrayList=evrWriteInfoDao.getList(sqlStr,new Object[]{evrEriteInfoTempId});
			
		}
		return objArrayList;
	}
	
	@Override
	public int isOtherUserLogin(int userid,int tempid) throws Exception{
		
		try {
			// Returns 1 when no formal record links to tempid, or when the linked record belongs
			// to userid. Returns 0 when the linked record has a null or different userId.
			EvrWriteInfo evrWriteInfo= (EvrWriteInfo)evrWriteInfoDao.getEntity("select * from evr_write_info where write_info_temp_id=? ",new Object[]{tempid}, EvrWriteInfo.class);	
			if(null==evrWriteInfo){
				return 1;
			}
			else if(evrWriteInfo.getUserId()==null || !(evrWriteInfo.getUserId().intValue()==userid)){
				return 0;
			}else{
				return 1;
			}
		
		} catch (Exception e) {
			
			// Any failure is rethrown as a new Exception with a fixed message, and the original
			// exception is not attached as its cause.
			throw new Exception("请联系管理员！");
		}
		
	}
}
