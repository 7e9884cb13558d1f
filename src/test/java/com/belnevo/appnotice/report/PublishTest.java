/*
 * Drives publishing from the publisher's side: it fills the publish tab's fragment, adds positions
 * through AddPositionActivity, ticks a contact and publishes. It then checks the notice in 我的发布
 * and as another member sees it. It also runs the publisher's later actions: adding a remark,
 * delaying the deadline, closing sign-up per position and revoking. The local click and pick
 * settle the main looper after each action, and pick scrolls a PickerView with synthetic drags.
 * nextYear comes from the clock when the test object is built, so deadline checks look only at the
 * year prefix and the hour.
 */
package com.belnevo.appnotice.report;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belnevo.appnotice.JobTestBase;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.mine.fragment.MySettingActivity;
import com.belnevo.appnotice.notice.AddRemarksActivity;
import com.belnevo.appnotice.notice.CloseSignupActivity;
import com.belnevo.appnotice.notice.DelayDeadLineActivity;
import com.belnevo.appnotice.notice.ManageNoticeActivity;
import com.belnevo.appnotice.notice.NoticeDetailActivity;
import com.belnevo.appnotice.notice.NoticePublishActivity;
import com.belnevo.appnotice.notice.ShowContactInfoActivity;
import com.belnevo.appnotice.report.fragment.AddPositionActivity;
import com.belnevo.appnotice.server.Member;
import com.util.weight.PickerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class PublishTest extends JobTestBase
{
	/**
	 * Two positions: 模特, fixed at 500 with an interview, and 演员, sex 不限, self-quoted with price
	 * -1. One test swaps 演员 for 模特 to get two positions with the same name.
	 */
	private static final String POSITIONS = "[{\"name\":\"模特\",\"num\":\"2\",\"sex\":\"女\",\"price\":\"500\",\"isInterview\":\"是\",\"remark\":\"\"},"
			+ "{\"name\":\"演员\",\"num\":\"1\",\"sex\":\"不限\",\"price\":\"-1\",\"isInterview\":\"否\",\"remark\":\"\"}]";
	private final int nextYear = Calendar.getInstance().get(Calendar.YEAR) + 1;
	private Member publisher;

	@Before
	public void members()
	{
		publisher = server.accounts.register("13900000000", "pw1234");
		// Both accounts get state "1" before launch.
		publisher.state = "1";
		server.accounts.register("13800000001", "pass1234").state = "1";
	}

	@Test
	public void aPublishedNoticeShowsInMyPublishedAndToAnotherMemberWithItsPositions()
	{
		MainActivity main = launch();
		login(main, "13900000000", "pw1234");
		View report = fillForm(main);
		// the deadline next year at 00:59: the hour picker offers 00
		report.findViewById(R.id.tv_reg_enddate).performClick();
		// The index assumes the year wheel starts at 1900, so nextYear - 1900 lands on next year.
		pick(R.id.pv_year, nextYear - 1900);
		report.findViewById(R.id.tv_reg_endtime).performClick();
		pick(R.id.pv_hour, 0);
		// The first position has 2 places, sex picker index 2 and price 500; the second has 1
		// place, index 0 and a null price, which ticks self-quote.
		addPosition(main, report, "2", 2, "500");
		addPosition(main, report, "1", 0, null);
		publishWithContact(main, report);
		// An empty title after publishing shows the form was reset.
		assertEquals("", text(report, R.id.et_report_title));
		// Publishing must open the publisher's own list, where the new notice shows 报名中.
		ListView mine = (ListView) startNext(NoticePublishActivity.class).findViewById(R.id.lv_notice);
		assertEquals(1, mine.getAdapter().getCount());
		assertEquals("报名中", text(mine.getAdapter().getView(0, null, mine), R.id.tv_status));

		logout(main);
		login(main, "13800000001", "pass1234");
		returnTo(main);
		// The other member sees the notice at position 1, after the advert row at 0.
		assertEquals(1, notices(main));
		((ListView) main.findViewById(R.id.lv_notice)).performItemClick(null, 1, 0);
		NoticeDetailActivity detail = startNext(NoticeDetailActivity.class);
		String deadline = text(detail.getWindow().getDecorView(), R.id.tv_activity_enddate);
		// The deadline is checked only by its year prefix and its " 00:" hour, the parts the picks
		// set.
		assertTrue(deadline, deadline.startsWith(nextYear + "-") && deadline.contains(" 00:"));
		ViewGroup positions = (ViewGroup) detail.findViewById(R.id.lv_zhaomu);
		assertEquals(2, positions.getChildCount());
		assertEquals("模特", text(positions.getChildAt(0), R.id.tv_position_title));
		assertEquals("女", text(positions.getChildAt(0), R.id.tv_position_gander));
		assertEquals("自报价", text(positions.getChildAt(1), R.id.tv_position_price));
		// Row 1 of layout_contacts shows the publisher's mobile number, the contact ticked in
		// publishWithContact.
		assertEquals("13900000000", text(((ViewGroup) detail.findViewById(R.id.layout_contacts)).getChildAt(1), R.id.tv_value));
	}

	@Test
	public void renamingAPositionBeforePublishingPublishesOnlyTheRenamedOne()
	{
		MainActivity main = launch();
		login(main, "13900000000", "pw1234");
		View report = fillForm(main);
		addPosition(main, report, "2", 0, "300");
		// Editing the added position and submitting must replace its row rather than add a second,
		// so one row remains and it reads 演员.
		report.findViewById(R.id.iv_edit).performClick();
		AddPositionActivity edit = startNext(AddPositionActivity.class);
		click(edit, R.id.tv_position_title);
		pick(R.id.pv_gander, 0);
		type(edit, R.id.et_position_num, "3");
		click(edit, R.id.tv_title_right);
		returnTo(main);
		ViewGroup rows = (ViewGroup) report.findViewById(R.id.layout_position_view);
		assertEquals(1, rows.getChildCount());
		assertEquals("演员", text(rows, R.id.tv_position_title));
		publishWithContact(main, report);
		ListView mine = (ListView) startNext(NoticePublishActivity.class).findViewById(R.id.lv_notice);
		assertEquals("演员", text(mine.getAdapter().getView(0, null, mine), R.id.tv_content));
	}

	@Test
	public void publishingWithoutAPositionOrWithoutAContactIsRefused()
	{
		MainActivity main = launch();
		login(main, "13900000000", "pw1234");
		View report = fillForm(main);
		// Validation order: a missing position is reported before a missing contact, so the
		// contact toast only appears once a position exists.
		click(report, R.id.tv_title_right);
		assertEquals("至少选择一个职位", toast());
		addPosition(main, report, "1", 0, "100");
		click(report, R.id.tv_title_right);
		assertEquals("请选择联系方式", toast());
	}

	@Test
	public void thePublisherAppendsARemarkDelaysTheDeadlineAndClosesSignUpForOnePosition() throws Exception
	{
		NoticeDetailActivity detail = myNoticeDetail();
		click(detail, R.id.tv_add_addremark);
		AddRemarksActivity remark = startNext(AddRemarksActivity.class);
		type(remark, R.id.et_content, "请自带高跟鞋");
		click(remark, R.id.tv_title_right);
		assertEquals("提交成功！", toast());
		returnTo(detail);
		assertEquals("请自带高跟鞋", text(detail.findViewById(R.id.layout_addremarks), R.id.tv_buchong_desc));

		// Delaying moves the deadline into next year; the detail shows it after returning.
		click(detail, R.id.tv_dealy_signup);
		DelayDeadLineActivity delay = startNext(DelayDeadLineActivity.class);
		click(delay, R.id.tv_reg_enddate);
		pick(R.id.pv_year, nextYear - 1900);
		click(delay, R.id.tv_title_right);
		assertEquals("操作成功！", toast());
		returnTo(detail);
		assertTrue(text(detail.getWindow().getDecorView(), R.id.tv_activity_enddate).startsWith(nextYear + "-"));

		// A checked box means sign-up is open: the actor position starts open, and after
		// unchecking and submitting, a fresh screen shows it closed.
		CloseSignupActivity close = closeSignup(detail);
		assertTrue(actorOpen(close));
		actorBox(close).performClick();
		click(close, R.id.tv_title_right);
		assertEquals("修改成功！", toast());
		returnTo(detail);
		assertFalse(actorOpen(closeSignup(detail)));
	}

	@Test
	public void closingSignUpForOneOfTwoLikeNamedPositionsLeavesTheOtherOpen() throws Exception
	{
		// Both positions are named 模特, so closing row 1 by index must leave row 0 open; this fails
		// if positions are matched by name.
		server.notices.publish(publisher.id, "夏季新品拍摄", "上海", POSITIONS.replace("演员", "模特"));
		NoticeDetailActivity detail = myNoticeDetail(launch());
		CloseSignupActivity close = closeSignup(detail);
		box(close, 1).performClick();
		click(close, R.id.tv_title_right);
		returnTo(detail);
		close = closeSignup(detail);
		assertTrue(box(close, 0).isChecked());
		assertFalse(box(close, 1).isChecked());
	}

	@Test
	public void revokingRemovesTheNoticeFromTheListAndMarksItRevokedInMyPublished() throws Exception
	{
		server.notices.publish(publisher.id, "夏季新品拍摄", "上海", POSITIONS);
		MainActivity main = launch();
		assertEquals(1, notices(main));
		NoticeDetailActivity detail = myNoticeDetail(main);
		// Revoking needs confirmation and finishes the detail; the notice leaves the public list
		// and 我的发布 marks it 已撤销.
		click(detail, R.id.tv_delete_notice);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		settle();
		assertEquals("撤销成功！", toast());
		assertTrue(detail.isFinishing());
		returnTo(main);
		assertEquals(0, notices(main));
		main.findViewById(R.id.rel_my_notice).performClick();
		ListView mine = (ListView) startNext(NoticePublishActivity.class).findViewById(R.id.lv_notice);
		assertEquals("已撤销", text(mine.getAdapter().getView(0, null, mine), R.id.tv_status));
	}

	/** Logs in as the publisher and opens the detail of their notice from 我的发布. */
	private NoticeDetailActivity myNoticeDetail() throws Exception
	{
		// The notice is published on the server before launch, so it exists on the first load.
		server.notices.publish(publisher.id, "夏季新品拍摄", "上海", POSITIONS);
		return myNoticeDetail(launch());
	}

	private NoticeDetailActivity myNoticeDetail(MainActivity main)
	{
		// Logs in as the publisher, goes to tab index 3, opens 我的发布 and taps item 0; that list has
		// no advert row.
		login(main, "13900000000", "pw1234");
		main.performClickBtn(3);
		settle();
		main.findViewById(R.id.rel_my_notice).performClick();
		ListView mine = (ListView) startNext(NoticePublishActivity.class).findViewById(R.id.lv_notice);
		mine.performItemClick(null, 0, 0);
		return startNext(NoticeDetailActivity.class);
	}

	/** Opens 关闭/开放报名 through 通告管理. */
	private CloseSignupActivity closeSignup(NoticeDetailActivity detail)
	{
		// Each button bar child labelled 通告管理 is clicked; then tv_manager on the management screen
		// opens the close screen.
		ViewGroup buttons = (ViewGroup) detail.findViewById(R.id.layout_btns_jia1);
		for (int i = 0; i < buttons.getChildCount(); i++)
			if ("通告管理".equals(((android.widget.TextView) buttons.getChildAt(i)).getText().toString()))
				buttons.getChildAt(i).performClick();
		click(startNext(ManageNoticeActivity.class), R.id.tv_manager);
		return startNext(CloseSignupActivity.class);
	}

	/** The second position's box (checked = sign-up open). */
	private CheckBox actorBox(CloseSignupActivity close)
	{
		// Asserts row 1 is 演员, so a change in row order fails here instead of toggling the wrong
		// position.
		View row = ((ViewGroup) close.findViewById(R.id.layout_positions)).getChildAt(1);
		assertEquals("演员", text(row, R.id.tv_position_name));
		return (CheckBox) row.findViewById(R.id.ck_position);
	}

	/** Position row i's box (checked = sign-up open). */
	private CheckBox box(CloseSignupActivity close, int i)
	{
		return (CheckBox) ((ViewGroup) close.findViewById(R.id.layout_positions)).getChildAt(i).findViewById(R.id.ck_position);
	}

	private boolean actorOpen(CloseSignupActivity close)
	{
		return actorBox(close).isChecked();
	}

	/** The publish tab with a title, a remark and the first province and city. */
	private View fillForm(MainActivity main)
	{
		// Tab index 1 is the publish tab; its form is the fragment view in R.id.container.
		main.performClickBtn(1);
		settle();
		View report = main.getSupportFragmentManager().findFragmentById(R.id.container).getView();
		((android.widget.TextView) report.findViewById(R.id.et_report_title)).setText("夏季新品拍摄");
		((android.widget.TextView) report.findViewById(R.id.et_report_mark)).setText("室内棚拍");
		report.findViewById(R.id.layout_address).performClick();
		// Accepting the address dialog without scrolling keeps its first province and city.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_ok).performClick();
		return report;
	}

	/** Adds the first occupation offered, with the sex at that picker index and a price (null: 自报价). */
	private void addPosition(MainActivity main, View report, String num, int sex, String price)
	{
		report.findViewById(R.id.layout_add_position).performClick();
		AddPositionActivity add = startNext(AddPositionActivity.class);
		click(add, R.id.tv_position_title);
		// The occupation dialog is accepted as it opens, so the first occupation offered is taken.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_ok).performClick();
		type(add, R.id.et_position_num, num);
		click(add, R.id.tv_position_gander);
		pick(R.id.pv_gander, sex);
		if (price == null)
			add.findViewById(R.id.ck_position_needprice).performClick();
		else
			type(add, R.id.et_position_price, price);
		// ck_position_needoffer is clicked for every added position.
		add.findViewById(R.id.ck_position_needoffer).performClick();
		click(add, R.id.tv_title_right);
		returnTo(main);
	}

	/** Shows the mobile number as the contact and publishes. */
	private void publishWithContact(MainActivity main, View report)
	{
		report.findViewById(R.id.rel_contact).performClick();
		// Child 0 of lin_set is the mobile number row; after ticking it, the screen is finished by
		// hand and the form's contact text must read 手机号 with a trailing space.
		ShowContactInfoActivity contacts = startNext(ShowContactInfoActivity.class);
		((ViewGroup) contacts.findViewById(R.id.lin_set)).getChildAt(0).findViewById(R.id.ck_box).performClick();
		contacts.finish();
		returnTo(main);
		assertEquals("手机号 ", text(report, R.id.text_contact));
		click(report, R.id.tv_title_right);
		assertEquals("发布通告成功！", toast());
	}

	/**
	 * This View-based click lets the tests tap inside the fragment's view and settles the looper
	 * after each tap.
	 */
	private void click(View root, int id)
	{
		root.findViewById(id).performClick();
		settle();
	}

	private void logout(MainActivity main)
	{
		// Logout sits under settings on tab index 3 and needs its dialog confirmed before another
		// account can log in.
		main.performClickBtn(3);
		settle();
		main.findViewById(R.id.rel_set).performClick();
		click(startNext(MySettingActivity.class), R.id.rel_logout);
		ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
		settle();
	}

	/** Drags the latest dialog's picker to the item at index, as a finger would, and presses OK. */
	private void pick(int pickerId, int index)
	{
		// Settling first makes the dialog opened by the preceding click the latest one.
		settle();
		android.app.Dialog dialog = ShadowDialog.getLatestDialog();
		PickerView picker = (PickerView) dialog.findViewById(pickerId);
		// Rows are taken as 40 dp tall; for example, at density 2 one row is 80 px.
		float h = 40 * picker.getResources().getDisplayMetrics().density;
		long t = SystemClock.uptimeMillis();
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
		// The drag first moves far down to y 100000; the next move comes back up by index rows
		// plus half a row. With density 2 and index 3, that gives 100000 - 240 - 40 = 99720, 280
		// px up from the first move.
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 100000, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, 100000 - index * h - h / 2, 0));
		picker.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 0, 0));
		dialog.findViewById(R.id.tv_show_ok).performClick();
		settle();
	}
}
