/*
 * Walks the personal-data screens of a logged-in member in Robolectric, checking both what the
 * screens show and what the fake server's Member record holds afterwards. Before each test, logIn
 * registers the member on the server and logs in through MainActivity. personal() then reaches
 * PersonalDataActivity through the mine tab. The gallery and crop apps never run: pickPhoto
 * answers their result requests itself. pick moves a NumberPicker as a scroll would, then confirms
 * the dialog.
 */
package com.belnevo.appnotice.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.GridView;

import com.belnevo.appnotice.JobTestBase;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.mine.fragment.ContactInfoActivity;
import com.belnevo.appnotice.mine.fragment.MyDicmShowActivity;
import com.belnevo.appnotice.mine.fragment.MyDicmlActivity;
import com.belnevo.appnotice.mine.fragment.MyIntroductionActivity;
import com.belnevo.appnotice.mine.fragment.MyNickNameActivity;
import com.belnevo.appnotice.mine.fragment.MySizeActivity;
import com.belnevo.appnotice.mine.fragment.PersonalDataActivity;
import com.belnevo.appnotice.notice.ShowPicActivity;
import com.belnevo.appnotice.server.Member;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PersonalDataTest extends JobTestBase
{
	/**
	 * Server-side record of the logged-in member; tests read its fields to confirm that what the
	 * screens submitted reached the server.
	 */
	private Member member;
	private MainActivity main;

	@Before
	public void logIn()
	{
		member = server.accounts.register("13800000001", "pass1234");
		member.state = "1";
		member.name = "小明";
		main = launch();
		login(main, "13800000001", "pass1234");
	}

	/** The mine tab's "我的资料" row. */
	private PersonalDataActivity personal()
	{
		// Button index 3 opens the tab holding the personal-info row; the tab is settled before
		// that row is looked up and clicked.
		main.performClickBtn(3);
		settle();
		main.findViewById(R.id.rel_personal_info).performClick();
		return startNext(PersonalDataActivity.class);
	}

	/** Picks a picture in the gallery and crops it, answering the screen as those two apps would. */
	private void pickPhoto(Activity a, int row) throws Exception
	{
		click(a, row);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_pick_from_dicm).performClick();
		// A real 60x60 JPEG is written, so the screen receives a picture it can decode and upload.
		File pic = File.createTempFile("pick", ".jpg");
		Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, new FileOutputStream(pic));
		// Answers the gallery request with the temp file's URI; the screen then issues a crop
		// request, read on the next line.
		shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
				new Intent().setData(Uri.fromFile(pic)));
		Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
		// The crop request names its output through EXTRA_OUTPUT. Copying the picked file to that
		// path plays the crop app's part before RESULT_OK is delivered with no data.
		Files.copy(pic.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
		shadowOf(a).receiveResult(crop, Activity.RESULT_OK, null);
		settle();
	}

	/** Scrolls a picker to the entry shown as text, as a finger would. */
	private void pick(int picker, String text)
	{
		android.widget.NumberPicker p = (android.widget.NumberPicker) ShadowDialog.getLatestDialog().findViewById(picker);
		// The private setValueInternal is called with notify true so the value-change listener
		// fires as on a user scroll; the public setValue does not notify. The index comes from the
		// picker's displayed labels, so text must match one of them exactly.
		ReflectionHelpers.callInstanceMethod(p, "setValueInternal",
				ClassParameter.from(int.class, Arrays.asList(p.getDisplayedValues()).indexOf(text)), ClassParameter.from(boolean.class, true));
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_show_ok).performClick();
		settle();
	}

	@Test
	public void theMinePageShowsTheMemberAndANewHeadPhotoIsUploadedAndShown() throws Exception
	{
		PersonalDataActivity personal = personal();
		// The mine tab behind the personal screen still shows the member's ID and zero payment and
		// evaluation counts.
		assertEquals("ID：100001", text(main.getWindow().getDecorView(), R.id.text_user_id));
		assertEquals("付款 0", text(main.getWindow().getDecorView(), R.id.text_my_apply));
		assertEquals("评价 0", text(main.getWindow().getDecorView(), R.id.text_my_publish));
		pickPhoto(personal, R.id.rel_edit_photo);
		assertEquals("图像上传成功！", toast());
		// The server stores the upload under /upload/. Reopening the screen shows it with the
		// files base URL prefixed, which the image view keeps as its tag.
		assertTrue(member.headimgurl.startsWith("/upload/"));
		assertEquals("http://www.notice-app.example/files" + member.headimgurl, personal().findViewById(R.id.img_photo).getTag());
	}

	@Test
	public void nicknameAndSexAreSavedAndShownAgain()
	{
		PersonalDataActivity personal = personal();
		MyNickNameActivity nick = open(personal, R.id.rel_nick_name, MyNickNameActivity.class);
		type(nick, R.id.edit_nick_name, "小红");
		click(nick, R.id.tv_title_right);
		assertTrue(nick.isFinishing());
		// The nickname screen finishes without setting a result, so its cancel is delivered to the
		// personal screen by hand before the sex dialog is used.
		shadowOf(personal).receiveResult(nick.getIntent(), Activity.RESULT_CANCELED, null);
		click(personal, R.id.rel_gender);
		ShadowDialog.getLatestDialog().findViewById(R.id.tv_female).performClick();
		settle();
		assertEquals("保存成功！", toast());
		// Reopening the screen checks that the saved name and sex are loaded back, not just left
		// in the old views.
		personal = personal();
		assertEquals("小红", text(personal.getWindow().getDecorView(), R.id.text_nick_name));
		assertEquals("女", text(personal.getWindow().getDecorView(), R.id.text_gender));
		assertEquals("小红", member.name);
	}

	@Test
	public void anEmptyNicknameIsRefused()
	{
		MyNickNameActivity nick = open(personal(), R.id.rel_nick_name, MyNickNameActivity.class);
		type(nick, R.id.edit_nick_name, "");
		click(nick, R.id.tv_title_right);
		assertTrue(ShadowToast.showedToast("请输入您的昵称"));
		// A refused empty nickname keeps the screen open, and the server's name stays as set in
		// logIn.
		assertFalse(nick.isFinishing());
		assertEquals("小明", member.name);
	}

	@Test
	public void contactInfoIsSavedAndReadBack()
	{
		PersonalDataActivity personal = personal();
		ContactInfoActivity contact = open(personal, R.id.rel_phone, ContactInfoActivity.class);
		type(contact, R.id.et_set_tel, "13800000009");
		type(contact, R.id.et_set_email, "xm@example.com");
		type(contact, R.id.et_set_wechat, "xm_wx");
		type(contact, R.id.et_set_other_concate, "QQ 12345");
		click(contact, R.id.tv_title_right);
		assertEquals("保存成功！", toast());
		// The reopened contact screen reads phone and email back, while the WeChat and
		// other-contact fields are checked on the server record.
		contact = open(personal, R.id.rel_phone, ContactInfoActivity.class);
		assertEquals("13800000009", text(contact.getWindow().getDecorView(), R.id.et_set_tel));
		assertEquals("xm@example.com", text(contact.getWindow().getDecorView(), R.id.et_set_email));
		assertEquals("xm_wx", member.weChatNo);
		assertEquals("QQ 12345", member.otherContact);
	}

	@Test
	public void heightAndShoeSizeArePickedFromTheDictionariesAndShownAgain()
	{
		PersonalDataActivity personal = personal();
		MySizeActivity size = open(personal, R.id.rel_size, MySizeActivity.class);
		click(size, R.id.rel_height);
		// Each pick saves at once, as the toast after the first shows. The server stores the
		// numbers without the units in the dictionary labels: 170cm becomes 170 and 40eur becomes
		// 40, while the reopened screen shows the labels again.
		pick(R.id.height_picker, "170cm");
		assertEquals("保存成功！", toast());
		click(size, R.id.rel_shoes_size);
		pick(R.id.shoes_size_picker, "40eur");
		assertEquals("170", member.height);
		assertEquals("40", member.shoeSize);
		size = open(personal, R.id.rel_size, MySizeActivity.class);
		assertEquals("170cm", text(size.getWindow().getDecorView(), R.id.text_height));
		assertEquals("40eur", text(size.getWindow().getDecorView(), R.id.text_shoes_size));
	}

	@Test
	public void theIntroductionIsSaved()
	{
		PersonalDataActivity personal = personal();
		MyIntroductionActivity intro = open(personal, R.id.rel_introduce, MyIntroductionActivity.class);
		type(intro, R.id.edit_introduce, "平面模特，三年经验");
		click(intro, R.id.tv_title_right);
		// Saving finishes the screen; opening it again reads the saved text back into the edit
		// box.
		assertTrue(intro.isFinishing());
		assertEquals("平面模特，三年经验", member.remark);
		intro = open(personal, R.id.rel_introduce, MyIntroductionActivity.class);
		assertEquals("平面模特，三年经验", text(intro.getWindow().getDecorView(), R.id.edit_introduce));
	}

	@Test
	public void twoPhotosUploadedToTheAlbumAndOneDeletedLeavesOne() throws Exception
	{
		MyDicmlActivity album = open(personal(), R.id.rel_dicm, MyDicmlActivity.class);
		MyDicmShowActivity show = open(album, R.id.img_public, MyDicmShowActivity.class);
		pickPhoto(show, R.id.btn_upload_photo);
		pickPhoto(show, R.id.btn_upload_photo);
		GridView grid = (GridView) show.findViewById(R.id.gridview_photos);
		// Two uploads give two grid cells. Clicking the second cell's photo opens the viewer with
		// both pictures, not just the clicked one.
		assertEquals(2, grid.getAdapter().getCount());
		grid.getAdapter().getView(1, null, grid).findViewById(R.id.img_photo).performClick();
		assertEquals(2, startNext(ShowPicActivity.class).getIntent().getStringArrayExtra("pics").length);
		// The right title button is pressed before the first cell's box is ticked. The left button
		// then asks for confirmation and deletes the ticked photo, on the screen and on the
		// server.
		click(show, R.id.tv_title_right);
		grid.getAdapter().getView(0, null, grid).findViewById(R.id.ck_select).performClick();
		click(show, R.id.tv_title_left);
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		settle();
		assertEquals("删除成功！", toast());
		assertEquals(1, grid.getAdapter().getCount());
		assertEquals(1, server.accounts.images(member, "PHOTO").size());
		// With nothing ticked any more, the left button only asks for a selection.
		click(show, R.id.tv_title_left);
		assertEquals("请先选择", toast());
		album = open(personal(), R.id.rel_dicm, MyDicmlActivity.class);
		// The album screen's public count now reads the one remaining photo.
		assertEquals("1", text(album.getWindow().getDecorView(), R.id.text_public_num));
	}
}
