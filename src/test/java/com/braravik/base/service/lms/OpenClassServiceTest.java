/*
 * Adds, lists, edits and deletes open classes. It checks that deleting a class also switches off
 * that class's videos.
 */
package com.braravik.base.service.lms;

import static org.junit.Assert.*;

import com.braravik.base.DbTestSupport;
import com.braravik.base.entity.OpenClass;
import com.braravik.base.service.lms.impl.OpenClassServiceImpl;
import com.braravik.framework.beans.BeanManager;

import org.junit.Before;
import org.junit.Test;

public class OpenClassServiceTest extends DbTestSupport {
	private final OpenClassService service = BeanManager.registrationClass(OpenClassServiceImpl.class);

	@Before
	public void setUp() throws Exception {
		clear("open_class", "open_video");
	}

	@Test
	public void addsEditsAndDeletesClasses() throws Exception {
		OpenClass c = new OpenClass();
		c.setOpenClassName("Math talk");
		c.setStatus(1);
		int id = service.addOpenClass(c);
		c.setOpenClassName("Physics talk");
		c.setStatus(1);
		// The same object, renamed, is added again and becomes a second row.
		service.addOpenClass(c);
		assertEquals(2, service.listOpenClass().size());
		OpenClass edit = new OpenClass();
		edit.setOpenClassId(id);
		edit.setGrade(3);
		// Only the id and grade are set. The update touches one row and leaves the name unchanged.
		assertEquals(1, service.updateOpenClass(edit));
		OpenClass found = service.findOpenClassById(id);
		assertEquals("Math talk", found.getOpenClassName());
		assertEquals(3, found.getGrade().intValue());
		exec("insert into open_video (open_class_id, status) values (?, 1)", id);
		service.deleteOpenClass(found);
		assertEquals(1, service.listOpenClass().size());
		// Deleting the class drops it from the list and sets its video's status to 0.
		assertEquals(0, value("select status from open_video where open_class_id=?", id));
		// An unknown id yields null.
		assertNull(service.findOpenClassById(-1));
	}
}
