/*
 * Logged-in user as returned at login or registration: identifiers, a state flag, the member
 * profile, and lists of occupations and order areas. The identity fields are read-only, while the
 * profile and both lists have setters. ContactInfoActivity replaces the profile after a successful
 * save.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * 登录用户信息<br/>
 */
public class LoginBaseModel extends BaseObject {
	//账号
	private String account = "";
	//名称
	private String name = "";
	//会员ID
	private String memberId = "";
	//用户编号
	private String ytgId = "";
	//状态，0：个人资料未完善
	private String state = "";
	//会员资料
	private MemberInfoModel annMember;
	//职业
	private ArrayList<MemberOccBaseModel> annMemberOcc;
	//接单地点
	private ArrayList<MemberOrderAddressBaseModel> annMemberArea;

	public String getAccount() {
		return account;
	}
	public String getName() {
		return name;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getYtgId() {
		return ytgId;
	}
	public String getState() {
		return state;
	}
	/**
	 * Null when no profile is attached; MineFragment then shows getName() as the nickname instead.
	 */
	public MemberInfoModel getAnnMember() {
		return annMember;
	}
	public void setAnnMember(MemberInfoModel annMember) {
		this.annMember = annMember;
	}
	public ArrayList<MemberOccBaseModel> getAnnMemberOcc() {
		return annMemberOcc;
	}
	public void setAnnMemberOcc(ArrayList<MemberOccBaseModel> annMemberOcc) {
		this.annMemberOcc = annMemberOcc;
	}
	public ArrayList<MemberOrderAddressBaseModel> getAnnMemberArea() {
		return annMemberArea;
	}
	public void setAnnMemberArea(ArrayList<MemberOrderAddressBaseModel> annMemberArea) {
		this.annMemberArea = annMemberArea;
	}

}
