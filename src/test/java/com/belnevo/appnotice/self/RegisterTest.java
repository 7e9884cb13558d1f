/*
 * Drives registration from the main screen: it opens the register screen for a phone number,
 * enters the SMS code that the test server issued, then completes or skips the profile. The checks
 * cover the login flag on CustomApplication.app, the nickname on tab index 3 and the sex stored on
 * the server. The public static tick helper ticks an occupation by its label and is open to other
 * test classes.
 */
package com.belnevo.appnotice.self;

import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.JobTestBase;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.mine.fragment.MyProfessionActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RegisterTest extends JobTestBase
{
	/** Ticks an occupation on the occupation screen, as a finger would. */
	public static void tick(MyProfessionActivity prof, String name)
	{
		// Each cell is built with getView and a null convertView so its checkbox can be clicked;
		// every box whose label matches is clicked.
		GridView grid = (GridView) prof.findViewById(R.id.gridview_position);
		for (int i = 0; i < grid.getAdapter().getCount(); i++)
		{
			CheckBox box = (CheckBox) grid.getAdapter().getView(i, null, grid).findViewById(R.id.selecter);
			if (name.equals(box.getText().toString()))
				box.performClick();
		}
	}

	@Test
	public void registerWithTheSmsCodeAndCompleteTheProfile()
	{
		MainActivity main = launch();
		RegisterActivity reg = openRegister(main, "13700000001");
		// The statement link must open MainWebActivity with a page whose URL holds the agreement
		// path.
		click(reg, R.id.lin_statement);
		WebView page = (WebView) startNext(MainWebActivity.class).findViewById(R.id.tutorialView);
		assertTrue(shadowOf(page).getLastLoadedUrl().contains("/show/tagreement?"));
		type(reg, R.id.et_verificat_code, server.accounts.smsCode("13700000001"));
		click(reg, R.id.btn_register);
		AfterRegisterActivity after = startNext(AfterRegisterActivity.class);
		// The profile screen starts with male checked; the test switches it to female and expects
		// the server to store that.
		assertTrue(((RadioButton) after.findViewById(R.id.rb_male)).isChecked());
		type(after, R.id.et_set_nick_name, "新人");
		click(after, R.id.rb_female);
		click(after, R.id.rel_position);
		MyProfessionActivity prof = startNext(MyProfessionActivity.class);
		tick(prof, "经纪人");
		click(prof, R.id.tv_title_right);
		assertTrue(prof.isFinishing());
		click(after, R.id.tv_title_right);
		assertEquals("提交个人资料成功", toast());
		main = startNext(MainActivity.class);
		main.performClickBtn(3);
		settle();
		assertTrue(CustomApplication.app.isLogin);
		assertEquals("新人", text(main.getWindow().getDecorView(), R.id.text_nick));
		assertEquals("女", server.accounts.byAccount("13700000001").sex);
	}

	@Test
	public void aWrongSmsCodeIsRefusedThenTheRightOneRegistersAndSkipLandsOnTheFirstTab()
	{
		MainActivity main = launch();
		RegisterActivity reg = openRegister(main, "13700000002");
		// A wrong code is refused with a toast and leaves the user logged out; the right code then
		// works on the same screen.
		type(reg, R.id.et_verificat_code, "x");
		click(reg, R.id.btn_register);
		assertEquals("验证码错误", toast());
		assertFalse(CustomApplication.app.isLogin);
		type(reg, R.id.et_verificat_code, server.accounts.smsCode("13700000002"));
		click(reg, R.id.btn_register);
		AfterRegisterActivity after = startNext(AfterRegisterActivity.class);
		// Skipping the profile finishes the screen, yet the user is logged in and main shows its
		// first tab.
		click(after, R.id.tv_skip);
		assertTrue(after.isFinishing());
		assertTrue(CustomApplication.app.isLogin);
		assertTrue(((RadioButton) main.findViewById(R.id.home_rb_nav01)).isChecked());
	}
}
