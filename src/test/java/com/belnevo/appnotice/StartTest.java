package com.belnevo.appnotice;

import android.support.v4.view.ViewPager;
import android.widget.ListView;

import com.belnevo.appnotice.mine.fragment.MySettingActivity;
import com.belnevo.appnotice.server.Member;
import com.belnevo.appnotice.wxapi.WXEntryActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class StartTest extends JobTestBase
{
	private Member member;

	@Before
	public void publishNotices() throws Exception
	{
		// A separate publisher owns the 12 notices, more than the first page shows.
		Member publisher = server.accounts.register("13900000000", "pw1234");
		for (int i = 1; i <= 12; i++)
			server.notices.publish(publisher.id, "通告" + i, "上海",
					"[{\"name\":\"模特\",\"num\":\"2\",\"sex\":\"女\",\"price\":\"500\",\"isInterview\":\"0\",\"remark\":\"\"}]");
		server.accounts.addAdvert(null, "1", "http://www.notice-app.example/ytg/adv.html");
		member = server.accounts.register("13800000001", "pass1234");
		member.state = "1";
		member.name = "小明";
	}

	@Test
	public void launchShowsTheNoticesAndTheAdvertAndPullUpLoadsTheNextPage()
	{
		MainActivity main = launch();
		// The first page lists 10 notices and one advert; one pull-up loads the remaining 2.
		assertEquals(10, notices(main));
		assertEquals(1, ((ViewPager) main.findViewById(R.id.viewPager)).getAdapter().getCount());
		pullUp(main);
		assertEquals(12, notices(main));
		pullUp(main);
		pullUp(main);
		// Once all 12 are listed, further pull-ups end with the toast saying there is no more
		// data.
		assertEquals("暂无更多数据", toast());
	}

	@Test
	public void loginMakesTheAppLoggedInAndTheMinePageShowsTheNickname()
	{
		MainActivity main = launch();
		WXEntryActivity login = login(main, "13800000001", "pass1234");
		// A correct login marks the app logged in and finishes the login screen.
		assertTrue(CustomApplication.app.isLogin);
		assertTrue(login.isFinishing());
		main.performClickBtn(3);
		settle();
		assertEquals("小明", text(main.getWindow().getDecorView(), R.id.text_nick));
	}

	@Test
	public void aWrongPasswordShowsTheServersMessageAndStaysOnTheLoginScreen()
	{
		WXEntryActivity login = login(launch(), "13800000001", "wrong");
		assertFalse(CustomApplication.app.isLogin);
		assertFalse(login.isFinishing());
		// With a wrong password the server's message appears as a toast and the login screen stays
		// open.
		assertEquals("密码错误", toast());
	}

	@Test
	public void savedCredentialsLogInOnStart()
	{
		// The credentials are stored under the preference keys before launch, so start-up logs in
		// without the login screen.
		CustomApplication.app.preferencesUtil.setValue("Login_Username", "13800000001");
		CustomApplication.app.preferencesUtil.setValue("Login_Pwd", "pass1234");
		MainActivity main = launch();
		assertTrue(CustomApplication.app.isLogin);
		assertEquals(10, notices(main));
	}

	@Test
	public void aLoginWithRememberPasswordClearedKeepsNoPassword()
	{
		MainActivity main = launch();
		main.performClickBtn(3);
		WXEntryActivity login = startNext(WXEntryActivity.class);
		type(login, R.id.txt_username, "13800000001");
		type(login, R.id.txt_pwd, "pass1234");
		// This tap clears the remember-password box, so after the login Login_Pwd stays empty.
		click(login, R.id.ck_save_pwd);
		click(login, R.id.btn_login);
		assertTrue(CustomApplication.app.isLogin);
		assertEquals("", CustomApplication.app.preferencesUtil.getValue("Login_Pwd", ""));
	}

	@Test
	public void logoutReturnsToTheLoginScreenAndTheFirstTab()
	{
		MainActivity main = launch();
		login(main, "13800000001", "pass1234");
		main.performClickBtn(3);
		settle();
		main.findViewById(R.id.rel_set).performClick();
		MySettingActivity setting = startNext(MySettingActivity.class);
		click(setting, R.id.rel_logout);
		// Confirms the logout in the dialog that the settings screen opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
		settle();
		assertFalse(CustomApplication.app.isLogin);
		// startNext throws if the login screen was not started, so this call is itself an
		// assertion.
		startNext(WXEntryActivity.class);
		assertTrue(((android.widget.RadioButton) main.findViewById(R.id.home_rb_nav01)).isChecked());
	}
}
