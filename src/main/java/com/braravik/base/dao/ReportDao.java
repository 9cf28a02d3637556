/*
 * Standalone report interface with no Dao base: five per-day statistics lists returned as maps,
 * and a lookup of a channel report id by date and ad id.
 */
package com.braravik.base.dao;

import java.util.List;
import java.util.Map;

/**
 * public abstract is implied for interface methods, so the modifiers here change nothing.
 */
public interface ReportDao{
	// 注册网页访问量-按天统计
	public abstract List<Map<String, Object>> getNewRegistNumByDay()
			throws Exception;

	// 咨询网页访问量-按天统计
	public abstract List<Map<String, Object>> getnewConsultNumByDay()
			throws Exception;

	// 注册来源产生订单数量
	public abstract List<Map<String, Object>> getOrdersFromRegistByDay()
			throws Exception;

	// 咨询来源产生订单数量
	public abstract List<Map<String, Object>> getOrdersFromConsultByDay()
			throws Exception;

	// 每日总收入
	public abstract List<Map<String, Object>> getTotalMoneyByDay()
			throws Exception;
	
	/**<p>描述：根据参数查询报表详细；</p>
	 * @throws Exception
	 */
	public abstract Integer getChannelReportIdByDateAndAdid(String date,Integer adId)throws Exception;
}
