package com.braravik.base.service.nts;

import com.braravik.base.entity.Voip;

/**
 * Voip objects are handed out from one shared queue and can be put back for reuse.
 */
public interface VoipService {
	/**
	 * 获取一个Voip
	 * @return
	 * @throws Exception
	 */
	Voip getVoip() throws Exception;//并删除里面的内容
	/**
	 * 退回Voip
	 * @param voip
	 * @throws Exception
	 */
	void returnVoip(Voip voip) throws Exception;
}
