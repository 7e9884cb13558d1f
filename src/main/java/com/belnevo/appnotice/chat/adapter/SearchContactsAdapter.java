/*
 * Lists search results one row per SearchDataBean, showing avatar, remark name, mobile number and
 * sex. Rows are recycled: a holder with the four child views is created once per inflated view and
 * kept in its tag. Avatars load through the shared ImageLoader straight from getHeadimgurl, with a
 * launcher-icon placeholder and memory and disk caching.
 */
package com.belnevo.appnotice.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.SearchDataBean;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.weight.CircleImageView;

import java.util.List;

public class SearchContactsAdapter extends BaseAdapter{

	private LayoutInflater mInflater = null;
	/**
	 * Must be non-null, since getCount calls size on it directly.
	 */
	private List<SearchDataBean> mDataBeans = null;
	private DisplayImageOptions options;
	
	public SearchContactsAdapter(Context context, List<SearchDataBean> data) {
		mInflater = LayoutInflater.from(context);
		mDataBeans = data;
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
		.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		return mDataBeans.size();
	}

	@Override
	public SearchDataBean getItem(int position) {
		return mDataBeans.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports id 0.
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup arg2) {
		SearchViewHolder holder = null;
		// A new row is inflated only when no view is offered for reuse; otherwise the holder comes
		// back from the tag.
		if (convertView == null) {
			holder = new SearchViewHolder();
			convertView = mInflater.inflate(R.layout.layout_search_contacts_item, null);
			holder.itemImage = (CircleImageView) convertView.findViewById(R.id.id_item_search_image);
			holder.itemName = (TextView) convertView.findViewById(R.id.id_item_search_username);
			holder.itemNumber = (TextView) convertView.findViewById(R.id.id_item_search_number);
			holder.itemSex = (TextView) convertView.findViewById(R.id.id_item_search_sex);
			convertView.setTag(holder);
		} else {
			holder = (SearchViewHolder) convertView.getTag();
		}
		
		String imageUrl = mDataBeans.get(position).getHeadimgurl();
		// The URL is used as stored, with no prefix added, unlike the contacts grid.
		ImageLoader.getInstance().displayImage(imageUrl, holder.itemImage, options);
		holder.itemName.setText(mDataBeans.get(position).getRemarkName());
		holder.itemNumber.setText(mDataBeans.get(position).getMobile());
		holder.itemSex.setText(mDataBeans.get(position).getSex());
		return convertView;
	}
	
	static class SearchViewHolder {
		CircleImageView itemImage;
		TextView itemName;
		TextView itemNumber;
		TextView itemSex;
	}

}
