package com.belnevo.appnotice.interfaces;

import android.view.View;

import com.belnevo.appnotice.model.NoticeBaseModel;

/**
 * Description: 用户界面的button单击事件的监听
 */
public interface OnUserItemButtonListener {
	/**
	 * 
	 * @param view 被选中的控件
	 * @param item view对应的item
	 */
	public void onItemClick(View view,NoticeBaseModel item);
}
