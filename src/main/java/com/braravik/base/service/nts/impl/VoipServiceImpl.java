/*
 * Hands out Voip entries from a static queue that all instances share, loaded from VoipDao on the
 * first call to either method. getVoip takes the head, which is null once the queue is empty, and
 * returnVoip appends an entry at the tail; both hold the class lock.
 */
package com.braravik.base.service.nts.impl;

import com.braravik.base.dao.VoipDao;
import com.braravik.base.dao.impl.VoipDaoImpl;
import com.braravik.base.entity.Voip;
import com.braravik.base.service.nts.VoipService;
import com.braravik.framework.beans.Bean;

import java.util.LinkedList;
import java.util.Queue;

public class VoipServiceImpl implements VoipService {
	@Bean(thisClass = VoipDaoImpl.class)
	private static VoipDao voipDao;
	private static Queue<Voip> VoipS;
	@Override
	public Voip getVoip() throws Exception {//并删除里面的内容
		synchronized (VoipServiceImpl.class) {
		if (VoipS==null) {
			 VoipS=new LinkedList<>();
			 VoipS.addAll(voipDao.getVoipList());
		}
		return VoipS.poll();
		}
	}

	@Override
	public void returnVoip(Voip voip) throws Exception {
		synchronized (VoipServiceImpl.class) {
		if (VoipS==null) {
			 VoipS=new LinkedList<>();
			 VoipS.addAll(voipDao.getVoipList());
		}
		VoipS.offer(voip);
		}
	}

}
