/*
 * Renders chat messages in a list, choosing an outgoing or incoming bubble layout by whether the
 * local user sent the message. Each row is inflated anew and filled with a name, a time and a
 * bubble background. By message type it then shows text, or a picture decoded from a local file.
 * Tapping a picture starts PicUtilActivity with the file path kept in the image view's tag.
 * msgList is public and read on every call, so edits to it appear once the list redraws.
 */
package com.belnevo.appnotice.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belnevo.appnotice.R;
import com.belnevo.appnotice.chat.FileConstant;
import com.belnevo.appnotice.chat.PicUtilActivity;
import com.belnevo.appnotice.model.MessageModel;

import java.io.File;
import java.util.ArrayList;

public class MessageListAdapter extends BaseAdapter {

	public ArrayList<MessageModel> msgList;
	private LayoutInflater inflater;
	private Context context;
	
	public MessageListAdapter(Context context, ArrayList<MessageModel> msgList) {
		this.context = context;
		this.inflater = LayoutInflater.from(this.context);
		this.msgList = msgList;
	}

	@Override
	public int getCount() {
		// A null list is treated as empty, so the list shows no rows.
		return this.msgList == null ? 0 : this.msgList.size();
	}

	@Override
	public Object getItem(int position) {
		return this.msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Read before inflating because the layout depends on who sent the message.
		final MessageModel msgModel = msgList.get(position);
		ViewHolder viewHolder = new ViewHolder();
		
		// Inflating on every call means a row never carries over the other direction's layout.
		if (msgModel.isIsSendSelf()) {
			convertView = inflater.inflate(R.layout.layout_chatself_item, null);
		}
		else {
			convertView = inflater.inflate(R.layout.layout_chatother_item, null);
		}
		
		viewHolder.layout_content = (LinearLayout) convertView.findViewById(R.id.layout_content);
		viewHolder.iv_header = (ImageView) convertView.findViewById(R.id.iv_header);
		viewHolder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
		viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
		viewHolder.tv_message = (TextView) convertView.findViewById(R.id.tv_message);
		viewHolder.iv_message = (ImageView) convertView.findViewById(R.id.iv_message);
		
		viewHolder.iv_header.setBackgroundResource(R.drawable.ic_launcher);
		// The name shown is always the other party: the receiver for own messages, the sender
		// otherwise.
		if (msgModel.isIsSendSelf()) {
			viewHolder.tv_name.setText(msgModel.getMsgReceive());
			viewHolder.layout_content.setBackground(context.getResources().getDrawable(R.drawable.chat_to_selector));
		} else {
			viewHolder.tv_name.setText(msgModel.getMsgSend());
			viewHolder.layout_content.setBackground(context.getResources().getDrawable(R.drawable.chat_from_selector));
		}
		viewHolder.tv_time.setText(msgModel.getMsgTime());
		
		// Type 0 shows text, type 1 a picture; type 2 sets text without changing which views are
		// visible, and other types leave the row as inflated.
		switch (msgModel.getMsgType()) {
		case 0: // string
			viewHolder.tv_message.setVisibility(View.VISIBLE);
			viewHolder.iv_message.setVisibility(View.GONE);
			viewHolder.tv_message.setText(msgModel.getMsgContent());
			// Resource id 0 clears any image from the hidden picture view.
			viewHolder.iv_message.setImageResource(0);
			break;
		case 1: // picture
			viewHolder.tv_message.setVisibility(View.GONE);
			viewHolder.iv_message.setVisibility(View.VISIBLE);
			// Decoded synchronously while binding the row, with 500 by 500 passed as the target
			// size.
			viewHolder.iv_message.setImageBitmap(FileConstant.decodeBitmapFromFile(
					new File(msgModel.getPicPath()), 500, 500));
			// The path is stored on the view so the click handler reads it from the view that was
			// tapped.
			viewHolder.iv_message.setTag(msgModel.getPicPath());
			viewHolder.tv_message.setText("");
			viewHolder.iv_message.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					String picUrl = v.getTag().toString();
					Intent intent = new Intent();
					intent.setClass(context, PicUtilActivity.class);
					// Sends request type code 21 and the file path under the extra key PicUrl.
					intent.putExtra(FileConstant.REQUEST_TYPE, 21);
					intent.putExtra("PicUrl", picUrl);
					context.startActivity(intent);
				}
			});
			break;
		case 2:
			viewHolder.tv_message.setText(msgModel.getMsgContent());
			break;
		default:
			break;
		}
		
		return convertView;
	}

	/**
	 * Built per call only to hold lookups for this binding; it is not stored in the view's tag.
	 */
	public class ViewHolder {
		public LinearLayout layout_content;
		public ImageView iv_header;
		public TextView tv_name;
		public TextView tv_time;
		public TextView tv_message;
		public ImageView iv_message;
	}

}
