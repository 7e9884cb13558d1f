package com.belnevo.appnotice.chat;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.belnevo.appnotice.JobTestBase;
import com.belnevo.appnotice.MainActivity;
import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.activity.ChatNotificationActivity;
import com.belnevo.appnotice.chat.activity.ChatPersonDetailActivity;
import com.belnevo.appnotice.chat.activity.ContactsSearchActivity;
import com.belnevo.appnotice.chat.activity.ConversationActivity;
import com.belnevo.appnotice.chat.activity.ConversationListActivity;
import com.belnevo.appnotice.notice.NoticeDetailActivity;
import com.belnevo.appnotice.self.AfterRegisterActivity;
import com.belnevo.appnotice.self.RegisterActivity;
import com.belnevo.appnotice.server.Member;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ChatTest extends JobTestBase
{
	private Member me;
	private MainActivity main;

	@Before
	public void members()
	{
		me = server.accounts.register("13800000001", "pass1234");
		me.state = "1";
		me.name = "小明";
		Member other = server.accounts.register("13900000002", "pw1234");
		other.state = "1";
		other.name = "小红";
	}

	@Test
	public void anAnnouncementShowsOnTheMessagesTabAndOpeningItMarksItReadAndOpensTheNotice() throws Exception
	{
		// 小明 organises and 小红 signs up, which gives 小明 an announcement.
		signedUp(me, server.accounts.byAccount("13900000002"));
		messages();
		// Running the login's services must have registered 小明 with the push service.
		assertFalse(me.registrationId.isEmpty());
		// The tab label carries the unread count, and it drops back to plain 消息 once the
		// announcement is opened.
		assertEquals("消息(1)", text(main, R.id.home_rb_nav03));
		click(main, R.id.id_chatting_push_container);
		ChatNotificationActivity list = startNext(ChatNotificationActivity.class);
		ListView rows = (ListView) list.findViewById(R.id.id_chat_notification_second_list);
		assertTrue(texts(rows).contains("《夏季拍摄》小红报名了模特"));
		shadowOf(rows).performItemClick(0);
		settle();
		assertEquals("消息", text(main, R.id.home_rb_nav03));
		assertEquals("夏季拍摄", text(startNext(NoticeDetailActivity.class), R.id.tv_activity_title));
	}

	@Test
	public void searchFindsMembersByNameOrSaysNoneWasFound()
	{
		messages();
		ContactsSearchActivity search = search();
		type(search, R.id.id_search_contacts_edit, "小李");
		click(search, R.id.id_topbarRightTextView);
		assertEquals("没有找到该联系人", toast());
		// Search also finds the searching member 小明 by name.
		assertEquals("小红", text(profile(search, "小红"), R.id.text_name));
		assertEquals("小明", text(profile(search, "小明"), R.id.text_name));
	}

	@Test
	public void aMessageSentFromAProfileShowsInTheChatAndFollowingMovesItFromStrangersToContacts()
	{
		messages();
		ChatPersonDetailActivity profile = profile(search(), "小红");
		ConversationActivity chat = send(profile, "你好");
		// Inside the chat the sender's name prefixes the text; the new partner is a stranger, so
		// the row shows in list 1 and list 0 is empty.
		assertTrue(texts(chat.findViewById(R.id.conversation)).contains("小明：你好"));
		assertTrue(texts(list(1)).contains("小红你好"));
		assertEquals("", texts(list(0)));
		// Each tap toggles following: the first moves 小红 to contacts and relabels the button, and
		// the second empties contacts again.
		click(profile, R.id.id_chat_persondetail_addContact);
		assertEquals("取消联系人", text(profile, R.id.id_chat_persondetail_addContact));
		assertTrue(texts(list(0)).contains("小红你好"));
		assertEquals("", texts(list(1)));
		click(profile, R.id.id_chat_persondetail_addContact);
		assertEquals("", texts(list(0)));
	}

	@Test
	public void aRemarkNameSetOnTheProfileShowsInTheConversationTitle()
	{
		messages();
		// 小红 writes first, so the conversation opens from the strangers list.
		receive("在吗");
		shadowOf(list(1)).performItemClick(0);
		ConversationActivity chat = conversation();
		assertEquals("小红", text(chat, R.id.id_topbarTitle));
		click(chat, R.id.id_topbarRightImageButton);
		ChatPersonDetailActivity profile = startNext(ChatPersonDetailActivity.class);
		click(profile, R.id.id_chat_persondetail_addContact);
		click(profile, R.id.id_topbarRightImageButton);
		// The first entry of the profile's popup menu opens the rename dialog; the dialog field is
		// filled through the local type overload, which needs no activity focus.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.layout_menu01).performClick();
		type(ShadowDialog.getLatestDialog().findViewById(R.id.et_nickname), "红姐");
		ShadowDialog.getLatestDialog().findViewById(R.id.dialog_button_ok).performClick();
		settle();
		assertEquals("修改成功", toast());
		profile.onBackPressed();
		// Robolectric does not hand results back on its own, so the profile's result intent is
		// delivered to the chat as the answer to the request the chat made.
		shadowOf(chat).receiveResult(shadowOf(chat).getNextStartedActivityForResult().intent, Activity.RESULT_OK, shadowOf(profile).getResultIntent());
		assertEquals("红姐", text(chat, R.id.id_topbarTitle));
		assertTrue(texts(list(0)).contains("红姐在吗"));
	}

	@Test
	public void deletingAConversationAsksByTheMembersNameAndRemovesIt()
	{
		messages();
		receive("在吗");
		ListView rows = list(1);
		// The long-click listener is called directly for row 0; it ignores the null view.
		rows.getOnItemLongClickListener().onItemLongClick(rows, null, 0, 0);
		assertEquals("确定删除与小红的会话吗？", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_title)).getText().toString());
		ShadowDialog.getLatestDialog().findViewById(R.id.commit_btn).performClick();
		settle();
		assertEquals("", texts(list(1)));
		// Deleting removes the conversation from the chat client too, not only from the list.
		assertTrue(RongIMClient.getInstance().getConversationList(Conversation.ConversationType.PRIVATE).isEmpty());
	}

	@Test
	public void anotherMembersMessageAndTheirNoticesGroupShowTheirNames() throws Exception
	{
		Member other = server.accounts.byAccount("13900000002");
		// Here 小红 organises and 小明 signs up, then 小红 creates the notice's group with 小明 in it.
		String annId = signedUp(other, me);
		String groupId = post(other, "/pushTalk/create/group", "annId", annId, "userIds", me.account)
				.getAsJsonObject().get("id").getAsString();
		messages();
		RongIMClient.getInstance().receiveMessage(RuntimeEnvironment.getApplication(),
				new Message(Conversation.ConversationType.GROUP, groupId, other.account, new TextMessage("明早集合")));
		shadowOf((ListView) main.findViewById(R.id.id_chatting_message_list)).performItemClick(2);
		View groups = startNext(ConversationListActivity.class).findViewById(R.id.conversationlist);
		settle();
		// The group row is titled with the notice's title, followed by the last message.
		assertTrue(texts(groups).startsWith("夏季拍摄\n明早集合"));
		first(groups, TextView.class).performClick();
		ConversationActivity chat = conversation();
		settle();
		assertEquals("夏季拍摄", text(chat, R.id.id_topbarTitle));
		assertTrue(texts(chat.findViewById(R.id.conversation)).contains("小红：明早集合"));
	}

	@Test
	public void rightAfterRegisteringAMessageToAnotherMemberIsSentAndListed()
	{
		main = launch();
		RegisterActivity reg = openRegister(main, "13700000001");
		type(reg, R.id.et_verificat_code, server.accounts.smsCode("13700000001"));
		click(reg, R.id.btn_register);
		startNext(AfterRegisterActivity.class);
		// The services started by the registration must run before chatting works.
		services();
		main.performClickBtn(2);
		settle();
		assertTrue(texts(send(profile(search(), "小红"), "你好").findViewById(R.id.conversation)).contains("你好"));
		assertTrue(texts(list(1)).contains("小红你好"));
	}

	@Test
	public void tappingASystemMessageOpensItsDetail() throws Exception
	{
		Member other = server.accounts.byAccount("13900000002");
		// Revoking a notice that 小明 signed up for sends him a system message.
		post(other, "/ann/front/announcement/revocation/anno", "annId", signedUp(other, me));
		messages();
		click(main, R.id.id_chatting_system_message_container);
		ChatNotificationActivity list = startNext(ChatNotificationActivity.class);
		shadowOf((ListView) list.findViewById(R.id.id_chat_notification_second_list)).performItemClick(0);
		settle();
		assertEquals("《夏季拍摄》通告已撤销", text(list, R.id.id_notificationdetail_content));
	}

	/** The organiser publishes 夏季拍摄 with one 模特 position and the applicant signs up for it; returns the notice's id. */
	private String signedUp(Member organiser, Member applicant) throws Exception
	{
		String annId = server.notices.publish(organiser.id, "夏季拍摄", "上海",
				"[{\"name\":\"模特\",\"num\":\"2\",\"sex\":\"不限\",\"price\":\"500\",\"isInterview\":\"0\",\"remark\":\"\"}]");
		// An empty price is quoted for the sign-up.
		signUp(applicant, annId, "");
		return annId;
	}

	/** Opens the conversation from the profile and sends the text through its input. */
	private ConversationActivity send(ChatPersonDetailActivity profile, String text)
	{
		click(profile, R.id.id_chat_persondetail_sendMsg);
		ConversationActivity chat = conversation();
		// The input is the first EditText in the conversation view, and the send button is the
		// first Button beside it.
		EditText input = first(chat.findViewById(R.id.conversation), EditText.class);
		input.setText(text);
		first((View) input.getParent(), Button.class).performClick();
		return chat;
	}

	/** Launches, logs in as 小明, lets the services the login started run, and opens the messages tab. */
	private void messages()
	{
		main = launch();
		login(main, "13800000001", "pass1234");
		services();
		main.performClickBtn(2);
		settle();
	}

	private ContactsSearchActivity search()
	{
		main.findViewById(R.id.id_topbarRightImageButton).performClick();
		return startNext(ContactsSearchActivity.class);
	}

	private ChatPersonDetailActivity profile(ContactsSearchActivity search, String name)
	{
		type(search, R.id.id_search_contacts_edit, name);
		click(search, R.id.id_topbarRightTextView);
		shadowOf((ListView) search.findViewById(R.id.id_search_contacts_list)).performItemClick(0);
		return startNext(ChatPersonDetailActivity.class);
	}

	/** The conversation screen that the chat kit opened through its URI, as Android resolves it. */
	private ConversationActivity conversation()
	{
		return startNext(ConversationActivity.class);
	}

	/** Opens entry i of the messages tab's conversation lists (0 contacts, 1 strangers, 2 groups); returns its list. */
	private ListView list(int i)
	{
		// Each call starts a new list screen from the entry tapped on the messages tab.
		shadowOf((ListView) main.findViewById(R.id.id_chatting_message_list)).performItemClick(i);
		ConversationListActivity list = startNext(ConversationListActivity.class);
		settle();
		// Index 0 returns the contacts list, and any other index the strangers list.
		return (ListView) list.findViewById(i == 0 ? R.id.id_fragment_contacts_list : R.id.id_fragment_stranger_list);
	}

	/** 小红 sends 小明 a text message. */
	private void receive(String text)
	{
		// Both the target and the sender are 小红's account, so this is a private chat from her.
		RongIMClient.getInstance().receiveMessage(RuntimeEnvironment.getApplication(),
				new Message(Conversation.ConversationType.PRIVATE, "13900000002", "13900000002", new TextMessage(text)));
	}

	private String text(Activity a, int id)
	{
		return text(a.getWindow().getDecorView(), id);
	}

	private void type(View v, String text)
	{
		((TextView) v).setText(text);
	}

	/** The first view of the class in the tree, depth first. */
	private static <T extends View> T first(View v, Class<T> cls)
	{
		// Depth-first pre-order search that returns the view itself if it matches, otherwise the
		// first match below it, or null when there is none.
		if (cls.isInstance(v))
			return cls.cast(v);
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
			if (first(((ViewGroup) v).getChildAt(i), cls) != null)
				return first(((ViewGroup) v).getChildAt(i), cls);
		return null;
	}

	/** The texts a view shows, concatenated in order. */
	private static String texts(View v)
	{
		// A TextView (EditText and Button included) adds its text only while it is VISIBLE.
		if (v instanceof TextView)
			return v.getVisibility() == View.VISIBLE ? ((TextView) v).getText().toString() : "";
		StringBuilder b = new StringBuilder();
		// A ListView is read through its adapter, so every row counts, including those not laid
		// out on screen.
		if (v instanceof ListView)
			for (int i = 0; i < ((ListView) v).getAdapter().getCount(); i++)
				b.append(texts(((ListView) v).getAdapter().getView(i, null, (ViewGroup) v)));
		else if (v instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				b.append(texts(((ViewGroup) v).getChildAt(i)));
		return b.toString();
	}
}
