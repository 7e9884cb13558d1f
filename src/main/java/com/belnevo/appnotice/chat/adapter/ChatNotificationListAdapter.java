/*
 * ListView adapter for system notification groups, showing each group's name, latest content and
 * time. Rows are recycled through a ViewHolder kept in the view tag, and the list is held by
 * reference.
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

import java.util.List;

/**
 * 系统通知分组：名称、最新内容和时间；列表按引用保存
 */
public class ChatNotificationListAdapter extends BaseAdapter {

	private Context mContext;
	private List<MessageGroup> mDatas;

	public ChatNotificationListAdapter(Context context, List<MessageGroup> datas) {
		mContext = context;
		mDatas = datas;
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
		// Uses the position as the id, so ids change whenever the list does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated with a null parent, so the layout parameters of the row XML root are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_chatnotification_item, null);
			holder = new ViewHolder();
			holder.itemName = (TextView) convertView.findViewById(R.id.id_item_chatnotification_name);
			holder.itemIntro = (TextView) convertView.findViewById(R.id.id_item_chatnotification_intro);
			holder.itemTime = (TextView) convertView.findViewById(R.id.id_item_chatnotification_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		MessageGroup group = mDatas.get(position);
		holder.itemName.setText(group.getName());
		holder.itemIntro.setText(group.getLastContent());
		// A time of 0 counts as no time and clears the text. Setting the text in both cases stops
		// a recycled row from keeping an earlier time.
		holder.itemTime.setText(group.getLastSendTime() == 0 ? ""
				: new TimeFormat(mContext, group.getLastSendTime()).getSimpleDayTime());
		return convertView;
	}

	static class ViewHolder {
		TextView itemName;
		TextView itemIntro;
		TextView itemTime;
	}
}
