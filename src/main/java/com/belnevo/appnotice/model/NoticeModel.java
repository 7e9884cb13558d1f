package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**   
 * 通告列表model
 
 */
public class NoticeModel extends BaseDataListObject {
	private ArrayList<NoticeBaseModel> data;

	public NoticeModel(){
		
	}
	public NoticeModel(String statusCode, String status, String message, BaseObject map, BaseObject page,
			BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

	public ArrayList<NoticeBaseModel> getData() {
		return data;
	}

	public void setData(ArrayList<NoticeBaseModel> data) {
		this.data = data;
	}
	/**
	 * This constructor leaves every inherited field at its BaseDataListObject default. Only the
	 * six-argument form passes status and paging through.
	 */
	public NoticeModel(ArrayList<NoticeBaseModel> data) {
		this.data = data;
	}
	
}
