/*
 * Reuses ChatPushMsgAdapter's binding and unread-dot logic with the system-message row layout and
 * its view ids.
 */
package com.belnevo.appnotice.chat.adapter;

import android.content.Context;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.MessageGroup;

import java.util.List;

/**
 * 系统消息：与通告消息相同，只是行布局不同
 */
public class ChatSysMsgAdapter extends ChatPushMsgAdapter {

	public ChatSysMsgAdapter(Context context, List<MessageGroup> datas) {
		super(context, datas, R.layout.layout_chatsysmsg_item, R.id.id_item_chatsysmsg_unread,
				R.id.id_item_chatsysmsg_name, R.id.id_item_chatsysmsg_time);
	}
}
