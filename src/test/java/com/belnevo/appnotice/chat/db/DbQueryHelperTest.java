/*
 * Exercises the contact table through LitePal in a Robolectric environment. A MemberInfoBean is
 * saved directly, read back through DbQueryHelper by account, renamed with a partial updateAll,
 * counted, and finally deleted. LitePal is initialized with the test application before the
 * singleton helper or any bean touches the database.
 */
package com.belnevo.appnotice.chat.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePalApplication;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbQueryHelperTest {

	@Test
	public void savesFindsUpdatesAndDeletesAContact() {
		LitePalApplication.initialize(RuntimeEnvironment.getApplication());
		DbQueryHelper db = DbQueryHelper.getInstance();
		MemberInfoBean contact = new MemberInfoBean();
		contact.setToUser("13800000001");
		contact.setRemarkName("小王");
		contact.setHeadUrl("/head/1.jpg");
		contact.saveThrows();

		assertEquals("小王", db.queryContactsByAccount("13800000001").getRemarkName());

		MemberInfoBean rename = new MemberInfoBean();
		rename.setRemarkName("王老师");
		// Only the fields set on this blank bean are written to rows matching the account. The
		// head URL saved earlier therefore survives the rename, as the next asserts check.
		rename.updateAll("toUser = ?", "13800000001");
		MemberInfoBean found = db.queryContactsByAccount("13800000001");
		assertEquals("王老师", found.getRemarkName());
		assertEquals("/head/1.jpg", found.getHeadUrl());
		assertEquals(1, db.queryAllContacts().size());

		// After the delete, the lookup by account returns null rather than an empty bean, and the
		// full list is empty.
		db.deleteContactsByAccount("13800000001");
		assertNull(db.queryContactsByAccount("13800000001"));
		assertEquals(0, db.queryAllContacts().size());
	}
}
