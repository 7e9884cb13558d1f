/*
 * ListView adapter for contact groups, showing each group's position name and a member count. It
 * reuses recycled rows through a ViewHolder kept in the view tag. The list is held by reference,
 * so changes to the caller's list appear after notifyDataSetChanged.
 */
package com.belnevo.appnotice.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.ChatContactsModel;

import java.util.List;

/**
 * 联系人分组：职业名称和人数；列表按引用保存
 */
public class ChatContactsAdapter extends BaseAdapter {

	private Context mContext;
	private List<ChatContactsModel.ChatContactBean> mDatas;

	public ChatContactsAdapter(Context context, List<ChatContactsModel.ChatContactBean> datas) {
		mContext = context;
		mDatas = datas;
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public ChatContactsModel.ChatContactBean getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Uses the position as the id, so ids are not stable when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflating with a null parent means the layout parameters of the row XML root are not
			// applied.
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_chatcontacts_item, null);
			holder = new ViewHolder();
			holder.itemName = (TextView) convertView.findViewById(R.id.id_item_chatcontacts_name);
			holder.itemIntro = (TextView) convertView.findViewById(R.id.id_item_chatcontacts_intro);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ChatContactsModel.ChatContactBean bean = mDatas.get(position);
		holder.itemName.setText(bean.getPostion());
		// The member count fills the placeholder in the string resource.
		holder.itemIntro.setText(mContext.getString(R.string.chatcontacts_item_intro, bean.getNum()));
		return convertView;
	}

	static class ViewHolder {
		TextView itemName;
		TextView itemIntro;
	}
}
