/*
 * Position record built on BaseDataListObject: identifiers, name, headcount, price, interview and
 * state flags, spare bak fields, three counts and a page mark. It also carries a list of
 * NoticeManageBaseModel records through annomembers. Every value except mark is a String and is
 * stored as given, with no parsing or validation. The no-argument constructor leaves everything
 * null or 0, and the full constructor fills all fields except number and annomembers.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**   
 * 职位
 * @ClassName: PositionBaseModel   
 *    
 */
public class PositionBaseModel  extends BaseDataListObject implements Serializable{
	//表别名
	private String frameTableAlias;
	//主键
	private String id;
	//通告ID
	private String annId;
	//主题
	private String name;
	//人数
	private String num;
	//性别
	private String  sex;
	//费用
	private String price;
	//是否接受视频面试
	private String isInterview;
	//备注
	private String remark;
	//主要状态ta_review待审核,ta_reviewSuccess审核成功,ta_reviewFailure审核失败,recruit招聘中isInterview待面试,offer已发offer,echelon已安排上梯 ,beginStart即将开始 ,done完成
	private String mainState;
	//副状态valided有效，invalided无效，refunding退款中,failureRefund失败退款 ,successRefund成功退款 
	private String exState; 
	//是否接受关闭报名
	private String isCloseReg;
	/**
	 * bak1 to bak5 have no initializer or comment and start null.
	 */
	private String bak1;
	private String bak2;
	
	private String bak3;
	private String bak4;
	private String bak5;
	
	//报名数
	private String signupNum;
	//已录用
	private String confirmNum;
	//待定数
	private String undeterminedNum;
	//标记，从哪页过来的
	private int mark;
	
	/**
	 * number is set only through setNumber; the full constructor does not take it.
	 */
	private String number;
	
	/**
	 * Null until setAnnomembers is called. The getter hands out this same list reference, so edits
	 * through it change this model.
	 */
	private ArrayList<NoticeManageBaseModel> annomembers;
	
	
	/**
	 * With this constructor, all String fields and the list stay null and mark stays 0.
	 */
	public PositionBaseModel(){
		
	}
	/**
	 * Takes twenty-one arguments in field order: twenty Strings, then the int mark. Because the
	 * Strings share one type, a misplaced argument still compiles and is stored under the wrong
	 * field.
	 */
	public PositionBaseModel(String frameTableAlias, String id, String annId, String name, String num, String sex,
			String price, String isInterview, String remark, String mainState, String exState, String isCloseReg,
			String bak1, String bak2, String bak3, String bak4, String bak5, String signupNum, String confirmNum,
			String undeterminedNum, int mark) {
		// Runs BaseDataListObject's no-argument constructor before any field of this class is
		// assigned.
		super();
		this.frameTableAlias = frameTableAlias;
		this.id = id;
		this.annId = annId;
		this.name = name;
		this.num = num;
		this.sex = sex;
		this.price = price;
		this.isInterview = isInterview;
		this.remark = remark;
		this.mainState = mainState;
		this.exState = exState;
		this.isCloseReg = isCloseReg;
		this.bak1 = bak1;
		this.bak2 = bak2;
		this.bak3 = bak3;
		this.bak4 = bak4;
		this.bak5 = bak5;
		this.signupNum = signupNum;
		this.confirmNum = confirmNum;
		this.undeterminedNum = undeterminedNum;
		this.mark = mark;
	}
	public String getFrameTableAlias() {
		return frameTableAlias;
	}
	/**
	 * The three counts are Strings, so signupNum "3" and confirmNum "1" must be parsed before
	 * subtracting to get 2. The class never derives undeterminedNum from the other two.
	 */
	public String getSignupNum() {
		return signupNum;
	}
	public void setSignupNum(String signupNum) {
		this.signupNum = signupNum;
	}
	public String getConfirmNum() {
		return confirmNum;
	}
	public void setConfirmNum(String confirmNum) {
		this.confirmNum = confirmNum;
	}
	public String getUndeterminedNum() {
		return undeterminedNum;
	}
	public void setUndeterminedNum(String undeterminedNum) {
		this.undeterminedNum = undeterminedNum;
	}
	public void setFrameTableAlias(String frameTableAlias) {
		this.frameTableAlias = frameTableAlias;
	}

	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getAnnId() {
		return annId;
	}
	public void setAnnId(String annId) {
		this.annId = annId;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getNum() {
		return num;
	}
	public void setNum(String num) {
		this.num = num;
	}
	public String getSex() {
		return sex;
	}
	public void setSex(String sex) {
		this.sex = sex;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getIsInterview() {
		return isInterview;
	}
	public void setIsInterview(String isInterview) {
		this.isInterview = isInterview;
	}
	public String getRemark() {
		return remark;
	}
	public void setRemark(String remark) {
		this.remark = remark;
	}
	/**
	 * mainState and exState are plain Strings, and the setters accept any value, not only those
	 * listed on the field comments.
	 */
	public String getMainState() {
		return mainState;
	}
	public void setMainState(String mainState) {
		this.mainState = mainState;
	}
	public String getExState() {
		return exState;
	}
	public void setExState(String exState) {
		this.exState = exState;
	}
	public String getIsCloseReg() {
		return isCloseReg;
	}
	public void setIsCloseReg(String isCloseReg) {
		this.isCloseReg = isCloseReg;
	}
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
	/**
	 * mark is an int that defaults to 0, so an unset mark cannot be told apart from an explicit 0.
	 */
	public int getMark() {
		return mark;
	}
	public void setMark(int mark) {
		this.mark = mark;
	}
	public ArrayList<NoticeManageBaseModel> getAnnomembers() {
		return annomembers;
	}
	public void setAnnomembers(ArrayList<NoticeManageBaseModel> annomembers) {
		this.annomembers = annomembers;
	}
	public String getNumber() {
		return number;
	}
	public void setNumber(String number) {
		this.number = number;
	}

	
}
