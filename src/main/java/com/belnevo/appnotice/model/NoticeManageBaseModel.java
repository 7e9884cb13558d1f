/*
 * Serializable bean for one notice-management record: a set of String fields, two long dates, a
 * MemberInfoModel and a list of ImageBaseModel. Each field is reached only through its own getter
 * and setter, with no validation, conversion or cross-field logic, so price, payPrice and the
 * dates stay exactly as the caller supplies them. Most String fields start as the empty string.
 * frameTableAlias, activityDate, interviewTime, interviewRemark, showWord, interviewStartTime,
 * interviewEndTime, annMember and annImgList have no initializer and start as null, and the two
 * long dates start at 0.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**   
 * 通告管理model
 * @ClassName: NoticeManageBaseModel   
 *    
 */
public class NoticeManageBaseModel implements Serializable{
	//表别名
	private String frameTableAlias;
	//活动日期
	private String activityDate;
	//主播名称
	private String annAnnouncement="";
	//主题简介
	private String annAnnouncementPositon="";
	//联系人
	private String linkmanName="";
	//拍摄地区
	private String interviewPlace="";//场地位置
	//联系方式
	private String linkmanPhone="";
	//拍摄时间
	private String interviewTime;
	//支付类型
	private String type ="";
	//ID
	private String id="";
	//职位id
	private String positonId = "";
	//备注
	private String payRemark="";
	//模特ID
	private String memberIda="";
	//商家ID
	private String memberIdb="";
	//链接视频
	private String videoLink = "";
	//价格
	private String price="";
	//创建时间
	private String createDate="";
	//拍摄时间
	private String interviewDate = "";
	/**
	 * Stays 0 until setInterviewStartDate is called. Nothing in the class derives it from
	 * interviewDate or from the start and end time strings, so a caller that changes one must
	 * update the others itself.
	 */
	private long interviewStartDate;
	/**
	 * Like the start date, a plain long that defaults to 0, with no check that it is not before
	 * interviewStartDate.
	 */
	private long interviewEndDate;
	/**
	 * Unlike interviewDate, this and interviewEndTime have no initializer, so their getters return
	 * null until set.
	 */
	private String interviewStartTime;
	private String interviewEndTime;
	//状态
	private String state="";
	//支付状态
	private String paymentState="";
	//模特点评
	private String evaluationa="";
	//商家点评
	private String evaluationb="";
	//备注
	private String remark = "";
	//预约时间
	private String effectiveTime="";
	//支付金额（真实价格）
	private String payPrice="";
	//声优通告对象
	private MemberInfoModel annMember;
	//通告ID
	private String annId="";
	//主播ID
	private String annMemberId="";
	//主题图片图片
	private ArrayList<ImageBaseModel> annImgList;
	//通告备注
	private String interviewRemark;
	//录音间展示字段
	private String showWord;
	//场地费
	private String bak1="";
	//工作经费
	private String bak2="";
	//承担费
	private String bak3="";
	//交通费
	private String bak4="";
	//商业合作
	private String bak5="";
	//支付时间
	private String payTime="";
	/**
	 * Returns null until set, because frameTableAlias, unlike most String fields here, has no
	 * initializer.
	 */
	public String getFrameTableAlias() {
		return frameTableAlias;
	}
	public void setFrameTableAlias(String frameTableAlias) {
		this.frameTableAlias = frameTableAlias;
	}
	public String getAnnAnnouncement() {
		return annAnnouncement;
	}
	public void setAnnAnnouncement(String annAnnouncement) {
		this.annAnnouncement = annAnnouncement;
	}
	public String getAnnAnnouncementPositon() {
		return annAnnouncementPositon;
	}
	public void setAnnAnnouncementPositon(String annAnnouncementPositon) {
		this.annAnnouncementPositon = annAnnouncementPositon;
	}
	public String getLinkmanName() {
		return linkmanName;
	}
	public void setLinkmanName(String linkmanName) {
		this.linkmanName = linkmanName;
	}
	public String getInterviewPlace() {
		return interviewPlace;
	}
	public void setInterviewPlace(String interviewPlace) {
		this.interviewPlace = interviewPlace;
	}
	public String getLinkmanPhone() {
		return linkmanPhone;
	}
	public void setLinkmanPhone(String linkmanPhone) {
		this.linkmanPhone = linkmanPhone;
	}
	/**
	 * Every setter stores its argument as given, including null, which replaces the empty-string
	 * default. Callers that rely on getters returning "" must not pass null.
	 */
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getPositonId() {
		return positonId;
	}
	public void setPositonId(String positonId) {
		this.positonId = positonId;
	}
	public String getPayRemark() {
		return payRemark;
	}
	public void setPayRemark(String payRemark) {
		this.payRemark = payRemark;
	}
	public String getMemberIda() {
		return memberIda;
	}
	public void setMemberIda(String memberIda) {
		this.memberIda = memberIda;
	}
	public String getMemberIdb() {
		return memberIdb;
	}
	public void setMemberIdb(String memberIdb) {
		this.memberIdb = memberIdb;
	}
	public String getVideoLink() {
		return videoLink;
	}
	public void setVideoLink(String videoLink) {
		this.videoLink = videoLink;
	}
	/**
	 * Price is held as text, so callers must parse it before comparing or adding. Compared as
	 * strings, "10" sorts before "9".
	 */
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getCreateDate() {
		return createDate;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public String getInterviewDate() {
		return interviewDate;
	}
	public void setInterviewDate(String interviewDate) {
		this.interviewDate = interviewDate;
	}
	public String getState() {
		return state;
	}
	public void setState(String state) {
		this.state = state;
	}
	public String getPaymentState() {
		return paymentState;
	}
	public void setPaymentState(String paymentState) {
		this.paymentState = paymentState;
	}
	public String getEvaluationa() {
		return evaluationa;
	}
	public void setEvaluationa(String evaluationa) {
		this.evaluationa = evaluationa;
	}
	public String getEvaluationb() {
		return evaluationb;
	}
	public void setEvaluationb(String evaluationb) {
		this.evaluationb = evaluationb;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	public String getEffectiveTime() {
		return effectiveTime;
	}
	public void setEffectiveTime(String effectiveTime) {
		this.effectiveTime = effectiveTime;
	}
	/**
	 * payPrice is a separate field from price; setting one never changes the other.
	 */
	public String getPayPrice() {
		return payPrice;
	}
	public void setPayPrice(String payPrice) {
		this.payPrice = payPrice;
	}
	public String getAnnId() {
		return annId;
	}
	public void setAnnId(String annId) {
		this.annId = annId;
	}
	public String getAnnMemberId() {
		return annMemberId;
	}
	public void setAnnMemberId(String annMemberId) {
		this.annMemberId = annMemberId;
	}
	/**
	 * The five bak fields are free-form Strings that start empty; only the comments on their
	 * declarations give them a meaning.
	 */
	public String getBak1() {
		return bak1;
	}
	public void setBak1(String bak1) {
		this.bak1 = bak1;
	}
	public String getBak2() {
		return bak2;
	}
	public void setBak2(String bak2) {
		this.bak2 = bak2;
	}
	public String getBak3() {
		return bak3;
	}
	public void setBak3(String bak3) {
		this.bak3 = bak3;
	}
	public String getBak4() {
		return bak4;
	}
	public void setBak4(String bak4) {
		this.bak4 = bak4;
	}
	public String getBak5() {
		return bak5;
	}
	public void setBak5(String bak5) {
		this.bak5 = bak5;
	}
	public String getPayTime() {
		return payTime;
	}
	public void setPayTime(String payTime) {
		this.payTime = payTime;
	}
	/**
	 * annMember starts null, so callers must check it before reading any member details.
	 */
	public MemberInfoModel getAnnMember() {
		return annMember;
	}
	public void setAnnMember(MemberInfoModel annMember) {
		this.annMember = annMember;
	}
	/**
	 * Returns the stored list itself, not a copy, so changes made through it are seen by every
	 * holder of this model; null until setAnnImgList is called.
	 */
	public ArrayList<ImageBaseModel> getAnnImgList() {
		return annImgList;
	}
	/**
	 * Keeps the caller's list reference, so later changes to that list show up here.
	 */
	public void setAnnImgList(ArrayList<ImageBaseModel> annImgList) {
		this.annImgList = annImgList;
	}
	public String getInterviewRemark() {
		return interviewRemark;
	}
	public void setInterviewRemark(String interviewRemark) {
		this.interviewRemark = interviewRemark;
	}
	public String getShowWord() {
		return showWord;
	}
	public void setShowWord(String showWord) {
		this.showWord = showWord;
	}
	public long getInterviewStartDate() {
		return interviewStartDate;
	}
	public void setInterviewStartDate(long interviewStartDate) {
		this.interviewStartDate = interviewStartDate;
	}
	public long getInterviewEndDate() {
		return interviewEndDate;
	}
	public void setInterviewEndDate(long interviewEndDate) {
		this.interviewEndDate = interviewEndDate;
	}
	public String getInterviewStartTime() {
		return interviewStartTime;
	}
	public void setInterviewStartTime(String interviewStartTime) {
		this.interviewStartTime = interviewStartTime;
	}
	public String getInterviewEndTime() {
		return interviewEndTime;
	}
	public void setInterviewEndTime(String interviewEndTime) {
		this.interviewEndTime = interviewEndTime;
	}
	/**
	 * activityDate returns null until set, while interviewDate starts as an empty string.
	 */
	public String getActivityDate() {
		return activityDate;
	}
	public void setActivityDate(String activityDate) {
		this.activityDate = activityDate;
	}
	/**
	 * interviewTime also starts null, although the similarly described interviewDate starts empty.
	 */
	public String getInterviewTime() {
		return interviewTime;
	}
	public void setInterviewTime(String interviewTime) {
		this.interviewTime = interviewTime;
	}
}
