/*
 * Renders PublishBaseModel entries as review rows, each showing the member's name and avatar, the
 * creation time and a rating label derived from the evaluated value. Rows are recycled through a
 * ViewHolder stored as the view's tag. Every field is reset before the new model is applied.
 * setDatas only swaps the list reference, so the list redraws only after notifyDataSetChanged is
 * called.
 */
package com.belnevo.appnotice.notice.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.model.MemberInfoModel;
import com.belnevo.appnotice.model.PublishBaseModel;
import com.util.tool.DateUtil;
import com.util.tool.UiUtil;

import java.util.ArrayList;

public class MyAppraiseAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater inflater;
	public ArrayList<PublishBaseModel> publishList;

	/**
	 * The list is kept by reference, so later changes to it by the caller show up on the next
	 * redraw.
	 */
	public MyAppraiseAdapter(Context context, ArrayList<PublishBaseModel> publishListGet) {
		super();
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		this.publishList = publishListGet;
	}

	/**
	 * Replaces the backing list without notifying, so call notifyDataSetChanged afterwards.
	 */
	public void setDatas(ArrayList<PublishBaseModel> publishListGet) {
		this.publishList = publishListGet;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty.
		return publishList == null ? 0 : publishList.size();
	}

	@Override
	public Object getItem(int position) {
		return publishList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids are not stable across list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only freshly inflated rows get a new holder; recycled rows reuse the one stored in their
		// tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.layout_my_appraise_item, null);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The views are looked up again on every call, for recycled rows as well as new ones.
		holder.img_user_photo = (ImageView) convertView.findViewById(R.id.img_user_photo);
		holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		holder.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
		holder.tv_price = (TextView) convertView.findViewById(R.id.tv_price);
		holder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		holder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
		// A recycled row still shows the previous model's data, so the name, avatar, time and
		// rating are cleared before the new model is applied.
		holder.tv_name.setText("");
		holder.img_user_photo.setTag(null);
		holder.img_user_photo.setImageResource(R.drawable.img_load_pic);
		holder.tv_time.setText("");
		holder.tv_status.setText("");

		PublishBaseModel appraiseModel = publishList.get(position);
		// A null model leaves the row in its cleared state.
		if (appraiseModel != null) {
			MemberInfoModel annMember = appraiseModel.getAnnMember();
			if (annMember != null) {
				String userNameString = annMember.getName();
				// Rows with an empty name or image URL keep the blank name or the placeholder
				// set above.
				if (!"".equals(userNameString) && userNameString != null) {
					holder.tv_name.setText(userNameString);
				}
				String headImgUrlString = annMember.getHeadimgurl();
				if (!"".equals(headImgUrlString) && headImgUrlString != null) {
					// The full avatar URL is stored in the image view's tag before UiUtil.async is
					// called with that view. The tag was cleared above so a recycled row does not
					// carry the previous URL.
					holder.img_user_photo.setTag("http://www.notice-app.example/app" + headImgUrlString);
					UiUtil.async(context, holder.img_user_photo, false, 0, true, 40, false, 0);
				}
			}

			// createDate is formatted as year-month-day hour:minute. An empty or null result
			// leaves the time blank.
			String dateString = DateUtil.longToString(appraiseModel.getCreateDate(), "yyyy-MM-dd HH:mm");
			if (!"".equals(dateString) && dateString != null) {
				holder.tv_time.setText("" + dateString);
			}
			String evaluated = appraiseModel.getEvaluated();
			if (!"".equals(evaluated) && evaluated != null) {
				// An evaluated value of "5" gives the first label and "3" the second. Any other
				// non-empty value, such as "1" or "4", falls to the third label.
				if ("5".equals(evaluated)) {
					holder.tv_status.setText("好评");
				} else if ("3".equals(evaluated)) {
					holder.tv_status.setText("中评");
				} else {
					holder.tv_status.setText("差评");

				}
			}
		}
		return convertView;
	}

	/**
	 * Caches a row's child views; stored as the row's tag.
	 */
	public class ViewHolder {
		public ImageView img_user_photo;
		public TextView tv_name;
		public TextView tv_content;
		public TextView tv_price;
		public TextView tv_time;
		public TextView tv_status;

	}
}
