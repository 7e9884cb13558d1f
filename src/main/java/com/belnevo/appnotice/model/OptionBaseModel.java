/*
 * Holds four String filter values (sex, price range, role type and address) as a BaseObject that
 * is also Serializable; nothing is validated or parsed.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;

/**
 * The class declares no serialVersionUID, so the JVM computes one from the class structure, and
 * structural changes alter it.
 */
@SuppressWarnings("serial")
public class OptionBaseModel  extends BaseObject implements Serializable{
	//性别
	private String	SYS_Query_Sex;
	//价格区间
	private String	SYS_Query_Price;
	//角色类型
	private String	SYS_Query_Occ;
	//地址筛选
	private String	SYS_Query_Address;
	public OptionBaseModel(){
		
	}
	/**
	 * All four parameters are Strings, taken in the order sex, price, occupation, address.
	 * Swapping two still compiles and stores the values under the wrong fields.
	 */
	public OptionBaseModel(String sYS_Query_Sex, String sYS_Query_Price, String sYS_Query_Occ,
			String sYS_Query_Address) {
		super();
		SYS_Query_Sex = sYS_Query_Sex;
		SYS_Query_Price = sYS_Query_Price;
		SYS_Query_Occ = sYS_Query_Occ;
		SYS_Query_Address = sYS_Query_Address;
	}
	public String getSYS_Query_Sex() {
		return SYS_Query_Sex;
	}
	public void setSYS_Query_Sex(String sYS_Query_Sex) {
		SYS_Query_Sex = sYS_Query_Sex;
	}
	public String getSYS_Query_Price() {
		return SYS_Query_Price;
	}
	public void setSYS_Query_Price(String sYS_Query_Price) {
		SYS_Query_Price = sYS_Query_Price;
	}
	public String getSYS_Query_Occ() {
		return SYS_Query_Occ;
	}
	public void setSYS_Query_Occ(String sYS_Query_Occ) {
		SYS_Query_Occ = sYS_Query_Occ;
	}
	public String getSYS_Query_Address() {
		return SYS_Query_Address;
	}
	public void setSYS_Query_Address(String sYS_Query_Address) {
		SYS_Query_Address = sYS_Query_Address;
	}
	
}
