/*
 * Consumes taps and long presses on conversation-list items. Both callbacks return true without
 * doing anything else, so the library's default actions do not run.
 */
package com.belnevo.appnotice.chat.listener;

import android.content.Context;
import android.view.View;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.UIConversation;

/**
 * 会话列表会话内容点击及长按事件监听。
 *
 */
@Deprecated
public class NoticeChatConversationListBehaviorListener implements RongIM.ConversationListBehaviorListener {

	public NoticeChatConversationListBehaviorListener() {

	}

	@Override
	public boolean onConversationClick(Context context, View v, UIConversation conversation) {
		return true;
	}

	@Override
	public boolean onConversationLongClick(Context context, View v, UIConversation conversation) {
		return true;
	}

}
