/*
 * Covers the mine tab's reminder, identification, evaluation, trade-record, account and points
 * screens for the member logged in through start(). Records are built on the fake server by
 * posting straight to the announcement endpoints under N. deal has org publish a notice, signs
 * member up, has org invite and member confirm, and returns the sign-up id that evaluations and
 * payments name. ratings and total read the list screens' adapters, so a first page of ten shows
 * as a count that grows after pullUp.
 */
package com.belnevo.appnotice.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.CheckBox;
import android.widget.ListView;

import com.belnevo.appnotice.JobTestBase;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.activity.MainWebActivity;
import com.belnevo.appnotice.interfaces.AppConstants;
import com.belnevo.appnotice.mine.fragment.MyAccountActivity;
import com.belnevo.appnotice.mine.fragment.MyAppraiseActivity;
import com.belnevo.appnotice.mine.fragment.MyIdentificationActivity;
import com.belnevo.appnotice.mine.fragment.MyIdentificationPersonalActivity;
import com.belnevo.appnotice.mine.fragment.MyJiFenActivity;
import com.belnevo.appnotice.mine.fragment.MySettingActivity;
import com.belnevo.appnotice.mine.fragment.MySettingRemindActivity;
import com.belnevo.appnotice.mine.fragment.MyTradeRecordActivity;
import com.belnevo.appnotice.model.PublishBaseModel;
import com.belnevo.appnotice.self.YTGAboutActivity;
import com.belnevo.appnotice.server.Member;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingsRecordsTest extends JobTestBase
{
	/**
	 * Path prefix of the announcement endpoints that tests post to directly as a given member.
	 */
	private static final String N = "/ann/front/announcement/";
	/**
	 * member logs in through the screens; org is the other party of each deal and only acts
	 * through direct posts.
	 */
	private Member member, org;

	@Before
	public void members()
	{
		member = server.accounts.register("13800000001", "pass1234");
		org = server.accounts.register("13900000002", "pw1234");
		member.state = org.state = "1";
	}

	@Test
	public void aReminderSwitchedOffIsSavedAndShowsOffOnReopeningAndOpeningPostsNothing()
	{
		MySettingActivity setting = open(start(), R.id.rel_set, MySettingActivity.class);
		click(setting, R.id.rel_msg_remind_setting);
		MySettingRemindActivity remind = startNext(MySettingRemindActivity.class);
		// No settings exist on the server yet, but the sound box starts ticked. Unticking it saves
		// SOUNT_MSG=0 on the server and false in the sys_config preferences.
		assertTrue(member.settings.isEmpty());
		assertTrue(((CheckBox) remind.findViewById(R.id.ck_sound)).isChecked());
		click(remind, R.id.ck_sound);
		assertEquals("{SOUNT_MSG=0}", member.settings.toString());
		assertFalse(remind.getSharedPreferences("sys_config", Context.MODE_PRIVATE).getBoolean("SOUNT_MSG", true));
		remind.finish();
		click(setting, R.id.rel_msg_remind_setting);
		remind = startNext(MySettingRemindActivity.class);
		// Reopening shows the box unticked from the stored value and posts nothing new, as the
		// unchanged settings map shows.
		assertFalse(((CheckBox) remind.findViewById(R.id.ck_sound)).isChecked());
		assertEquals("{SOUNT_MSG=0}", member.settings.toString());
	}

	@Test
	public void aPersonalIdentificationIsRefusedWithoutIdNumberThenSubmittedWithTheTickedSex() throws Exception
	{
		MainActivity main = start();
		MyIdentificationActivity ident = open(main, R.id.rel_identification, MyIdentificationActivity.class);
		click(ident, R.id.rel_inentification_personal);
		MyIdentificationPersonalActivity form = startNext(MyIdentificationPersonalActivity.class);
		type(form, R.id.et_user_name, "王丽");
		click(form, R.id.rb_female);
		click(form, R.id.rel_id_card_due);
		// The expiry-date dialog is confirmed with whatever value it opens with.
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_ok).performClick();
		photo(form, R.id.img_id_card_positive);
		photo(form, R.id.img_id_card_back);
		// Without an ID number the form is refused before anything reaches the server, so state
		// stays "1".
		click(form, R.id.tv_title_right);
		assertTrue(ShadowToast.showedToast("请输入您的身份证号"));
		assertEquals("1", member.state);
		type(form, R.id.et_id_card, "110105199001010021");
		click(form, R.id.tv_title_right);
		assertTrue(form.isFinishing());
		// A full submission stores the name, the ticked sex and the ID number and moves state to
		// 7. The server keeps both ID-card pictures, and the identification screen shows the
		// pending-review text.
		assertEquals("王丽 女 110105199001010021 7", member.realName + " " + member.sex + " " + member.idCard + " " + member.state);
		assertEquals(2, server.accounts.images(member, "INDIVIDUAL").size());
		ident = open(main, R.id.rel_identification, MyIdentificationActivity.class);
		assertEquals("正在审核", text(ident.getWindow().getDecorView(), R.id.text_inentification_personal_state));
	}

	@Test
	public void receivedEvaluationsFilteredToGoodShowOnlyGoodOnesAndPullUpLoadsTheirNextPage() throws Exception
	{
		// Thirteen evaluations: the first twelve rated 5, the last rated 1. The all tab counts 13
		// and lists a first page of 10. The good filter lists ten 5s, and pulling up adds the
		// remaining two so the list holds twelve.
		for (int i = 0; i < 13; i++)
			post(org, N + "aEvaluate", "ann_memb_ids", deal(org, member), "evaluateds", i < 12 ? "5" : "1",
					"evaluatedContents", "评价" + i);
		MyAppraiseActivity a = open(start(), R.id.rel_appraise, MyAppraiseActivity.class);
		assertEquals("全部(13)", text(a.getWindow().getDecorView(), R.id.rb_all));
		assertEquals(10, ratings(a).size());
		click(a, R.id.rb_good);
		assertEquals("5555555555", String.join("", ratings(a)));
		pullUp(a);
		assertEquals("555555555555", String.join("", ratings(a)));
	}

	@Test
	public void paidAndReceivedTradeRecordsShowOnTheirTabsWithTheirTotals() throws Exception
	{
		// Payment is enabled for each member that pays below before any ann/pay post.
		server.notices.enablePayment(org.id);
		server.notices.enablePayment(member.id);
		// org pays member 300 and 200, and member pays org 800. member's paid tab thus shows 800
		// over one record, and the received tab shows 500 over two.
		post(org, N + "ann/pay", "ann_memb_ids", deal(org, member), "prices", "300");
		post(org, N + "ann/pay", "ann_memb_ids", deal(org, member), "prices", "200");
		post(member, N + "ann/pay", "ann_memb_ids", deal(member, org), "prices", "800");
		MyTradeRecordActivity t = open(start(), R.id.rel_trade_record, MyTradeRecordActivity.class);
		assertEquals("付款总金额：800 1", total(t));
		click(t, R.id.rb_gathering);
		assertEquals("收款总金额：500 2", total(t));
	}

	@Test
	public void pullingUpThePaidTradeRecordsAddsTheirNextPage() throws Exception
	{
		server.notices.enablePayment(member.id);
		// Eleven payments of 100: the first page lists ten records while the total already covers
		// all 1100, and pulling up brings the list to eleven.
		for (int i = 0; i < 11; i++)
			post(member, N + "ann/pay", "ann_memb_ids", deal(member, org), "prices", "100");
		MyTradeRecordActivity t = open(start(), R.id.rel_trade_record, MyTradeRecordActivity.class);
		assertEquals("付款总金额：1100 10", total(t));
		pullUp(t);
		assertEquals("付款总金额：1100 11", total(t));
	}

	@Test
	public void theAccountScreenShowsIdAndMobileAndTheVersionAndPointsScreensOpen()
	{
		MainActivity main = start();
		MySettingActivity setting = open(main, R.id.rel_set, MySettingActivity.class);
		click(setting, R.id.rel_account);
		MyAccountActivity account = startNext(MyAccountActivity.class);
		// The account screen pairs the member's ytgId with the registered mobile number.
		assertEquals(member.ytgId + " 13800000001", text(account.getWindow().getDecorView(), R.id.text_account) + " "
				+ text(account.getWindow().getDecorView(), R.id.text_mobile));
		click(account, R.id.rel_motify_psw);
		Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		// The change-password row opens MainWebActivity with URL_MODIFY_PSW passed as its url
		// extra.
		assertEquals(MainWebActivity.class.getName() + AppConstants.URL_MODIFY_PSW,
				web.getComponent().getClassName() + web.getStringExtra("url"));
		click(setting, R.id.rel_about_ver);
		assertTrue(text(startNext(YTGAboutActivity.class).getWindow().getDecorView(), R.id.txt_version).startsWith("V"));
		MyJiFenActivity points = open(main, R.id.rel_jifen, MyJiFenActivity.class);
		assertEquals("积分", text(points.getWindow().getDecorView(), R.id.tv_title));
	}

	private MainActivity start()
	{
		// Logs member in and switches to the mine tab, where every test here starts.
		MainActivity main = launch();
		login(main, "13800000001", "pass1234");
		main.performClickBtn(3);
		settle();
		return main;
	}

	/** A notice of org that part signed up for and confirmed; returns the sign-up id. */
	private String deal(Member org, Member part) throws Exception
	{
		// One role needing two models at 500 each, with no interview.
		String ann = server.notices.publish(org.id, "通告", "上海",
				"[{\"name\":\"模特\",\"num\":\"2\",\"sex\":\"不限\",\"price\":\"500\",\"isInterview\":\"0\",\"remark\":\"\"}]");
		// member signs up with an empty remark; the returned sign-up id is what the invite, the
		// confirmation and the callers' later posts name.
		String su = signUp(part, ann, "");
		// The publisher's invite and the participant's confirmation complete the deal before its
		// id is returned.
		post(org, N + "direct/affirm/invite", "ann_memb_ids", su, "startDate", "2030-01-01", "endDate", "2030-01-02",
				"interviewPlace", "上海");
		post(part, N + "bConfirm/announcement", "ann_anno_memb_id", su);
		return su;
	}

	/** Picks a picture from the gallery for the image view and crops it, as the user would. */
	private void photo(Activity a, int id) throws Exception
	{
		click(a, id);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_from_dicm).performClick();
		// A 60x40 PNG is written to the activity's cache directory, so the form receives a picture
		// it can decode.
		File f = new File(a.getCacheDir(), "pick.png");
		try (FileOutputStream out = new FileOutputStream(f))
		{
			Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ShadowActivity s = shadowOf(a);
		s.receiveResult(s.getNextStartedActivity(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(f)));
		Intent crop = s.getNextStartedActivity();
		// The crop request's output extra gives the path the cropped file is read from. Its parent
		// directory is created first, because the copy fails if that directory is missing.
		File out = new File(((Uri) crop.getParcelableExtra("output")).getPath());
		out.getParentFile().mkdirs();
		java.nio.file.Files.copy(f.toPath(), out.toPath());
		s.receiveResult(crop, Activity.RESULT_OK, new Intent());
		settle();
	}

	private List<String> ratings(Activity a)
	{
		ListView list = (ListView) a.findViewById(R.id.lv_notice);
		List<String> l = new ArrayList<String>();
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			l.add(((PublishBaseModel) list.getAdapter().getItem(i)).getEvaluated());
		return l;
	}

	private String total(Activity a)
	{
		// Joins the amount label, the total text and the row count, for example "付款总金额：800 1" for
		// one paid record totalling 800.
		return text(a.getWindow().getDecorView(), R.id.text_amount) + text(a.getWindow().getDecorView(), R.id.text_all) + " "
				+ ((ListView) a.findViewById(R.id.lv_notice)).getAdapter().getCount();
	}
}
