/*
 * Carries an ArrayList of MemberOccBaseModel under BaseDataListObject; the six-argument
 * constructor hands the response fields to the superclass and leaves data null, and the
 * one-argument constructor stores the given list reference without copying.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * 获取收费价格明细<br/>
 */
public class MemberOccPriceModel extends BaseDataListObject {

	private ArrayList<MemberOccBaseModel> data;

	public MemberOccPriceModel() {
		super();
	}

	public MemberOccPriceModel(String statusCode, String status,
			String message, BaseObject map, BaseObject page, BaseObject queryBean) {
		super(statusCode, status, message, map, page, queryBean);
	}

	public MemberOccPriceModel(ArrayList<MemberOccBaseModel> data) {
		super();
		this.data = data;
	}

	public ArrayList<MemberOccBaseModel> getData() {
		return data;
	}

	public void setData(ArrayList<MemberOccBaseModel> data) {
		this.data = data;
	}

}
