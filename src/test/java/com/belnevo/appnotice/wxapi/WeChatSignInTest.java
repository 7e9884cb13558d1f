/*
 * Drives WeChat sign-in through the app's screens: the mine tab leads to WXEntryActivity, whose
 * WeChat button sends a sign-in request that the stubbed SDK answers by starting WXEntryActivity
 * again with a code. A new WeChat user is left signed out and sent to LoginBundleWeChatActivity,
 * which either binds it to an existing account by name and password or registers a new account.
 * The first test checks that a bound WeChat user later signs straight into that account. The
 * second checks that registration carries over the WeChat nickname and avatar.
 */
package com.belnevo.appnotice.wxapi;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.JobTestBase;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.mine.fragment.MySettingActivity;
import com.belnevo.appnotice.self.AfterRegisterActivity;
import com.belnevo.appnotice.self.RegisterActivity;
import com.belnevo.appnotice.server.Member;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class WeChatSignInTest extends JobTestBase
{
	/** The login screen's WeChat button; the WeChat stand-in answers by starting the login screen with a code. */
	private void signInWithWeChat(WXEntryActivity login)
	{
		click(login, R.id.btn_login_wx);
		// The stubbed SDK's sendReq answers at once by starting WXEntryActivity with a code, so
		// this startNext picks up that answer rather than the screen just clicked.
		startNext(WXEntryActivity.class);
	}

	@Test
	public void aNewWeChatAccountIsBoundToAnExistingAccountThenSignsInStraightAway()
	{
		Member member = server.accounts.register("13800000001", "pass1234");
		member.state = "1";
		MainActivity main = launch();
		main.performClickBtn(3);
		signInWithWeChat(startNext(WXEntryActivity.class));
		assertFalse(CustomApplication.app.isLogin);
		click(startNext(LoginBundleWeChatActivity.class), R.id.btn_old_user_bundle);
		LoginWithWeChatActivity bind = startNext(LoginWithWeChatActivity.class);
		type(bind, R.id.txt_username, "13800000001");
		type(bind, R.id.txt_pwd, "pass1234");
		click(bind, R.id.btn_login);
		assertEquals("登录成功！", toast());
		// Binding stored the WeChat openId on the member, and the second sign-in below depends on
		// it.
		assertFalse(member.openId.isEmpty());
		services();
		assertEquals("the chat is connected", "13800000001", RongIMClient.getInstance().getCurrentUserId());

		main.performClickBtn(3);
		settle();
		main.findViewById(R.id.rel_set).performClick();
		click(startNext(MySettingActivity.class), R.id.rel_logout);
		ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
		settle();
		assertFalse(CustomApplication.app.isLogin);
		// The stub keeps one WeChat user per install in shared preferences, so this new code names
		// the same user and signs into the bound account without the bundle screen.
		signInWithWeChat(startNext(WXEntryActivity.class));
		assertTrue(CustomApplication.app.isLogin);
		assertEquals("13800000001", CustomApplication.app.loginBaseModel.getAccount());
	}

	@Test
	public void aNewWeChatAccountRegistersAndItsAvatarBecomesTheHeadPhoto()
	{
		MainActivity main = launch();
		main.performClickBtn(3);
		signInWithWeChat(startNext(WXEntryActivity.class));
		click(startNext(LoginBundleWeChatActivity.class), R.id.btn_new_user_regiester);
		RegisterActivity reg = startNext(RegisterActivity.class);
		type(reg, R.id.et_user_name, "13700000003");
		type(reg, R.id.et_set_pwd, "pass1234");
		click(reg, R.id.btn_get_msg_code);
		type(reg, R.id.et_verificat_code, server.accounts.smsCode("13700000003"));
		click(reg, R.id.btn_register);
		AfterRegisterActivity after = startNext(AfterRegisterActivity.class);
		Member member = server.accounts.byAccount("13700000003");
		// Registering after WeChat sign-in prefills the nickname with the WeChat nickname and
		// stores the WeChat avatar as the member's head photo.
		assertEquals(CustomApplication.app.weChatNickName, text(after.getWindow().getDecorView(), R.id.et_set_nick_name));
		assertFalse(member.headimgurl.isEmpty());
		assertEquals(member.headimgurl, CustomApplication.app.loginBaseModel.getAnnMember().getHeadimgurl());
		assertFalse(member.openId.isEmpty());
	}
}
