/*
 * Fills an EvrWriteInfoTemp with system-computed scores and loads one for editing. countScore
 * reads the object's zyfxms value to pick one of four formulas. Most null inputs default to zero,
 * areaType to 2 and exertType to 1. It writes back a rounded total and a fluctuation score, using
 * VolunteAnalysisAlgorithmUtils helpers for the latter. getWriteInfoTemp returns a stored temp
 * record by id, or else a new one seeded from the user's evr_write_info row, including that row's
 * last computed scores. The two methods share no state beyond the DAO fields.
 */
package com.braravik.base.service.evr.impl;

import com.braravik.base.dao.EvrAreaAdmissionScoreDao;
import com.braravik.base.dao.EvrWriteInfoDao;
import com.braravik.base.dao.EvrWriteInfoTempDao;
import com.braravik.base.dao.impl.EvrAreaAdmissionScoreDaoImpl;
import com.braravik.base.dao.impl.EvrWriteInfoDaoImpl;
import com.braravik.base.dao.impl.EvrWriteInfoTempDaoImpl;
import com.braravik.base.entity.EvrWriteInfo;
import com.braravik.base.entity.EvrWriteInfoTemp;
import com.braravik.base.service.evr.EvrWriteInfoTempService;
import com.braravik.base.util.VolunteAnalysisAlgorithmUtils;
import com.braravik.framework.beans.Bean;

import java.math.BigDecimal;

public class EvrWriteInfoTempServiceImpl implements EvrWriteInfoTempService{

	@Bean(thisClass=EvrWriteInfoTempDaoImpl.class)
	private EvrWriteInfoTempDao evrWriteInfoTempDao;
	@Bean(thisClass=EvrWriteInfoDaoImpl.class)
	private EvrWriteInfoDao evrWriteInfoDao;
	@Bean(thisClass=EvrAreaAdmissionScoreDaoImpl.class)
	private EvrAreaAdmissionScoreDao evrAreaAdmissionScoreDao;
	
