/*
 * Robolectric tests that drive the organiser's handling of one applicant on a published notice,
 * checking the organiser's screens and what the applicant sees. The setup registers both members,
 * publishes the notice and signs the applicant up, so every test starts with one sign-up whose id
 * later steps refer to. Tests either tap through screens or skip steps with form posts through
 * call, made in each member's own session. Then they read counters on the manage screen, toasts,
 * and the server replies. organiser, manage and confirmedList reach the manage screen; cell and
 * pick select the first applicant; switchTo changes the logged-in member inside the same
 * MainActivity.
 */
package com.belnevo.appnotice.notice;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.JobTestBase;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.activity.ChatPersonDetailActivity;
import com.belnevo.appnotice.chat.activity.ConversationActivity;
import com.belnevo.appnotice.mine.fragment.MyAppraiseActivity;
import com.belnevo.appnotice.mine.fragment.MySettingActivity;
import com.belnevo.appnotice.mine.fragment.MyTradeRecordActivity;
import com.belnevo.appnotice.server.Member;
import com.belnevo.appnotice.wxapi.WXEntryActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The organiser works on the applicants of a notice from its 通告管理 screen; the applicant sees each step. */
public class ManageNoticeTest extends JobTestBase
{
	/**
	 * Accounts used both to log in and to look up each member's server session in call; the test
	 * expects APPLICANT to come back as the userId extra and inside mail bodies.
	 */
	private static final String ORGANISER = "13900000000", APPLICANT = "13800000001";
	private Member publisher;
	/**
	 * annId is read back through announcement/single/ann; signUpId is sent as ann_memb_ids and
	 * ann_anno_memb_id.
	 */
	private String annId, signUpId;

	@Before
	public void aMemberSignsUpForTheNotice() throws Exception
	{
		publisher = server.accounts.register(ORGANISER, "pw1234");
		publisher.state = "1";
		publisher.name = "星光传媒";
		// The one role asks for two female models at 500 with an interview; the title 车展通告 is what
		// the group chat test expects as the chat title.
		annId = server.notices.publish(publisher.id, "车展通告", "上海",
				"[{\"name\":\"模特\",\"num\":\"2\",\"sex\":\"女\",\"price\":\"500\",\"isInterview\":\"是\",\"remark\":\"\"}]");
		Member model = server.accounts.register(APPLICANT, "pw1234");
		model.state = "1";
		model.name = "小红";
		signUpId = signUp(model, annId, "");
	}

	@Test
	public void theApplicantShowsAsSignedUpAndHoldMovesItToTheHoldList()
	{
		// The applicant starts as the single sign-up, and tapping the photo must open their person
		// page keyed by their account.
		ManageNoticeActivity manage = manage(organiser());
		assertEquals("1", text(manage.getWindow().getDecorView(), R.id.text_sign_up_num));
		assertEquals("小红", text(cell(manage), R.id.tv_name));
		cell(manage).findViewById(R.id.img_photo).performClick();
		Intent person = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(ChatPersonDetailActivity.class.getName(), person.getComponent().getClassName());
		assertEquals(APPLICANT, person.getStringExtra("userId"));
		pick(manage);
		// Holding the picked applicant moves them out of the sign-up count and into the hold
		// count.
		click(manage, R.id.tv_hold);
		assertEquals("0", text(manage.getWindow().getDecorView(), R.id.text_sign_up_num));
		assertEquals("1", text(manage.getWindow().getDecorView(), R.id.text_hold_num));
	}

