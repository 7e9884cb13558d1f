/*
 * Opens a person-detail screen when a chat avatar is tapped and an image viewer when an image
 * message is tapped. Every other event returns false, so it is left to the chat library. A return
 * of true tells the library that the event was handled here.
 */
package com.belnevo.appnotice.chat.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.activity.BrowserViewPagerActivity;
import com.belnevo.appnotice.chat.activity.ChatPersonDetailActivity;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;

/**
 * 点击头像和点击内容监听器集成实现类
 */
public class NoticeChatConversationBehaviorListener implements RongIM.ConversationBehaviorListener{

	public NoticeChatConversationBehaviorListener() {

	}

	/**
	 * The detail screen gets the same userId and userName in both branches. hideBottom is true
	 * only when the tapped id equals the logged-in account, meaning the user tapped their own
	 * avatar. That account must not be null, because equals is called on it.
	 */
	@Override
	public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
		//当前登陆用户ID
		String currentUserId = CustomApplication.app.loginBaseModel.getAccount();
		//点击的人的id
		String clickUserId = user.getUserId();
		Intent intent = new Intent(context, ChatPersonDetailActivity.class);
		if(currentUserId.equals(clickUserId)){
			intent.putExtra("hideBottom", true);
			intent.putExtra("userId", user.getUserId());
			intent.putExtra("userName", user.getName());
			context.startActivity(intent);
		}else{
			intent.putExtra("hideBottom", false);
			intent.putExtra("userId", user.getUserId());
			intent.putExtra("userName", user.getName());
			context.startActivity(intent);
		}
		return true;
	}

	@Override
	public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo user) {
		// Long presses on avatars return false and go back to the library.
		return false;
	}

	@Override
	public boolean onMessageClick(Context context, View view, Message message) {
		// Only ImageMessage content is handled here, and any other content type returns false.
		boolean handled = true;
		MessageContent messageContent = message.getContent();
		if(messageContent instanceof ImageMessage){
			//图片
            ImageMessage imageMessage = (ImageMessage) messageContent;
            // The thumbnail URI is what gets passed as imgUrl, and it must be non-null or toString
            // throws.
            String imgUrl = imageMessage.getThumUri().toString();

            Intent imageShowIntent = new Intent();
            imageShowIntent.putExtra("imgUrl", imgUrl);
            imageShowIntent.putExtra("msgId", message.getMessageId());
            // The conversation type is passed as its toString form, together with the message id
            // and target id. fromChatActivity records that the viewer was opened from a chat.
            imageShowIntent.putExtra("conversationType", message.getConversationType().toString());
            imageShowIntent.putExtra("targetId", message.getTargetId());
            imageShowIntent.putExtra("fromChatActivity", true);
            imageShowIntent.setClass(context, BrowserViewPagerActivity.class);
            context.startActivity(imageShowIntent);
        }else {
			handled = false;
		}
		return handled;
	}

	@Override
	public boolean onMessageLinkClick(Context context, String s) {
		// Link taps and long presses on messages both return false.
		return false;
	}

	@Override
	public boolean onMessageLongClick(Context context, View view, Message message) {
		return false;
	}

}