	/**
	 * 根据志愿测评方式计算总分(roundingmode=ROUND_HALF_UP)
	 */
	@Override
	public EvrWriteInfoTemp countScore(EvrWriteInfoTemp evrWriteInfoTemp) throws Exception {
		// A null argument skips all computation and is returned as null.
		if(evrWriteInfoTemp != null){
			// These starting values also serve any zyfxms outside 0 to 3: the total stays 0 and
			// the fluctuation becomes 0.00.
			BigDecimal sysCountTotalScore = new BigDecimal(0);
			float fdfs = 0.00f;
			int zyfxms = evrWriteInfoTemp.getZyfxms();  //志愿分析模式
			//1、 直接批次线
			if(0 == zyfxms ){
				BigDecimal gkzf = evrWriteInfoTemp.getGkzf()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getGkzf();
				// Mode 0 uses gkzf unchanged as the total with a fixed fluctuation of 5.0, stored
				// later as 5.00.
				fdfs = 5.0f;
				sysCountTotalScore = gkzf;
			}else if(1 == zyfxms){
				//2、 预估忠告线
				BigDecimal forecastScore = evrWriteInfoTemp.getForecastScore()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getForecastScore();
				// A missing areaType defaults to 2, which shares the 540.1 constant with type 1.
				// Types outside 0 to 3 leave fdfs at 0 while the total is still the forecast
				// score.
				Integer areaType = evrWriteInfoTemp.getAreaType()==null?2:evrWriteInfoTemp.getAreaType();
				sysCountTotalScore = forecastScore;
				if(areaType != null){
					if(areaType.intValue() == 0){
						fdfs = VolunteAnalysisAlgorithmUtils.khygfdfAlgorithm(forecastScore.floatValue(), 450.1f);
					}else if(areaType.intValue() == 1 || areaType.intValue() == 2){
						fdfs = VolunteAnalysisAlgorithmUtils.khygfdfAlgorithm(forecastScore.floatValue(), 540.1f);
					}else if(areaType.intValue() == 3){
						fdfs = VolunteAnalysisAlgorithmUtils.khygfdfAlgorithm(forecastScore.floatValue(), 333.1f);
					}
				}
				
			}else if(2 == zyfxms){				
				//3、 模拟考最高分
				Integer areaType = evrWriteInfoTemp.getAreaType()==null?2:evrWriteInfoTemp.getAreaType();
				Integer exertType = evrWriteInfoTemp.getExertType()==null?1:evrWriteInfoTemp.getExertType();
				BigDecimal qmykybfs = evrWriteInfoTemp.getQmykybfs()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getQmykybfs();
				BigDecimal qmykbkfs = evrWriteInfoTemp.getQmykbkfs()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getQmykbkfs();
				BigDecimal qmykfs = evrWriteInfoTemp.getQmykfs()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getQmykfs();
				BigDecimal fluctuateScore = evrWriteInfoTemp.getFluctuateScore()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getFluctuateScore();
				// fsx starts as qmykbkfs and switches to qmykybfs once qmykfs reaches qmykybfs;
				// e.g. qmykfs 450, qmykybfs 400, qmykbkfs 380 gives fsx 400.
				float fsx = qmykbkfs.floatValue();
				if(qmykfs.compareTo(qmykybfs) >= 0){
					fsx = qmykybfs.floatValue();
				}
				fdfs = VolunteAnalysisAlgorithmUtils.mykfdfAlgorithm(qmykfs.floatValue(), fsx);
				BigDecimal mykzf = qmykfs;
				// The score is scaled by 4/3 for areaType 0 and by 5/3 for every other type,
				// rounded half up to 2 decimals: 450 becomes 600.00 or 750.00.
				if(areaType.intValue() == 0){
					mykzf = qmykfs.multiply(BigDecimal.valueOf(4)).divide(BigDecimal.valueOf(3),2,BigDecimal.ROUND_HALF_UP);
				}else{
					mykzf = qmykfs.multiply(BigDecimal.valueOf(5)).divide(BigDecimal.valueOf(3),2,BigDecimal.ROUND_HALF_UP);
				}
				//努力程度即浮动分数(1正常发挥；0失常发挥；2超常发挥)
				if(exertType.intValue() == 0){
					sysCountTotalScore = mykzf.subtract(fluctuateScore);
				}else if(exertType.intValue() == 2){
					sysCountTotalScore = mykzf.add(fluctuateScore);
				}else{
					sysCountTotalScore = mykzf;
				}
				
			}else if(3 == zyfxms){
				Integer areaType = evrWriteInfoTemp.getAreaType()==null?2:evrWriteInfoTemp.getAreaType();
				//4、 名次预估分
				BigDecimal gzybl = evrWriteInfoTemp.getGzybl()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getGzybl();
				Integer xxrs = evrWriteInfoTemp.getXxrs()==null?0:evrWriteInfoTemp.getXxrs();
				Integer zsknjpm = evrWriteInfoTemp.getZsknjpm()==null?0:evrWriteInfoTemp.getZsknjpm();
				// In this mode fdfs comes from kqygfdfAlgorithm applied to the summed total, not
				// from khygfdfAlgorithm on a single input as in mode 1.
				float zskygf = VolunteAnalysisAlgorithmUtils.njpmAlgorithm(xxrs, zsknjpm, gzybl.floatValue());
				// Area types outside 0 to 3 leave the total at 0 and fdfs at 0 even though zskygf
				// was computed.
				if(areaType.intValue() == 0){
					BigDecimal jskcj = evrWriteInfoTemp.getJskcj()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getJskcj();
					sysCountTotalScore = BigDecimal.valueOf(zskygf).add(jskcj);
					fdfs = VolunteAnalysisAlgorithmUtils.kqygfdfAlgorithm(sysCountTotalScore.floatValue(), 450.1f);
				}else if(areaType.intValue() == 1){
					BigDecimal wlzScore = evrWriteInfoTemp.getWlzScore()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getWlzScore();
					BigDecimal ygIb = evrWriteInfoTemp.getYgIb()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getYgIb();
					sysCountTotalScore = BigDecimal.valueOf(zskygf).add(wlzScore).add(ygIb);
					fdfs = VolunteAnalysisAlgorithmUtils.kqygfdfAlgorithm(sysCountTotalScore.floatValue(), 540.1f);
				}else if(areaType.intValue() == 2){
					BigDecimal wlzScore = evrWriteInfoTemp.getWlzScore()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getWlzScore();
					sysCountTotalScore = BigDecimal.valueOf(zskygf).add(wlzScore);
					fdfs = VolunteAnalysisAlgorithmUtils.kqygfdfAlgorithm(sysCountTotalScore.floatValue(), 540.1f);
				}else if(areaType.intValue() == 3){
					BigDecimal wlzScore = evrWriteInfoTemp.getWlzScore()==null?BigDecimal.valueOf(0):evrWriteInfoTemp.getWlzScore();
					sysCountTotalScore = BigDecimal.valueOf(zskygf).add(wlzScore);
					fdfs = VolunteAnalysisAlgorithmUtils.kqygfdfAlgorithm(sysCountTotalScore.floatValue(),  333.1f);
				}
			}
			// The float fdfs is widened to double before scaling, so binary noise such as 0.1f
			// (0.10000000149...) is cut back to 0.10.
			evrWriteInfoTemp.setSysCountFluctuateScore(BigDecimal.valueOf(fdfs).setScale(2, BigDecimal.ROUND_HALF_UP));
			// The total is rounded half up to a whole number, e.g. 740.50 becomes 741 and 740.49
			// becomes 740.
			evrWriteInfoTemp.setSysCountTotalScore(sysCountTotalScore.setScale(0, BigDecimal.ROUND_HALF_UP));
		}
		return evrWriteInfoTemp;
	}

