/*
 * One occupation of a member: its name, whether it has a quote, a selected flag and the quote
 * itself.
 */
package com.belnevo.appnotice.model;

/**
 * 会员职业<br/>
 */
public class MemberOccBaseModel extends BaseObject {
	//职业名称
	private String name = "";
	//是否有报价，否：无
	private String value = "";
	//是否已选，1：已选
	private int identify;
	//报价
	private MemberOccPriceBaseModel memberOccPriceBaseModel;

	public String getName() {
		return name;
	}
	/**
	 * The only setter in this class.
	 */
	public void setName(String name) {
		this.name = name;
	}
	public String getValue() {
		return value;
	}
	/**
	 * Defaults to 0, so an occupation reads as not selected unless the value is set.
	 */
	public int getIdentify() {
		return identify;
	}
	public MemberOccPriceBaseModel getMemberOccPriceBaseModel() {
		return memberOccPriceBaseModel;
	}

}
