/*
 * Member profile: identity, contact details, body measurements, biography and a photo album. Every
 * string field starts as an empty string, while imgList has no default. Only remarkName and
 * headimgurl can be changed after creation.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;

/**
 * 会员资料<br/>
 */
public class MemberInfoModel extends BaseObject {
	//主键
	private String id = "";
	//用户ID
	private String userId = "";
	//账号
	private String account = "";
	//昵称
	private String name = "";
	//真实姓名
	private String realName = "";
	//备注名
	private String remarkName = "";
	//性别
	private String sex = "";
	//认证状态，0：未认证
	private String state = "";
	//头像
	private String headimgurl = "";
	//手机号
	private String mobile = "";
	//邮箱
	private String email = "";
	//微信号
	private String weChatNo = "";
	//其他联系方式
	private String otherContact = "";
	//所在城市
	private String areaCity = "";
	//职业
	private String occs = "";
	//好评率
	private String highRate = "";
	//身高
	private String height = "";
	//体重
	private String weight = "";
	//胸围
	private String bust = "";
	//腰围
	private String waistline = "";
	//臀围
	private String hip = "";
	//罩杯
	private String cup = "";
	//肩宽
	private String shoulderBreadth = "";
	//臂长
	private String armWidth = "";
	//腿长
	private String legLength = "";
	//鞋码
	private String shoeSize = "";
	//发色
	private String hairColor = "";
	//个人简介
	private String remark = "";
	//工作经历
	private String jobExp = "";
	//视频链接
	private String videoLink = "";
	//相册
	private ArrayList<ImageBaseModel> imgList;

	public String getId() {
		return id;
	}
	public String getUserId() {
		return userId;
	}
	public String getAccount() {
		return account;
	}
	/**
	 * Used by MineFragment as the nickname when a profile is attached.
	 */
	public String getName() {
		return name;
	}
	public String getRealName() {
		return realName;
	}
	public String getRemarkName() {
		return remarkName;
	}
	/**
	 * One of only two setters in this class.
	 */
	public void setRemarkName(String remarkName) {
		this.remarkName = remarkName;
	}
	public String getSex() {
		return sex;
	}
	public String getState() {
		return state;
	}
	public String getHeadimgurl() {
		return headimgurl;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	/**
	 * The contact getters feed ContactInfoActivity, which still maps null to an empty string
	 * before display.
	 */
	public String getMobile() {
		return mobile;
	}
	public String getEmail() {
		return email;
	}
	public String getWeChatNo() {
		return weChatNo;
	}
	public String getOtherContact() {
		return otherContact;
	}
	public String getAreaCity() {
		return areaCity;
	}
	public String getOccs() {
		return occs;
	}
	public String getHighRate() {
		return highRate;
	}
	/**
	 * Measurements are kept as strings, so no unit or numeric range is enforced here.
	 */
	public String getHeight() {
		return height;
	}
	public String getWeight() {
		return weight;
	}
	public String getBust() {
		return bust;
	}
	public String getWaistline() {
		return waistline;
	}
	public String getHip() {
		return hip;
	}
	public String getCup() {
		return cup;
	}
	public String getShoulderBreadth() {
		return shoulderBreadth;
	}
	public String getArmWidth() {
		return armWidth;
	}
	public String getLegLength() {
		return legLength;
	}
	public String getShoeSize() {
		return shoeSize;
	}
	public String getHairColor() {
		return hairColor;
	}
	public String getRemark() {
		return remark;
	}
	public String getJobExp() {
		return jobExp;
	}
	public String getVideoLink() {
		return videoLink;
	}
	/**
	 * Null when no album was provided, since the list has no default.
	 */
	public ArrayList<ImageBaseModel> getImgList() {
		return imgList;
	}

}