	/**
	 * 查询暂存对象
	 */
	@Override
	public EvrWriteInfoTemp getWriteInfoTemp(Integer userid, Integer tempid)
			throws Exception {
		// This empty object is returned when a tempid is given but no record matches, so that case
		// yields an object rather than null.
		EvrWriteInfoTemp writeInfoTemp = new EvrWriteInfoTemp();
		// tempid takes priority over userid when both are present, and -999 counts as a missing id
		// for both.
		if(tempid != null && -999 != tempid){
			EvrWriteInfoTemp evrWriteInfoTemp = evrWriteInfoTempDao.getById(tempid);
			if(evrWriteInfoTemp != null){
				writeInfoTemp = evrWriteInfoTemp;
			}
		}else if(userid != null && -999 != userid){
			// Without a usable tempid, the user's evr_write_info row supplies the starting values;
			// if no row is found, the empty object is returned.
			EvrWriteInfo writeInfo = (EvrWriteInfo) evrWriteInfoDao.getEntity("select * from evr_write_info where user_id=? ", new Object[]{userid}, EvrWriteInfo.class);
			if(writeInfo != null){
				// Copies the inputs countScore reads, plus school and grade details and the
				// previously computed scores; no id is copied onto the new object.
				writeInfoTemp.setSchoolAreaId(writeInfo.getSchoolAreaId());//地市
				writeInfoTemp.setSchoolName(writeInfo.getSchoolName());//中学
				writeInfoTemp.setMiddleSchoolId(writeInfo.getMiddleSchoolId());
				writeInfoTemp.setWllx(writeInfo.getWllx());//理科/文科
				writeInfoTemp.setGrade(writeInfo.getGrade());//年级
				writeInfoTemp.setAreaType(writeInfo.getAreaType());//录取批次
				writeInfoTemp.setZyfxms(writeInfo.getZyfxms());//志愿分析模式
				writeInfoTemp.setAreaId(writeInfo.getAreaId());//地区ID(Area)
				writeInfoTemp.setQmykybfs(writeInfo.getQmykybfs());//期末考预估保分-第一模板
				writeInfoTemp.setQmykbkfs(writeInfo.getQmykbkfs());//期末考保底考分-第一模板
				writeInfoTemp.setQmykfs(writeInfo.getQmykfs());//期末考考分-第一模板
				writeInfoTemp.setExertType(writeInfo.getExertType());//发挥模式-第一模板
				writeInfoTemp.setFluctuateScore(writeInfo.getFluctuateScore());//-第一模板
				writeInfoTemp.setGzybl(writeInfo.getGzybl());//-第四模板
				writeInfoTemp.setBatchType(writeInfo.getBatchType());//-第四模板
				writeInfoTemp.setXxrs(writeInfo.getXxrs());//-第四模板
				writeInfoTemp.setZsknjpm(writeInfo.getZsknjpm());//-第四模板
				writeInfoTemp.setJskcj(writeInfo.getJskcj());//中学-体育积分
				writeInfoTemp.setWlzScore(writeInfo.getWlzScore());
				writeInfoTemp.setYgIb(writeInfo.getYgIb());//中学-英语成绩(IB高中)
				writeInfoTemp.setGkzf(writeInfo.getGkzf());//-第一模板
				writeInfoTemp.setGkpm(writeInfo.getGkpm());//-第一模板
				writeInfoTemp.setForecastScore(writeInfo.getForecastScore());//-第二模板
				writeInfoTemp.setSysCountFluctuateScore(writeInfo.getSysCountFluctuateScore());
				writeInfoTemp.setSysCountTotalScore(writeInfo.getSysCountTotalScore());
			}
		}else{
			// Only when neither id is usable does the method return null, so callers must check
			// for it.
			writeInfoTemp = null;
		}
		return writeInfoTemp;
	}


}
