/*
 * Grid adapter for group members that recycles cells through a ViewHolder kept in the view tag.
 * Each cell shows the member's remark name from the list, which is held by reference.
 */
package com.belnevo.appnotice.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.MessageGroupReceiver;
import com.util.weight.CircleImageView;

import java.util.List;

/**
 * 群组成员网格：头像和名称；列表按引用保存
 */
public class ChatGroupInfoAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<MessageGroupReceiver> mDatas;

	public ChatGroupInfoAdapter(Context context, List<MessageGroupReceiver> datas) {
		mInflater = LayoutInflater.from(context);
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public MessageGroupReceiver getItem(int position) {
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
			// Inflated with a null parent, so the layout parameters of the cell XML root are not
			// applied.
			convertView = mInflater.inflate(R.layout.layout_contacts_group_grid_item, null);
			holder = new ViewHolder();
			holder.itemIcon = (CircleImageView) convertView.findViewById(R.id.id_contacts_group_grid_item_icon);
			holder.itemName = (TextView) convertView.findViewById(R.id.id_contacts_group_grid_item_name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every cell gets the launcher icon; no per-member image is loaded.
		holder.itemIcon.setImageResource(R.drawable.ic_launcher);
		holder.itemName.setText(mDatas.get(position).getRemarkName());
		return convertView;
	}

	static class ViewHolder {
		CircleImageView itemIcon;
		TextView itemName;
	}
}
