/*
 * Carries an ArrayList of MemberOrderAddressBaseModel under BaseDataListObject, set by the
 * one-argument constructor or setData and otherwise null; the getter returns that same reference.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * 获取提交订单中用户默认收货地址 **<br/>
 */
public class MemberOrderAddressModel extends BaseDataListObject {

	private ArrayList<MemberOrderAddressBaseModel> data;

	public MemberOrderAddressModel() {
		super();
	}

	public MemberOrderAddressModel(ArrayList<MemberOrderAddressBaseModel> data) {
		super();
		this.data = data;
	}

	public ArrayList<MemberOrderAddressBaseModel> getData() {
		return data;
	}

	public void setData(ArrayList<MemberOrderAddressBaseModel> data) {
		this.data = data;
	}

}