	@Test
	public void anInterviewAtHour00ShowsUnderInterviewAndToTheApplicant()
	{
		MainActivity main = organiser();
		ManageNoticeActivity manage = manage(main);
		pick(manage);
		click(manage, R.id.tv_invite_interview);
		InviteInViewActivity invite = startNext(InviteInViewActivity.class);
		// Submitting before an address is typed must be refused with the empty-address toast.
		click(invite, R.id.tv_title_right);
		assertEquals("地址不能为空", toast());
		int next = Calendar.getInstance().get(Calendar.YEAR) + 1;
		click(invite, R.id.tv_inviewdate);
		View wheel = ShadowDialog.getLatestDialog().findViewById(R.id.pv_year);
		// The first drag pins the year wheel at its earliest item; the second drags up next − 2000
		// rows of 40 dp, so for next = 2031 that is 31 × 40 × density pixels.
		drag(wheel, 100000);
		drag(wheel, -(next - 2000) * 40 * (int) invite.getResources().getDisplayMetrics().density);
		// Month, day and hour are pinned at their first items, which the final check expects as
		// 01-01 and hour 00.
		drag(ShadowDialog.getLatestDialog().findViewById(R.id.pv_month), 100000);
		drag(ShadowDialog.getLatestDialog().findViewById(R.id.pv_day), 100000);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_ok).performClick();
		click(invite, R.id.tv_inviewtime);
		drag(ShadowDialog.getLatestDialog().findViewById(R.id.pv_hour), 100000);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_ok).performClick();
		type(invite, R.id.et_address, "静安区展览馆");
		invite.findViewById(R.id.tv_title_right).performClick();
		// Pending work must run before isFinishing can show the invite was accepted.
		settle();
		assertTrue(invite.isFinishing());
		returnTo(manage);
		assertEquals("1", text(manage.getWindow().getDecorView(), R.id.text_face_num));

		// The applicant's side is checked in the same MainActivity after a logout and login.
		switchTo(main, APPLICANT);
		NoticeSignUpActivity mine = fromMinePage(main, R.id.rel_apply, NoticeSignUpActivity.class);
		click(mine, R.id.tv_text3);
		ListView list = (ListView) mine.findViewById(R.id.lv_notice);
		assertEquals("邀请面试", text(list.getAdapter().getView(0, null, list), R.id.tv_status));
		list.performItemClick(null, 0, 0);
		NoticeDetailActivity detail = startNext(NoticeDetailActivity.class);
		String t = texts(detail.findViewById(R.id.layout_addremarks));
		// The collected text is the failure message, so a mismatch shows everything the remarks
		// block held.
		assertTrue(t, t.contains("面试时间：" + next + "-01-01 00:") && t.contains("面试地点：静安区展览馆"));
	}

	@Test
	public void theConfirmationAfterTheInterviewMovesItToConfirmedAlsoOnARetryAfterAFailure() throws Exception
	{
		// The interview invite is sent straight to the server, so the test starts from the
		// interview tab.
		call(ORGANISER, "announcement/invite/interview", "ann_memb_ids", signUpId, "interviewPlace", "会议室",
				"interviewDate", "2030年01月01日10:00:00");
		ManageNoticeActivity manage = manage(organiser());
		click(manage, R.id.lin_facetoface);
		pick(manage);
		click(manage, R.id.tv_confirm);
		InviteConfirmActivity confirm = startNext(InviteConfirmActivity.class);
		type(confirm, R.id.et_address, "新国际博览中心");
		click(confirm, R.id.tv_title_right);
		// The confirmation is refused while the applicant has not agreed to the interview; after
		// the agreement below, a second submit on the same screen finishes it.
		assertEquals("所选人员当前状态不能进行此操作", toast());
		call(APPLICANT, "announcement/bAgree/interview", "ann_anno_memb_id", signUpId);
		click(confirm, R.id.tv_title_right);
		assertTrue(confirm.isFinishing());
		returnTo(manage);
		assertEquals("1", text(manage.getWindow().getDecorView(), R.id.text_confirmed_num));
		JsonObject mine = call(APPLICANT, "announcement/single/ann", "annId", annId).getAsJsonObject();
		assertEquals("通告确认信息", mine.get("showMark").getAsString());
		assertTrue(mine.getAsJsonObject("annAnnouncementMember").get("activityDate").getAsString()
				.matches("\\S+ \\d\\d:\\d\\d:00—\\S+ \\d\\d:\\d\\d:00"));
	}

	@Test
	public void theApplicantsDataIsMailedWithOrWithoutTheMobile() throws Exception
	{
		// The applicant was asked to confirm but did not, and mailing still works from the
		// confirmed list.
		ManageNoticeActivity manage = confirmedList(false);
		for (boolean mobile : new boolean[] { true, false })
		{
			click(manage, R.id.tv_email);
			SendToEmailActivity mail = startNext(SendToEmailActivity.class);
			if (!mobile)
				mail.findViewById(R.id.ck_select_all).performClick();
			type(mail, R.id.et_my_email, "boss@example.com");
			click(mail, R.id.tv_title_right);
			assertEquals("邮件发送成功", toast());
		}
		List<Map<String, String>> mails = server.notices.recordedMails();
		assertEquals(2, mails.size());
		assertEquals("boss@example.com", mails.get(0).get("to"));
		// Index 0 is read as the first pass, with the mobile, and index 1 as the second pass.
		assertTrue(mails.get(0).get("body").contains("小红") && mails.get(0).get("body").contains(APPLICANT));
		assertFalse(mails.get(1).get("body").contains(APPLICANT));
	}

	@Test
	public void payingIsRefusedUntilEnabledThenRecordsATradeOnEachSide() throws Exception
	{
		MainActivity main = organiser();
		ManageNoticeActivity manage = confirmedList(true, main);
		click(manage, R.id.tv_pay);
		// The first tap must be refused until payment is enabled for the publisher.
		assertEquals("支付功能未开通", toast());
		server.notices.enablePayment(publisher.id);
		click(manage, R.id.tv_pay);
		NoticePayActivity pay = startNext(NoticePayActivity.class);
		type(pay, R.id.et_price, "300");
		type(pay, R.id.et_price_desc, "车马_费");
		click(pay, R.id.tv_title_right);
		assertEquals("付款成功", toast());
		// The ASCII underscore typed into the description comes back as a full-width underscore.
		assertEquals("车马＿费", call(APPLICANT, "announcement/single/ann", "annId", annId).getAsJsonObject().get("payRemark").getAsString());
		// main is still the organiser's session, so this is the organiser's trade record.
		MyTradeRecordActivity record = fromMinePage(main, R.id.rel_trade_record, MyTradeRecordActivity.class);
		assertEquals("300", text(record.getWindow().getDecorView(), R.id.text_all));
		assertEquals(1, call(APPLICANT, "announcement/my/collection/record").getAsJsonArray().size());
	}

	@Test
	public void theEvaluationShowsInTheApplicantsReceivedEvaluations() throws Exception
	{
		MainActivity main = organiser();
		ManageNoticeActivity manage = confirmedList(true, main);
		click(manage, R.id.tv_appraise);
		EvaluateActivity evaluate = startNext(EvaluateActivity.class);
		evaluate.findViewById(R.id.rb_mid).performClick();
		type(evaluate, R.id.et_eva_content, "准时_专业");
		click(evaluate, R.id.tv_title_right);
		assertEquals("评价成功", toast());
		// As with payment, the underscore in the content comes back full-width.
		assertEquals("准时＿专业", call(APPLICANT, "announcement/single/ann", "annId", annId).getAsJsonObject()
				.getAsJsonObject("evaluationA").get("evaluatedContent").getAsString());
		switchTo(main, APPLICANT);
		MyAppraiseActivity appraise = fromMinePage(main, R.id.rel_appraise, MyAppraiseActivity.class);
		// The middle rating shows as 中评 under the publisher's name set in the setup.
		assertEquals("全部(1)", text(appraise.getWindow().getDecorView(), R.id.rb_all));
		ListView list = (ListView) appraise.findViewById(R.id.lv_notice);
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("中评", text(row, R.id.tv_status));
		assertEquals("星光传媒", text(row, R.id.tv_name));
	}

	@Test
	public void theNoticesGroupChatWithTheConfirmedApplicantOpens() throws Exception
	{
		click(confirmedList(true), R.id.btn_group);
		ConversationActivity chat = startNext(ConversationActivity.class);
		// The chat is opened by a URI whose last segment is group and whose title parameter is the
		// notice title.
		assertEquals("group", chat.getIntent().getData().getLastPathSegment());
		assertEquals("车展通告", chat.getIntent().getData().getQueryParameter("title"));
		assertEquals("车展通告", post(server.accounts.byAccount(APPLICANT), "/pushTalk/find/message/groupList")
				.getAsJsonArray().get(0).getAsJsonObject().get("name").getAsString());
	}

	/** The applicant was asked to confirm (and did, if accepted); the organiser opens the confirmed list and picks them. */
	private ManageNoticeActivity confirmedList(boolean accepted, MainActivity... main) throws Exception
	{
		// Dates use the 年月日 form and times carry seconds; interviewPlace is sent with them.
		call(ORGANISER, "announcement/direct/affirm/invite", "ann_memb_ids", signUpId, "startDate", "2030年01月01日",
				"endDate", "2030年01月02日", "startTime", "09:00:00", "endTime", "18:00:00", "interviewPlace", "展馆");
		if (accepted)
			call(APPLICANT, "announcement/bConfirm/announcement", "ann_anno_memb_id", signUpId);
		// A passed MainActivity is reused with its login; without one a new organiser session is
		// launched.
		ManageNoticeActivity manage = manage(main.length > 0 ? main[0] : organiser());
		click(manage, R.id.lin_confirmed);
		pick(manage);
		return manage;
	}

	private MainActivity organiser()
	{
		MainActivity main = launch();
		login(main, ORGANISER, "pw1234");
		return main;
	}

	/** The organiser opens the notice from the notice tab and taps the detail's 通告管理 button. */
	private ManageNoticeActivity manage(MainActivity main)
	{
		main.performClickBtn(0);
		settle();
		ListView list = (ListView) main.findViewById(R.id.lv_notice);
		// The row at position 1 is opened, not the first row.
		list.performItemClick(null, 1, 0);
		NoticeDetailActivity detail = startNext(NoticeDetailActivity.class);
		ViewGroup buttons = (ViewGroup) detail.findViewById(R.id.layout_btns_jia1);
		// Every child is cast to TextView, and the loop does not stop at a match, so each button
		// labelled 通告管理 is clicked.
		for (int i = 0; i < buttons.getChildCount(); i++)
			if ("通告管理".equals(((TextView) buttons.getChildAt(i)).getText().toString()))
				buttons.getChildAt(i).performClick();
		return startNext(ManageNoticeActivity.class);
	}

	/** The first applicant's cell in the list shown. */
	private View cell(ManageNoticeActivity manage)
	{
		// Runs main-looper tasks due within 100 ms before the list is read.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		ViewGroup content = (ViewGroup) manage.findViewById(R.id.layout_content);
		// The second child of the content layout holds the cells; its first child is the first
		// applicant.
		return ((ViewGroup) content.getChildAt(1)).getChildAt(0);
	}

	private void pick(ManageNoticeActivity manage)
	{
		((CheckBox) cell(manage).findViewById(R.id.ck_select)).performClick();
	}

	/** A finger drags a picker wheel by dy pixels (down: to earlier items) and lets go. */
	private void drag(View wheel, int dy)
	{
		long t = SystemClock.uptimeMillis();
		// All three events share the down time t and x = 10, and run 10 ms apart, from y = 0 to y
		// = dy.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 0, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, dy, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, dy, 0));
	}

	/** Logs out from the settings and logs in again as another member on the login screen that opens. */
	private void switchTo(MainActivity main, String account)
	{
		MySettingActivity setting = fromMinePage(main, R.id.rel_set, MySettingActivity.class);
		click(setting, R.id.rel_logout);
		// The logout asks for confirmation in a dialog; its commit button must be tapped before
		// the login screen opens.
		ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
		settle();
		WXEntryActivity login = startNext(WXEntryActivity.class);
		type(login, R.id.txt_username, account);
		// Every member in these tests was registered with pw1234.
		type(login, R.id.txt_pwd, "pw1234");
		click(login, R.id.btn_login);
	}

	/** Opens a row of the mine page. */
	private <T extends android.app.Activity> T fromMinePage(MainActivity main, int row, Class<T> cls)
	{
		// Tab 3 of MainActivity is the mine page that holds these rows.
		main.performClickBtn(3);
		settle();
		return open(main, row, cls);
	}

	private static String texts(View v)
	{
		if (v instanceof TextView)
			return ((TextView) v).getText() + "\n";
		StringBuilder sb = new StringBuilder();
		if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				sb.append(texts(((ViewGroup) v).getChildAt(i)));
		return sb.toString();
	}

	/** Posts a form as that member's own app would, in the member's own session; returns the reply. */
	private JsonElement call(String account, String path, String... kv) throws Exception
	{
		// kv holds keys and values in turn and goes to post unchanged under the /ann/front/
		// prefix.
		return post(server.accounts.byAccount(account), "/ann/front/" + path, kv);
	}
}
