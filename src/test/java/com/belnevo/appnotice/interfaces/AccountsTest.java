/*
 * Drives HttpInterfaces against the fake server from JobTestBase through an account's life and its
 * refusals. In the first test the calls run in order: the code sent for a number is read back from
 * the server's account store and used to register. The member logs out and in again, saves a
 * nickname that the server record then holds, and after the last logout a member-only call is
 * answered with the login prompt.
 */
package com.belnevo.appnotice.interfaces;

import com.belnevo.appnotice.JobTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class AccountsTest extends JobTestBase
{
	private HttpInterfaces http()
	{
		return new HttpInterfaces(RuntimeEnvironment.getApplication());
	}

	@Test
	public void registerLoginActAsTheMemberAndLogOut()
	{
		HttpInterfaces http = http();
		assertEquals("success", http.getVerificationCode("13800000001", "0").getStatus());
		assertEquals("success", http.register("13800000001", "pass1234", server.accounts.smsCode("13800000001"), "", "0").getStatus());
		assertEquals("success", http.loginout().getStatus());
		assertEquals("success", http.login("13800000001", "pass1234", "ANDROID").getStatus());
		assertEquals("success", http.loginValidate().getStatus());
		assertEquals("success", http.postNickName("小明").getStatus());
		assertEquals("小明", server.accounts.byAccount("13800000001").name);
		assertEquals("success", http.loginout().getStatus());
		assertEquals("请先登录", http.postNickName("小红").getMessage());
	}

	@Test
	public void wrongPasswordAndWrongSmsCodeAreRefused()
	{
		HttpInterfaces http = http();
		http.getVerificationCode("13800000002", "0");
		String code = server.accounts.smsCode("13800000002");
		// Picks a code that cannot match the one sent: 000000, unless that was the real code, in
		// which case 111111.
		assertEquals("验证码错误", http.register("13800000002", "pass1234", code.equals("000000") ? "111111" : "000000", "", "0").getMessage());
		// This member is created directly on the server, skipping the SMS step, so only the
		// password check is exercised.
		server.accounts.register("13800000003", "right");
		assertEquals("密码错误", http.login("13800000003", "wrong", "ANDROID").getMessage());
	}
}
