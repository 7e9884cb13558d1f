/*
 * Drives the app's notice screens end to end against the test server inherited from JobTestBase.
 * Each test seeds notices, members or sign-ups on the server, launches MainActivity and taps real
 * views, then checks list contents, toasts and which activity starts next. Covered are filtering
 * by city, sex and price, refreshing, collecting, signing up with album photos, and the status
 * chain a sign-up goes through once the publisher acts. The helpers chain UI steps: each starts
 * from the screen that the previous step reached through startNext or returnTo, so their order
 * matters.
 */
package com.belnevo.appnotice.notice;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.JobTestBase;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.mine.fragment.MyPicSelectActivity;
import com.belnevo.appnotice.model.NoticeBaseModel;
import com.belnevo.appnotice.server.Member;
import com.util.weight.PickerView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NoticeTest extends JobTestBase
{
	/**
	 * Prefix joined to action names in the post calls that make the publisher's moves (invite to
	 * interview, affirm) on the server.
	 */
	private static final String P = "/ann/front/announcement/";
	/**
	 * publisher owns every notice published here; member is the account the tests log in as.
	 */
	private Member publisher, member;

	@Before
	public void members() throws Exception
	{
		publisher = server.accounts.register("13900000000", "pw1234");
		member = server.accounts.register("13800000001", "pass1234");
		// These fields are written onto the server's record before any screen launches, so the app
		// only sees them after a login.
		member.state = "1";
		member.name = "小明";
	}

	/**
	 * Wraps the given values into a one-position JSON array where only sex and price vary, and
	 * returns the id string from the server's publish, which signUp and the report intent later
	 * use.
	 */
	private String publish(String name, String city, String sex, String price) throws Exception
	{
		return server.notices.publish(publisher.id, name, city, "[{\"name\":\"模特\",\"num\":\"2\",\"sex\":\"" + sex
				+ "\",\"price\":\"" + price + "\",\"isInterview\":\"是\",\"remark\":\"身高170以上\"}]");
	}

	@Test
	public void aFilterByCityAndSexListsOnlyTheMatchingNoticesLoggedOutAndLoggedIn() throws Exception
	{
		// Two Shanghai notices of opposite sex and one Shenzhen notice for men, so men in Shanghai
		// matches exactly one of the three.
		publish("上海女模", "上海", "女", "500");
		publish("上海男模", "上海", "男", "500");
		publish("深圳男模", "深圳", "男", "500");
		MainActivity main = launch();
		assertEquals(3, notices(main));
		ShowOptionActivity option = openFilter(main);
		click(option, R.id.rb_price_def);
		// A low bound of 500 above a high bound of 100 must be refused with a toast; the dialog is
		// then dismissed by hand so the later filter starts without a price range.
		Dialog price = ShadowDialog.getLatestDialog();
		((TextView) price.findViewById(R.id.et_price_low)).setText("500");
		((TextView) price.findViewById(R.id.et_price_hight)).setText("100");
		price.findViewById(R.id.tv_show_ok).performClick();
		assertEquals("价格范围不正确", toast());
		price.dismiss();
		filter(main, option, "上海", "上海");
		// The applied filter is read back from the static AppConstants.OptionValues, so this pins
		// its exact string format.
		assertEquals("男_上海,上海_-1_-1", AppConstants.OptionValues);
		assertEquals(1, notices(main));
		// Adapter item 1 is the first notice because row 0 of lv_notice is the advert row, the
		// same row the pull-down test taps without opening anything.
		assertEquals("上海男模", ((NoticeBaseModel) ((ListView) main.findViewById(R.id.lv_notice)).getAdapter().getItem(1)).getName());

		// After login the list is back to all three notices, so a filter applied while logged out
		// does not carry over.
		login(main, "13800000001", "pass1234");
		returnTo(main);
		assertEquals(3, notices(main));
		filter(main, openFilter(main), "广东", "深圳");
		assertEquals(1, notices(main));
		// Reopening the filter screen must show the previous choices: the men button checked and
		// the chosen city as the button text.
		option = openFilter(main);
		assertTrue(((CompoundButton) option.findViewById(R.id.rb_man)).isChecked());
		assertEquals("深圳", text(option.getWindow().getDecorView(), R.id.rb_city));
	}

	@Test
	public void myPriceListsTheNoticesWhosePriceLiesInTheMembersOwnRange() throws Exception
	{
		// With the member's occupation 模特 and own range 600 to 900 under key "1", only the 800
		// notice falls inside; the 500 notice is left out, so the count is 1.
		publish("八百", "上海", "女", "800");
		publish("五百", "上海", "女", "500");
		member.occs.add("模特");
		member.prices.put("1", new String[] { "600", "900" });
		MainActivity main = loggedIn();
		ShowOptionActivity option = openFilter(main);
		click(option, R.id.rb_price_self);
		click(option, R.id.tv_title_right);
		returnTo(main);
		assertEquals(1, notices(main));
		assertEquals("八百", ((NoticeBaseModel) ((ListView) main.findViewById(R.id.lv_notice)).getAdapter().getItem(1)).getName());
	}

	@Test
	public void myPlacesOfAMemberWithoutPlacesAsksToCompleteTheProfile()
	{
		ShowOptionActivity option = openFilter(loggedIn());
		// A 50 ms press goes through real touch dispatch rather than performClick, so the app's
		// own checks on the radio button run.
		press(option.findViewById(R.id.rb_address), 50);
		assertEquals("请完善资料", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_text_content)).getText().toString());
		// The refusal must also leave the button unchecked, not just show the dialog.
		assertFalse(((CompoundButton) option.findViewById(R.id.rb_address)).isChecked());
	}

	@Test
	public void aQuoteOnASelfQuotedPositionThatIsNotTheLastRowShowsOnTheDetail() throws Exception
	{
		// The first position is self-quoted (price -1) and the second has a fixed 500, so the
		// detail must show the member's quote of 1500 even though the quoted position is not the
		// last row.
		signUp(member, server.notices.publish(publisher.id, "两个职位", "上海", "[{\"name\":\"模特\",\"num\":\"2\",\"sex\":\"女\",\"price\":\"-1\","
				+ "\"isInterview\":\"否\",\"remark\":\"\"},{\"name\":\"演员\",\"num\":\"1\",\"sex\":\"女\",\"price\":\"500\","
				+ "\"isInterview\":\"否\",\"remark\":\"\"}]"), "1500");
		MainActivity main = loggedIn();
		// Position 1 skips the advert row at 0.
		shadowOf((ListView) main.findViewById(R.id.lv_notice)).performItemClick(1);
		NoticeDetailActivity detail = startNext(NoticeDetailActivity.class);
		assertEquals("我的自报价：1500", text(detail.findViewById(R.id.layout_addremarks), R.id.tv_item_title));
	}

	/** Launches and logs in as 小明; back on the notice tab. */
	private MainActivity loggedIn()
	{
		MainActivity main = launch();
		login(main, "13800000001", "pass1234");
		returnTo(main);
		return main;
	}

	private ShowOptionActivity openFilter(MainActivity main)
	{
		// The left title icon on the notice tab is what opens the filter screen.
		main.findViewById(R.id.iv_title_left).performClick();
		return startNext(ShowOptionActivity.class);
	}

	/** Chooses men in the city and applies the filter. */
	private void filter(MainActivity main, ShowOptionActivity option, String province, String city)
	{
		click(option, R.id.rb_man);
		click(option, R.id.rb_city);
		// The city dialog is the one rb_city just opened, so it is taken as the latest dialog.
		Dialog picker = ShadowDialog.getLatestDialog();
		pick((PickerView) picker.findViewById(R.id.pv_province), province);
		pick((PickerView) picker.findViewById(R.id.pv_city), city);
		picker.findViewById(R.id.tv_show_ok).performClick();
		click(option, R.id.tv_title_right);
		// Applying the filter must finish the option screen before control returns to main.
		assertTrue(option.isFinishing());
		returnTo(main);
	}

	/** Turns the wheel to the item and lets it go. */
	private void pick(PickerView wheel, String item)
	{
		// setSelected moves the wheel; the down and up events at one point, 50 ms apart, give it a
		// release with no drag distance.
		wheel.setSelected(item);
		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	@Test
	public void aPullDownWithoutAdvertsListsANewNoticeAndTappingTheAdvertRowOpensNothing() throws Exception
	{
		// One notice exists at launch and the second is published afterwards, so a count of 2 can
		// only come from the pull-down refresh.
		publish("通告一", "上海", "女", "500");
		MainActivity main = launch();
		publish("通告二", "上海", "女", "500");
		pullDown(main);
		assertEquals(2, notices(main));
		// Row 0 is the advert row; with no adverts on the server, tapping it must start no
		// activity at all.
		shadowOf((ListView) main.findViewById(R.id.lv_notice)).performItemClick(0);
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void collectingShowsTheNoticeUnderMyCollectionsAndUncollectingRemovesIt() throws Exception
	{
		String first = publish("通告一", "上海", "女", "500");
		publish("通告二", "上海", "女", "500");
		MainActivity main = launch();
		login(main, "13800000001", "pass1234");
		// Positions 1 and 2 are the two notices after the advert row; each detail is finished so
		// the next tap happens on main again.
		for (int i = 1; i <= 2; i++)
		{
			shadowOf((ListView) main.findViewById(R.id.lv_notice)).performItemClick(i);
			NoticeDetailActivity detail = startNext(NoticeDetailActivity.class);
			click(detail, R.id.tv_collect);
			assertEquals("收藏通告成功！", toast());
			detail.finish();
		}
		// Tab index 3 is the one holding rel_my_collection.
		main.performClickBtn(3);
		settle();
		main.findViewById(R.id.rel_my_collection).performClick();
		NoticeCollectedActivity collected = startNext(NoticeCollectedActivity.class);
		ListView list = (ListView) collected.findViewById(R.id.lv_notice);
		assertEquals(2, list.getAdapter().getCount());

		// The collected list has no advert row, so item 0 is already a notice.
		shadowOf(list).performItemClick(0);
		NoticeDetailActivity detail = startNext(NoticeDetailActivity.class);
		assertEquals("取消收藏", text(detail.getWindow().getDecorView(), R.id.tv_collect));
		click(detail, R.id.tv_collect);
		assertEquals("取消收藏成功！", toast());
		click(detail, R.id.iv_title_right);
		// The popup opened by the title's right icon holds the report entry layout_menu04; it must
		// open MainWebActivity with type "tip" and the notice's id as param.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_menu04)
				.performClick();
		Intent report = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainWebActivity.class.getName(), report.getComponent().getClassName());
		assertEquals("tip", report.getStringExtra("type"));
		// The first collected notice is expected to be the first one published, which the id check
		// relies on.
		assertEquals(first, report.getStringExtra("param"));
		detail.finish();
		returnTo(collected);
		// Uncollecting on the detail takes effect in this list once the screen is returned to.
		assertEquals(1, list.getAdapter().getCount());

		// Holding for 1000 ms makes a long press, which asks for confirmation before uncollecting
		// the last entry.
		press(list.getChildAt(0), 1000);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		settle();
		assertEquals("取消收藏成功！", toast());
		assertEquals(0, list.getAdapter().getCount());
	}

	/** A finger on the view for the time given, then lifted. */
	private void press(View v, int millis)
	{
		// Touches go to the root view at the view's window position plus 5 px, so they pass
		// through normal hit testing to whichever child lies there.
		int[] at = new int[2];
		v.getLocationInWindow(at);
		View root = v.getRootView();
		long t = SystemClock.uptimeMillis();
		root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, at[0] + 5, at[1] + 5, 0));
		// Idling the main looper for the hold time lets timed callbacks, such as long-press
		// detection, fire before the finger lifts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
		root.dispatchTouchEvent(MotionEvent.obtain(t, t + millis, MotionEvent.ACTION_UP, at[0] + 5, at[1] + 5, 0));
		settle();
	}

	@Test
	public void signingUpWithAQuoteAndAlbumPhotosShowsTheSignUpUnderMySignUps() throws Exception
	{
		// A price of -1 makes the position self-quoted, so the sign-up screen asks for a quote.
		publish("通告", "上海", "女", "-1");
		// Seven album photos give one more than the six the sign-up needs, so deleting one must
		// leave exactly six.
		for (int i = 0; i < 7; i++)
			server.accounts.addImage(member, "PHOTO");
		MainActivity main = launch();
		login(main, "13800000001", "pass1234");
		shadowOf((ListView) main.findViewById(R.id.lv_notice)).performItemClick(1);
		NoticeDetailActivity detail = startNext(NoticeDetailActivity.class);
		View position = ((ViewGroup) detail.findViewById(R.id.lv_zhaomu)).getChildAt(0);
		assertEquals("报名", text(position, R.id.tv_position_baoming));
		position.findViewById(R.id.tv_position_baoming).performClick();
		settle();
		NoticeSignUpEditActivity edit = startNext(NoticeSignUpEditActivity.class);
		type(edit, R.id.et_price_low, "800");
		pickFromAlbum(edit, 0, 1);
		click(edit, R.id.btn_upload_photo);
		// Two photos are not enough; the upload is refused with a toast asking for six.
		assertEquals("请选择6张图片", toast());
		GridView grid = (GridView) edit.findViewById(R.id.gridview_photos);
		// Tapping photo 0 in the grid deletes it after confirmation, and the delete also reaches
		// the server album: 7 becomes 6.
		grid.performItemClick(null, 0, 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		settle();
		assertEquals("删除成功！", toast());
		assertEquals(6, server.accounts.images(member, "PHOTO").size());
		// Five more picks after the one photo left gives the six required, counted in the static
		// NoticeSignUpEditActivity.pics.
		pickFromAlbum(edit, 1, 2, 3, 4, 5);
		assertEquals(6, NoticeSignUpEditActivity.pics.size());

		click(edit, R.id.layout_show_pic);
		ShowSignUpActivity preview = startNext(ShowSignUpActivity.class);
		// The preview must carry the quote typed earlier.
		assertTrue(text(preview.getWindow().getDecorView(), R.id.tv_person_content).contains("价格：800"));
		preview.finish();
		click(edit, R.id.btn_upload_photo);
		assertEquals("报名成功！", toast());
		returnTo(detail);
		// After a successful sign-up, the position row on the detail shows the signed-up state.
		assertEquals("已报名", text(((ViewGroup) detail.findViewById(R.id.lv_zhaomu)).getChildAt(0), R.id.tv_signup_status));
		detail.finish();

		ListView list = mySignUps(main, R.id.tv_text1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("已报名", text(list.getChildAt(0), R.id.tv_status));
	}

	/**
	 * The grid cell at index pics.size() is the one after the chosen photos; tapping it opens a
	 * source dialog, from which the member's own album is chosen.
	 */
	private void pickFromAlbum(NoticeSignUpEditActivity edit, int... album)
	{
		((GridView) edit.findViewById(R.id.gridview_photos)).performItemClick(null, NoticeSignUpEditActivity.pics.size(), 0);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_from_self).performClick();
		MyPicSelectActivity pick = startNext(MyPicSelectActivity.class);
		GridView grid = (GridView) pick.findViewById(R.id.gridview_photos);
		// Cells are built with getView and a null convertView, so each album index has a checkbox
		// to click even when it is not on screen.
		for (int i : album)
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.ck_select).performClick();
		click(pick, R.id.tv_title_right);
		assertEquals("选择成功", toast());
		returnTo(edit);
	}

	/**
	 * tab is the id of the status tab to select on the sign-ups screen; tests pass tv_text1,
	 * tv_text3 or tv_text4.
	 */
	private ListView mySignUps(MainActivity main, int tab)
	{
		main.performClickBtn(3);
		settle();
		main.findViewById(R.id.rel_apply).performClick();
		NoticeSignUpActivity signUps = startNext(NoticeSignUpActivity.class);
		click(signUps, tab);
		return (ListView) signUps.findViewById(R.id.lv_notice);
	}

	private NoticeDetailActivity open(ListView list, String state)
	{
		// The first row must show the expected status before it is opened, so each step of a
		// status chain is checked on the list too.
		assertEquals(state, text(list.getChildAt(0), R.id.tv_status));
		shadowOf(list).performItemClick(0);
		return startNext(NoticeDetailActivity.class);
	}

	/** Taps the server's action button with this label on the detail. */
	private void act(NoticeDetailActivity detail, String label)
	{
		// Every child of the button bar whose text equals the label is clicked; the bar's children
		// are cast to TextView.
		ViewGroup buttons = (ViewGroup) detail.findViewById(R.id.layout_btns_jia1);
		for (int i = 0; i < buttons.getChildCount(); i++)
			if (label.equals(((TextView) buttons.getChildAt(i)).getText().toString()))
				buttons.getChildAt(i).performClick();
		settle();
	}

	@Test
	public void agreeingToAnInterviewMovesTheSignUpOnAndItCanBeCancelledAndDeleted() throws Exception
	{
		// signUp returns the sign-up id, which the publisher's invitation names in ann_memb_ids.
		String id = signUp(member, publish("通告", "上海", "女", "500"), "500");
		post(publisher, P + "invite/interview", "ann_memb_ids", id, "interviewPlace", "静安区", "interviewDate", "2030-01-01 10:00");
		MainActivity main = launch();
		login(main, "13800000001", "pass1234");
		ListView list = mySignUps(main, R.id.tv_text3);
		// The list's context is the sign-ups activity, kept so each detail can hand back to it.
		Activity signUps = (Activity) list.getContext();
		NoticeDetailActivity detail = open(list, "邀请面试");
		assertTrue(text(detail.findViewById(R.id.layout_addremarks), R.id.tv_item_content2).contains("静安区"));
		// Agreeing finishes the detail; the row then reads 已同意面试, can be cancelled to 已取消报名 and
		// then deleted, leaving the list empty.
		act(detail, "同意面试");
		assertEquals("成功！", toast());
		assertTrue(detail.isFinishing());
		returnTo(signUps);
		act(open(list, "已同意面试"), "取消报名");
		returnTo(signUps);
		act(open(list, "已取消报名"), "删除");
		returnTo(signUps);
		assertEquals(0, list.getAdapter().getCount());
	}

	@Test
	public void afterConfirmingTheNoticeTheModelEvaluatesTheOrganiser() throws Exception
	{
		String id = signUp(member, publish("通告", "上海", "女", "500"), "500");
		post(publisher, P + "direct/affirm/invite", "ann_memb_ids", id, "startDate", "2030-01-01", "endDate", "2030-01-02",
				"interviewPlace", "静安区");
		MainActivity main = launch();
		login(main, "13800000001", "pass1234");
		ListView list = mySignUps(main, R.id.tv_text4);
		Activity signUps = (Activity) list.getContext();
		// The affirmed sign-up starts as 待确认; confirming moves it to 已确认, which is when 评价 is
		// offered.
		act(open(list, "待确认"), "确认通告");
		returnTo(signUps);
		NoticeDetailActivity detail = open(list, "已确认");
		act(detail, "评价");
		EvaluateClientActivity evaluate = startNext(EvaluateClientActivity.class);
		click(evaluate, R.id.rb_mid);
		type(evaluate, R.id.et_eva_content, "准时");
		click(evaluate, R.id.tv_title_right);
		assertEquals("评价成功", toast());
		returnTo(detail);
		assertEquals("已评价", text(((ViewGroup) detail.findViewById(R.id.lv_zhaomu)).getChildAt(0), R.id.tv_signup_status));
		ViewGroup blocks = (ViewGroup) detail.findViewById(R.id.layout_addremarks);
		// The evaluation is expected as the last block of layout_addremarks, showing the chosen
		// middle rating.
		assertEquals("中评", text(blocks.getChildAt(blocks.getChildCount() - 1), R.id.tv_item_title2));
	}
}
