/*
 * ListView adapter for private conversations, showing each conversation's avatar, user name,
 * latest message and time. Rows are recycled through a ViewHolder kept in the view tag. The avatar
 * is loaded asynchronously by ImageLoader with one shared set of display options, and the list is
 * held by reference.
 */
package com.belnevo.appnotice.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.StrangerConversationBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.tool.TimeFormat;
import com.util.weight.CircleImageView;

import java.util.List;

/**
 * 私聊会话：头像、名称、最新消息和时间；列表按引用保存
 */
public class ChatStrangerAdapter extends BaseAdapter {

	private Context mContext;
	private List<StrangerConversationBean> mDatas;
	private DisplayImageOptions options;

	public ChatStrangerAdapter(Context context, List<StrangerConversationBean> datas) {
		mContext = context;
		mDatas = datas;
		// Built once per adapter. It shows the launcher icon while loading and when loading fails,
		// and caches images in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
		.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public StrangerConversationBean getItem(int position) {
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
			convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_fragment_stranger_item, null);
			holder = new ViewHolder();
			holder.itemImage = (CircleImageView) convertView.findViewById(R.id.id_item_stranger_image);
			holder.itemName = (TextView) convertView.findViewById(R.id.id_item_stranger_username);
			holder.itemMsg = (TextView) convertView.findViewById(R.id.id_item_stranger_latestmsg);
			holder.itemTime = (TextView) convertView.findViewById(R.id.id_item_stranger_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		StrangerConversationBean bean = mDatas.get(position);
		// Needs the ImageLoader initialised at application start; the image arrives later on the
		// same view.
		ImageLoader.getInstance().displayImage(bean.getUserImgUrl(), holder.itemImage, options);
		holder.itemName.setText(bean.getUserName());
		holder.itemMsg.setText(bean.getLatestMsg());
		// A time of 0 clears the text; any other value is formatted as a day and time.
		holder.itemTime.setText(bean.getTime() == 0 ? "" : new TimeFormat(mContext, bean.getTime()).getSimpleDayTime());
		return convertView;
	}

	static class ViewHolder {
		CircleImageView itemImage;
		TextView itemName;
		TextView itemMsg;
		TextView itemTime;
	}
}
