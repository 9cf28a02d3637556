/*
 * Runs PhoneQueueExecFromAppStore's worker on a daemon thread over the plans set up by
 * PhoneQueueExecTest.plans. It checks the status set on plan 1 and the messages written to
 * app_msg_center.
 */
package com.braravik.base.util;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;

import org.junit.Test;

public class PhoneQueueExecFromAppStoreTest extends DbTestSupport {

	@Test
	public void workerPushesQueuedPlanAndRecordsMessage() throws Exception {
		PhoneQueueExecTest.plans();
		PhoneQueueExecFromAppStore exec = PhoneQueueExecFromAppStore.getSingleExec();
		exec.add(2, 0);
		// Mode 0 skips plan 2, which is already marked sent, so nothing is queued.
		assertTrue(PhoneQueueExecFromAppStore.queue.isEmpty());
		// mode 1 queues even a plan already pushed
		exec.add(2, 1);
		exec.add(1, 0);
		Thread worker = new Thread(exec);
		worker.setDaemon(true);
		worker.start();
		// Waits up to about ten seconds for plan 1's status to be set.
		PhoneQueueExecTest.awaitSent();
		assertEquals(1, value("select send_phone_msg_status from lesson_plan where lesson_plan_id = 1"));
		assertEquals(1L, value("select count(*) from app_msg_center where user_id = 31 and reference_id = 1 and msg_content like '%一轮 数学%'"));
		// plan 2, queued first, was pushed again before plan 1
		assertEquals(1L, value("select count(*) from app_msg_center where reference_id = 2"));
	}
}
