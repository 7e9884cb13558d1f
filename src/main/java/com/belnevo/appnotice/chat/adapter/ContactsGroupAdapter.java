/*
 * Shows a contact bean as two titled sections, each a non-scrolling grid of member avatars and
 * names. The outer adapter builds a fresh section view for each of its two rows and gives it a new
 * GridAdapter. Row 0 uses the bean's getMales list and row 1 its getFemales list. GridAdapter
 * recycles cells through a view holder and loads each avatar with the shared ImageLoader from a
 * fixed server prefix joined to the member's head image path. Tapping a cell passes the row index
 * as a flag, plus the member's account and remark name, to the listener given at construction.
 */
package com.belnevo.appnotice.chat.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.ChatContactsModel;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.util.weight.CircleImageView;
import com.util.weight.NoScrollGridView;

import java.util.List;

public class ContactsGroupAdapter extends BaseAdapter {

	private static final String TAG = "groupAdapter";
	private LayoutInflater mInflater = null;
	private ChatContactsModel.ChatContactBean chatContactBean = null;
	private DisplayImageOptions options;
	/**
	 * Shared by both grids; each grid's click handler tells the rows apart by the flag it passes.
	 */
	private OnUserClickListener mListener;
	
	/**
	 * Flag is 0 for a tap in the first section and 1 for a tap in the second.
	 */
	public interface OnUserClickListener {
		public void onUserIconClick(int flag, String account, String remarkName);
	}

	public ContactsGroupAdapter(Context context, ChatContactsModel.ChatContactBean bean, OnUserClickListener listener) {
		mInflater = LayoutInflater.from(context);
		chatContactBean = bean;
		mListener = listener;
		
		// Used for every avatar: the launcher icon shows while loading and on failure, and results
		// are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.drawable.ic_launcher)
		.showImageOnFail(R.drawable.ic_launcher).cacheInMemory(true)
		.cacheOnDisk(true).build();
	}

	@Override
	public int getCount() {
		// Fixed at two rows, one per section, whatever the bean holds.
		return 2;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row view is inflated on every call, so each section gets a freshly built
		// GridAdapter and click listener.
		convertView = mInflater.inflate(R.layout.layout_contacts_group_item, null);
		
		TextView itemTitle = (TextView) convertView.findViewById(R.id.id_contacts_group_item_title);
		NoScrollGridView gridView = (NoScrollGridView) convertView.findViewById(R.id.id_contacts_group_item_gv);
		
		// getCount keeps position within 0..1, so exactly one of these branches runs.
		if (position == 0) {
			itemTitle.setText("男神");
			final GridAdapter adapter = new GridAdapter(chatContactBean.getMales());
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// adapter is this branch's final local, so the click reads the member from the
					// same list the grid shows; position here is the grid cell index, which
					// shadows the outer row position.
					mListener.onUserIconClick(0, adapter.getItem(position).getAccount(), 
							adapter.getItem(position).getRemarkName());
				}
			});
		} else if (position == 1) {
			itemTitle.setText("女神");
			final GridAdapter adapter = new GridAdapter(chatContactBean.getFemales());
			gridView.setAdapter(adapter);
			gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					mListener.onUserIconClick(1, adapter.getItem(position).getAccount(), 
							adapter.getItem(position).getRemarkName());
				}
			});
		}
		return convertView;
	}

	/**
	 * Non-static so it can use the outer mInflater and options.
	 */
	class GridAdapter extends BaseAdapter {

		/**
		 * Held by reference, so count and cells follow the list's current contents.
		 */
		List<MemberInfoModel> members;

		public GridAdapter(List<MemberInfoModel> members) {
			this.members = members;
		}

		@Override
		public int getCount() {
			return members.size();
		}

		@Override
		public MemberInfoModel getItem(int position) {
			return members.get(position);
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			GridItemViewHolder holder = null;
			// Cells are inflated only when none is offered for reuse; a reused cell's child views
			// come from the holder in its tag.
			if (convertView == null) {
				convertView = mInflater.inflate(
						R.layout.layout_contacts_group_grid_item, null);
				holder = new GridItemViewHolder();
				holder.itemName = (TextView) convertView
						.findViewById(R.id.id_contacts_group_grid_item_name);
				holder.itemIcon = (CircleImageView) convertView
						.findViewById(R.id.id_contacts_group_grid_item_icon);
				convertView.setTag(holder);
			} else {
				holder = (GridItemViewHolder) convertView.getTag();
			}

			holder.itemName.setText(members.get(position).getRemarkName());

			// The head image path is appended directly after the prefix, so a path of /h/1.png
			// yields prefix + "/h/1.png" with no separator added.
			String imageUri = String.format("%s%s", "http://www.notice-server.example/app", 
					members.get(position).getHeadimgurl());
			Log.d(TAG, "imageUri:" + imageUri);
			// Loading is asynchronous; the icon shows the placeholder until the image arrives or
			// fails.
			ImageLoader.getInstance().displayImage(imageUri, holder.itemIcon,
					options);
			return convertView;
		}

	}

	/**
	 * Caches the two child views found once per inflated grid cell.
	 */
	static class GridItemViewHolder {
		CircleImageView itemIcon;
		TextView itemName;
	}

}
