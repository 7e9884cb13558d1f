/*
 * Evaluation record held as a BaseObject: notice and member ids, the evaluation text, a long
 * creation time, the creator, five spare Strings and an attached MemberInfoModel. Every String
 * starts as the empty string and createDate starts at 0, so these getters return non-null values
 * unless a caller sets null; only annMember starts null. No method computes or checks anything.
 */
package com.belnevo.appnotice.model;

/**   
 * 评价
 * @ClassName: PublishBaseModel   
 *    
 */
public class PublishBaseModel  extends BaseObject{
	//表别名
	private String frameTableAlias="";
	/**
	 * annMember has no initializer, unlike the String fields below, so readers must null-check it.
	 */
	private MemberInfoModel annMember;
	//主键
	private String id="";
	//通告id
	private String annId="";
	//通告用户ID
	private String annMemId="";
	//评价内容
	private String evaluatedContent="";
	//评价用户ID
	private String evaluatedMemId="";
	//被评价用户ID
	private String evaluatedBeMemId="";
	//评论
	private String evaluated="";
	//评论时间
	private long createDate = 0l;
	//评论人
	private String createPerson="";
	
	/**
	 * bak1 and bak5 carry no comment; they start empty like the other spare fields.
	 */
	private String bak1="";
	//退款金额
	private String bak2="";
	//链接视频
	private String bak3="";
	//待完成活动职位显示的status字段
	private String bak4="";
	private String bak5="";
	
	
	
	
	public String getFrameTableAlias() {
		return frameTableAlias;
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
	public String getAnnMemId() {
		return annMemId;
	}
	public void setAnnMemId(String annMemId) {
		this.annMemId = annMemId;
	}
	
	public String getEvaluatedContent() {
		return evaluatedContent;
	}
	public void setEvaluatedContent(String evaluatedContent) {
		this.evaluatedContent = evaluatedContent;
	}
	public String getEvaluatedMemId() {
		return evaluatedMemId;
	}
	public void setEvaluatedMemId(String evaluatedMemId) {
		this.evaluatedMemId = evaluatedMemId;
	}
	public String getEvaluatedBeMemId() {
		return evaluatedBeMemId;
	}
	public void setEvaluatedBeMemId(String evaluatedBeMemId) {
		this.evaluatedBeMemId = evaluatedBeMemId;
	}
	public String getEvaluated() {
		return evaluated;
	}
	public void setEvaluated(String evaluated) {
		this.evaluated = evaluated;
	}
	/**
	 * Returns 0 until set. The class does no date conversion, so any formatting is left to the
	 * caller.
	 */
	public long getCreateDate() {
		return createDate;
	}
	public void setCreateDate(long createDate) {
		this.createDate = createDate;
	}
	public String getCreatePerson() {
		return createPerson;
	}
	public void setCreatePerson(String createPerson) {
		this.createPerson = createPerson;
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
	public MemberInfoModel getAnnMember() {
		return annMember;
	}
	public void setAnnMember(MemberInfoModel annMember) {
		this.annMember = annMember;
	}
	/**
	 * setBak5 sits after the annMember accessors but works like the other bak setters, replacing
	 * the empty default.
	 */
	public void setBak5(String bak5) {
		this.bak5 = bak5;
	}
	
}
