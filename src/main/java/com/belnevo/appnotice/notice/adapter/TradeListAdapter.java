/*
 * Renders trade rows in the notice item layout. A keyword flag is shown only for a meaningful
 * keyword, and each row shows the title, occs, price, a full-date range and the city. Rows are
 * recycled through a ViewHolder kept in the view's tag. setDatas swaps the list reference without
 * notifying.
 */
package com.belnevo.appnotice.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.TradeBaseModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TradeListAdapter extends BaseAdapter{
	private Context context;
	private LayoutInflater inflater;
	public ArrayList<TradeBaseModel> tradeList;

	public TradeListAdapter(Context context, ArrayList<TradeBaseModel> tradeList) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.tradeList = tradeList;
	}

	/**
	 * Replaces the backing list only; the view redraws after notifyDataSetChanged.
	 */
	public void setDatas(ArrayList<TradeBaseModel> tradeList) {
		this.tradeList = tradeList;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return tradeList == null ? 0 : tradeList.size();
	}

	@Override
	public Object getItem(int position) {
		return tradeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Child views are looked up once per inflated row and reused through the tag afterwards.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_notice_item, null);
			holder.iv_flag = (TextView) convertView.findViewById(R.id.iv_flag);
			holder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
			holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
			holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
			holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			holder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		TradeBaseModel tradeeModel = tradeList.get(position);
		// The keyword shows only if it is non-null, non-empty and not "null" in any case;
		// otherwise the flag is hidden and cleared for recycled rows.
		if (null != tradeeModel.getKeyword() && !tradeeModel.getKeyword().equals("") && !tradeeModel.getKeyword().toLowerCase().equals("null")) {
			holder.iv_flag.setVisibility(View.VISIBLE);
			holder.iv_flag.setText(tradeeModel.getKeyword());
		} else {
			holder.iv_flag.setVisibility(View.GONE);
			holder.iv_flag.setText("");
		}
		holder.tv_title.setText(tradeeModel.getName());
		holder.tv_content.setText(tradeeModel.getOccs());
		holder.tv_price.setText(tradeeModel.getPrices());
		try {
			// Start and end are millisecond timestamps parsed from strings and formatted as
			// year-month-day, joined by a double dash.
			String time = new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(tradeeModel.getStartDate()))) + "——"
					+ new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(tradeeModel.getEndDate())));
			holder.tv_time.setText(time);
			holder.tv_address.setText(tradeeModel.getCity());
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
		public TextView tv_title;
		public TextView tv_content;
		public TextView tv_price;
		public TextView tv_time;
		public TextView tv_address;
	}
}
