/*
 * Renders notice rows in one shared layout, with the badge behaviour chosen by the type string.
 * "home" shows the keyword flag. "my" shows the announcement state with a background that depends
 * on the state. "signup" shows the show word, using a grey background for one value. Any other
 * type shows the keyword without checks. All modes then fill in the title, occs, price, a
 * month-day date range and the city.
 */
package com.belnevo.appnotice.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.NoticeBaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class NoticesListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	public ArrayList<NoticeBaseModel> noticeList;
	/**
	 * Overwritten by the constructor argument.
	 */
	private String type = "home"; // default type

	/**
	 * Type picks the badge mode for every row and cannot change after construction.
	 */
	public NoticesListAdapter(Context context, ArrayList<NoticeBaseModel> noticeList, String type) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.noticeList = noticeList;
		this.type = type;
	}

	@Override
	public int getCount() {
		return noticeList == null ? 0 : noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up once per inflated row and cached in the holder tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_notice_item, null);
			holder.iv_flag = (TextView) convertView.findViewById(R.id.iv_flag);
			holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		NoticeBaseModel noticeModel = noticeList.get(position);
		
		// type == home
		if (type.equals("home")) {
			// A keyword counts as present only if it is non-null, non-empty and not the text
			// "null" in any case, so "NULL" hides the flag too.
			if (null != noticeModel.getKeyword() && !noticeModel.getKeyword().equals("") && !noticeModel.getKeyword().toLowerCase().equals("null")) {
				holder.iv_flag.setVisibility(View.VISIBLE);
				holder.iv_flag.setText(noticeModel.getKeyword());
			} else {
				holder.iv_flag.setVisibility(View.GONE);
				holder.iv_flag.setText("");
			}
			
		// type == my	
		} else if (type.equals("my")) { 
			// The badge is hidden first and shown again only when a state value is present, so a
			// recycled row never keeps an old badge.
			holder.tv_status.setVisibility(View.GONE);
			holder.tv_status.setText("");
			if (null != noticeModel.getAnnState() && !noticeModel.getAnnState().equals("") && !noticeModel.getAnnState().toLowerCase().equals("null")) {
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setText(noticeModel.getAnnState());
				// Each known state text gets its own background. An unknown non-empty state falls
				// back to the same background as the first case.
				if ("报名中".equals(noticeModel.getAnnState())) {
					holder.tv_status.setBackgroundResource(R.drawable.btn_orange_red_bg);
				} else if ("已撤销".equals(noticeModel.getAnnState())) {
					holder.tv_status.setBackgroundResource(R.drawable.btn_orange_light_bg);
				} else if ("报名已截止".equals(noticeModel.getAnnState())) {
					holder.tv_status.setBackgroundResource(R.drawable.btn_status_grey_bg);
				} else {
					holder.tv_status.setBackgroundResource(R.drawable.btn_orange_red_bg);
				}
			} else {
				holder.tv_status.setVisibility(View.GONE);
				holder.tv_status.setText("");
				holder.tv_status.setBackgroundResource(R.drawable.btn_orange_red_bg);
			}
			// In "my" mode the keyword flag is always hidden.
			holder.iv_flag.setVisibility(View.GONE);
			holder.iv_flag.setText("");
			
		// type == signup	
		} else if (type.equals("signup")) {
			holder.iv_flag.setVisibility(View.GONE);
			holder.iv_flag.setText("");
			if (null != noticeModel.getShowWord() && !noticeModel.getShowWord().equals("") && !noticeModel.getShowWord().toLowerCase().equals("null")) {
				holder.tv_status.setVisibility(View.VISIBLE);
				holder.tv_status.setText(noticeModel.getShowWord());
				// Only the show word "未通过" gets the grey background; every other show word uses
				// the orange-red one.
				if (noticeModel.getShowWord().equals("未通过")) {
					holder.tv_status.setBackgroundResource(R.drawable.btn_grey_bg);
				} else {
					holder.tv_status.setBackgroundResource(R.drawable.btn_orange_red_bg);
				}
			} else {
				holder.tv_status.setVisibility(View.GONE);
				holder.tv_status.setText("");
			}
		} else {  // other types
			// This fallback skips the empty and "null" checks and shows whatever keyword the model
			// holds.
			holder.iv_flag.setVisibility(View.VISIBLE);
			holder.iv_flag.setText(noticeModel.getKeyword());
		}

		
		
		// These fields are filled for every type.
		holder.tv_title.setText(noticeModel.getName());
		holder.tv_content.setText(noticeModel.getOccs());
		holder.tv_price.setText(noticeModel.getPrices());
		
		
		try {
			// Start and end dates are parsed as millisecond timestamps and shown as month and day
			// joined by a dash.
			String time = new SimpleDateFormat("MM月dd日").format(new Date(Long.parseLong(noticeModel.getStartDate()))) + "—"
			+ new SimpleDateFormat("MM月dd日").format(new Date(Long.parseLong(noticeModel.getEndDate())));
			holder.tv_time.setText(time);
			holder.tv_address.setText(noticeModel.getCity());
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return convertView;
	}

	/**
	 * Caches a row's child views; stored as the row's tag.
	 */
	public class ViewHolder {
		
		public TextView iv_flag;
		public TextView tv_status;
		public TextView tv_title;
		public TextView tv_content;
		public TextView tv_price;
		public TextView tv_time;
		public TextView tv_address;
	}
}
