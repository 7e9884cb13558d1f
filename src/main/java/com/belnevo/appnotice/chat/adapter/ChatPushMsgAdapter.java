/*
 * Binds message rows to their content, time and unread dot. The layout and view ids are
 * constructor parameters, so ChatSysMsgAdapter can reuse the same logic. A row is unread when its
 * readState is "0" and its id is not in readIds. setItemMsgState adds ids read locally and redraws
 * the list, so the dot disappears without changing the MessageGroup.
 */
package com.belnevo.appnotice.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.MessageGroup;
import com.util.tool.TimeFormat;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 通告消息：内容、时间和未读红点（readState为"0"且未在本页读过）；列表按引用保存
 */
public class ChatPushMsgAdapter extends BaseAdapter {

	private Context mContext;
	private List<MessageGroup> mDatas;
	/**
	 * Ids marked read during this adapter's life; they are kept apart from the models and lost
	 * when the adapter is recreated.
	 */
	private Set<String> readIds = new HashSet<String>();
	/**
	 * Resource ids looked up in each inflated row; the three view ids must exist inside the
	 * layout.
	 */
	private int layout, unreadId, nameId, timeId;// 行布局及其中的未读红点、内容、时间

	public ChatPushMsgAdapter(Context context, List<MessageGroup> datas) {
		this(context, datas, R.layout.layout_chatpushmsg_item, R.id.id_item_chatpushmsg_unread,
				R.id.id_item_chatpushmsg_name, R.id.id_item_chatpushmsg_time);
	}

	/**
	 * Protected so that subclasses can supply their own row layout and view ids.
	 */
	protected ChatPushMsgAdapter(Context context, List<MessageGroup> datas, int layout, int unreadId, int nameId, int timeId) {
		mContext = context;
		mDatas = datas;
		this.layout = layout;
		this.unreadId = unreadId;
		this.nameId = nameId;
		this.timeId = timeId;
	}

	/**
	 * 标记该消息已读并刷新
	 */
	public void setItemMsgState(String id) {
		// Adding an id twice is harmless, because a set ignores duplicates.
		readIds.add(id);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public MessageGroup getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(layout, null);
			holder = new ViewHolder();
			holder.itemUnread = convertView.findViewById(unreadId);
			holder.itemName = (TextView) convertView.findViewById(nameId);
			holder.itemTime = (TextView) convertView.findViewById(timeId);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageGroup group = mDatas.get(position);
		holder.itemName.setText(group.getLastContent());
		// A time of 0 clears the text instead of formatting it, so a recycled row never keeps an
		// old time.
		holder.itemTime.setText(group.getLastSendTime() == 0 ? ""
				: new TimeFormat(mContext, group.getLastSendTime()).getSimpleDayTime());
		// For example, readState "0" with an id not yet in readIds shows the dot, while "1" or
		// null hides it.
		boolean unread = "0".equals(group.getReadState()) && !readIds.contains(group.getId());
		// INVISIBLE rather than GONE keeps the dot's space, so the text does not shift when it is
		// hidden.
		holder.itemUnread.setVisibility(unread ? View.VISIBLE : View.INVISIBLE);
		return convertView;
	}

	static class ViewHolder {
		View itemUnread;
		TextView itemName;
		TextView itemTime;
	}
}
