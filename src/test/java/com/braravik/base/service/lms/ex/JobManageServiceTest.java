/*
 * Checks job paging. With three rows, page 2 of size 2 holds only the third job, while total still
 * reports all three.
 */
package com.braravik.base.service.lms.ex;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.bean.PageResult;
import com.braravik.base.entity.Job;
import com.braravik.base.service.lms.ex.impl.JobManageServiceImpl;
import com.braravik.framework.beans.BeanManager;

import java.util.List;
import java.util.Map;

import org.junit.Test;

public class JobManageServiceTest extends DbTestSupport {
	@SuppressWarnings("unchecked")
	@Test
	public void pagesJobsWithTotal() throws Exception {
		clear("job");
		exec("insert into job (job_id, job_name) values (1,'a'),(2,'b'),(3,'c')");
		PageResult<Job> page = new PageResult<>();
		page.setPageNo(2);
		page.setPageSize(2);
		// jobQry returns a map with the full row count under total and the entities of the
		// requested page under rows.
		Map<String, Object> result = BeanManager.registrationClass(JobManageServiceImpl.class).jobQry(page);
		assertEquals(3, result.get("total"));
		List<Job> rows = (List<Job>) result.get("rows");
		assertEquals(1, rows.size());
		assertEquals("c", rows.get(0).getJobName());
	}
}
