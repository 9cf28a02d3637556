/*
 * Re-runs quitManageService.updateComb, with true, for the stored knowledge_comb of each knowledge
 * row. Rows are selected by knowledge1 when it is given, otherwise by subjectId.
 */
package com.braravik.base.service.lms.impl;

import com.braravik.base.dao.KnowledgeDao;
import com.braravik.base.dao.impl.KnowledgeDaoImpl;
import com.braravik.base.exception.lms.LMSOperationException;
import com.braravik.base.service.lms.KnowledgeService;
import com.braravik.base.service.lms.QuitManageService;
import com.braravik.framework.beans.Bean;
import com.braravik.framework.common.util.StringUtils;
import com.braravik.framework.logging.LoggerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;

public class KnowledgeServiceImpl implements KnowledgeService {

	protected final static Logger logger = LoggerFactory.getLogger(KnowledgeServiceImpl.class);

	@Bean(thisClass = QuitManageServiceImpl.class)
	private QuitManageService quitManageService;

	@Bean(thisClass = KnowledgeDaoImpl.class)
	private KnowledgeDao knowledgeDao;

	@Override
	public Map<String, Object> combImageRebuildNow(Map<String, Object> condition) throws Exception {
		Object subjectId = condition.get("subjectId");
		Object knowledge1 = condition.get("knowledge1");
		List<Map<String, Object>> list;
		// knowledge1 wins when both keys are present. With neither, an LMSOperationException is
		// thrown before any update.
		if (StringUtils.isNotEmpty(knowledge1)) {
			list = knowledgeDao.queryKnowledgeCombByknowledge1(Integer.valueOf(knowledge1 + ""));
		} else if (StringUtils.isNotEmpty(subjectId)) {
			list = knowledgeDao.queryKnowledgeCombBySubjectId(Integer.valueOf(subjectId + ""));
		} else {
			throw new LMSOperationException("数据出错，请刷新重试！");
		}
		for (int i = 0; i < list.size(); i++) {
			Map<String, Object> map = list.get(i);
			// 跳过没有知识点梳理的记录
			if (StringUtils.isEmpty(map.get("knowledge_comb"))) {
				continue;
			}
			// Values become strings by concatenation before parsing, so any type the DAO returns
			// works as long as its text is an integer.
			Integer knowledgeId = Integer.valueOf(map.get("knowledge_id") + "");
			String comb = map.get("knowledge_comb") + "";
			quitManageService.updateComb(comb, true, knowledgeId);
		}
		// Reached only after every updateComb call has finished. It carries a fixed message, not a
		// count of rows.
		Map<String, Object> result = new HashMap<>();
		result.put("data", "知识点梳理生成图片成功！");
		return result;
	}

}
