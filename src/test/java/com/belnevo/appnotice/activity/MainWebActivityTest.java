/*
 * Checks the web screen for the forgot-password and modify-password pages. The page's script entry
 * points showMessage, updatePsw and closeWindow are called directly. The tests verify the session
 * cookie, the loaded URL, toasts, finishing, and the password that reaches the login screen or the
 * preferences.
 */
package com.belnevo.appnotice.activity;

import android.webkit.CookieManager;
import android.webkit.WebView;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.JobTestBase;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.mine.fragment.MyAccountActivity;
import com.belnevo.appnotice.mine.fragment.MySettingActivity;
import com.belnevo.appnotice.self.YTGAboutActivity;
import com.belnevo.appnotice.wxapi.WXEntryActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MainWebActivityTest extends JobTestBase
{
	@Test
	public void theForgotPasswordPageKeepsTheSessionAndItsScriptSavesTheNewPasswordAndReturnsToLogin()
	{
		MainActivity main = launch();
		main.performClickBtn(3);
		click(startNext(WXEntryActivity.class), R.id.btn_forget_pwd);
		// Built straight from the next started intent, without startNext's class check, so the
		// controller can drive the lifecycle later.
		ActivityController<MainWebActivity> page = Robolectric.buildActivity(MainWebActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		MainWebActivity web = page.get();
		settle();
		assertEquals("下一步", text(web.getWindow().getDecorView(), R.id.tv_title_right));
		// The WebView cookie store must already hold the app's session for the forgot-password
		// URL.
		assertTrue(CookieManager.getInstance().getCookie(AppConstants.URL_FORGOET_PSW).contains("JSESSIONID="));
		// A pause/stop/start/resume round trip must not start any activity.
		page.pause().stop().start().resume();
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		web.showMessage("验证码已发送");
		settle();
		assertEquals("验证码已发送", toast());
		// updatePsw finishes the page and opens the login screen with the new password already in
		// the password field.
		web.updatePsw("newpass1", "密码重置成功");
		settle();
		assertTrue(web.isFinishing());
		assertEquals("newpass1", text(startNext(WXEntryActivity.class).getWindow().getDecorView(), R.id.txt_pwd));
	}

	@Test
	public void theAboutScreenShowsTheVersionAndTheModifyPasswordPageRunsAsTheMember()
	{
		server.accounts.register("13800000001", "pass1234").state = "1";
		MainActivity main = launch();
		login(main, "13800000001", "pass1234");
		main.performClickBtn(3);
		settle();
		main.findViewById(R.id.rel_set).performClick();
		MySettingActivity setting = startNext(MySettingActivity.class);
		click(setting, R.id.rel_about_ver);
		// The about screen shows the app's version name prefixed with V.
		assertEquals("V" + CustomApplication.app.getVersionName(),
				text(startNext(YTGAboutActivity.class).getWindow().getDecorView(), R.id.txt_version));
		click(setting, R.id.rel_account);
		click(startNext(MyAccountActivity.class), R.id.rel_motify_psw);
		MainWebActivity web = startNext(MainWebActivity.class);
		String url = shadowOf((WebView) web.findViewById(R.id.tutorialView)).getLastLoadedUrl();
		// The modify page loads with the logged-in member's id and fromTo=ANDROID as query
		// parameters.
		assertEquals(AppConstants.URL_MODIFY_PSW + "?memberId=" + CustomApplication.app.loginBaseModel.getMemberId() + "&fromTo=ANDROID", url);
		// closeWindow finishes the page and saves the new password under Login_Pwd.
		web.closeWindow("newpass2");
		settle();
		assertTrue(web.isFinishing());
		assertEquals("newpass2", CustomApplication.app.preferencesUtil.getValue("Login_Pwd", ""));
	}
}
