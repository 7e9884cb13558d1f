/*
 * Price range for one occupation: the occupation ID plus the lowest and highest price.
 */
package com.belnevo.appnotice.model;

/**
 * 职业报价<br/>
 */
public class MemberOccPriceBaseModel extends BaseObject {
	//职业ID
	private String occId = "";
	//最低价
	private String startPrice = "";
	//最高价
	private String endPrice = "";

	public String getOccId() {
		return occId;
	}
	public String getStartPrice() {
		return startPrice;
	}
	public String getEndPrice() {
		return endPrice;
	}
	/**
	 * Prices are stored as strings, so both setters accept any text.
	 */
	public void setStartPrice(String startPrice) {
		this.startPrice = startPrice;
	}
	public void setEndPrice(String endPrice) {
		this.endPrice = endPrice;
	}

}
