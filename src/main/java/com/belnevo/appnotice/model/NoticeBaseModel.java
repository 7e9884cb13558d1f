/*
 * Full announcement record: identity and type, the user's relation to it, status texts, tags,
 * occupations, fees, city, body text, publisher details, date and time range, registration
 * deadline and payment info. It also holds nested positions, the user's sign-up, contact entries,
 * reviews from both sides, extra notes and action buttons. Every string starts empty, the two int
 * flags start at 0, and the lists and maps are null when absent. It exposes getters only.
 */
package com.belnevo.appnotice.model;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 通告<br/>
 */
public class NoticeBaseModel extends BaseObject {
	//主键
	private String id = "";
	//主题
	private String name = "";
	//类型 PT：平台 USER：用户
	private String type = "";
	//0：我发布的 1：我参与的
	private int mark;
	//是否收藏，0：未收藏
	private int isCollect;
	//状态
	private String state = "";
	//报名状态
	private String annStatus = "";
	//通告状态
	private String annState = "";
	//结果
	private String showWord = "";
	//信息标题
	private String showMark = "";
	//标签
	private String keyword = "";
	//职业
	private String occs = "";
	//费用
	private String prices = "";
	//城市
	private String city = "";
	//内容
	private String remark = "";
	//发布人
	private String createPerson = "";
	//发布人名称
	private String remarkName = "";
	//发布人账号
	private String account = "";
	//发布人头像
	private String headImageUrl = "";
	//发布人ID
	private String memberId = "";
	//报名记录ID
	private String annMemberId = "";
	//开始日期
	private String startDate = "";
	//结束日期
	private String endDate = "";
	//开始时间
	private String startTime = "";
	//结束时间
	private String endTime = "";
	//报名截止
	private String stopReg = "";
	//发布时间
	private String createDate = "";
	//付款金额
	private String payPrice = "";
	//付款备注
	private String payRemark = "";
	//付款时间
	private String payTime = "";
	//职位
	private ArrayList<PositionBaseModel> positons;
	//我的报名
	private NoticeManageBaseModel annAnnouncementMember;
	//联系方式
	private ArrayList<AnnouncementContactBaseModel> annAnnouncementContacts;
	//对方的评价
	private HashMap<String, String> evaluationA;
	//我的评价
	private HashMap<String, String> evaluationB;
	//补充说明
	private ArrayList<HashMap<String, String>> explains;
	//操作按钮
	private ArrayList<HashMap<String, String>> handle_list;

	public String getId() {
		return id;
	}
	public String getName() {
		return name;
	}
	public String getType() {
		return type;
	}
	/**
	 * Defaults to 0, so a record without this value reads as one the user published.
	 */
	public int getMark() {
		return mark;
	}
	/**
	 * Defaults to 0, so a record without this value reads as not collected.
	 */
	public int getIsCollect() {
		return isCollect;
	}
	public String getState() {
		return state;
	}
	public String getAnnStatus() {
		return annStatus;
	}
	public String getAnnState() {
		return annState;
	}
	public String getShowWord() {
		return showWord;
	}
	public String getShowMark() {
		return showMark;
	}
	public String getKeyword() {
		return keyword;
	}
	public String getOccs() {
		return occs;
	}
	public String getPrices() {
		return prices;
	}
	public String getCity() {
		return city;
	}
	public String getRemark() {
		return remark;
	}
	public String getCreatePerson() {
		return createPerson;
	}
	public String getRemarkName() {
		return remarkName;
	}
	public String getAccount() {
		return account;
	}
	public String getHeadImageUrl() {
		return headImageUrl;
	}
	public String getMemberId() {
		return memberId;
	}
	public String getAnnMemberId() {
		return annMemberId;
	}
	public String getStartDate() {
		return startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public String getStartTime() {
		return startTime;
	}
	public String getEndTime() {
		return endTime;
	}
	public String getStopReg() {
		return stopReg;
	}
	public String getCreateDate() {
		return createDate;
	}
	public String getPayPrice() {
		return payPrice;
	}
	public String getPayRemark() {
		return payRemark;
	}
	public String getPayTime() {
		return payTime;
	}
	/**
	 * The getter keeps the field's spelling "positons".
	 */
	public ArrayList<PositionBaseModel> getPositons() {
		return positons;
	}
	public NoticeManageBaseModel getAnnAnnouncementMember() {
		return annAnnouncementMember;
	}
	/**
	 * Each entry carries its own show flag, which decides whether that contact is displayed.
	 */
	public ArrayList<AnnouncementContactBaseModel> getAnnAnnouncementContacts() {
		return annAnnouncementContacts;
	}
	/**
	 * Both review maps are string-to-string and have no keys defined in this class.
	 */
	public HashMap<String, String> getEvaluationA() {
		return evaluationA;
	}
	public HashMap<String, String> getEvaluationB() {
		return evaluationB;
	}
	public ArrayList<HashMap<String, String>> getExplains() {
		return explains;
	}
	/**
	 * Each action button is one string map in the list.
	 */
	public ArrayList<HashMap<String, String>> getHandle_list() {
		return handle_list;
	}

}
