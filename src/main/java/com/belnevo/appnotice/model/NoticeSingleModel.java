/*
 * Announcement detail reply whose data is a single NoticeBaseModel.
 */
package com.belnevo.appnotice.model;

/**
 * 通告详情返回对象<br/>
 */
public class NoticeSingleModel extends BaseDataObject {

	private NoticeBaseModel data;

	public NoticeBaseModel getData() {
		return data;
	}

}
