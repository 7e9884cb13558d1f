/*
 * Outgoing group message: target group, text, local file path for an image or voice clip, type and
 * voice length. Unlike most models here it does not extend BaseObject, and every field has a
 * setter.
 */
package com.belnevo.appnotice.model;

/**
 * 发送的群消息<br/>
 */
public class MessageGroupSentBean {
	//群组ID
	private String groupId = "";
	//内容
	private String content = "";
	//本地文件（图片、语音）
	private String filePath = "";
	//类型 MessageSentType
	private String type = "";
	//语音时长
	private String voiceTime = "";

	/**
	 * The String type field is not checked against these three values in this class.
	 */
	public enum MessageSentType {
		TXT, IMAGE, VOICE
	}

	public String getGroupId() {
		return groupId;
	}
	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getFilePath() {
		return filePath;
	}
	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getVoiceTime() {
		return voiceTime;
	}
	public void setVoiceTime(String voiceTime) {
		this.voiceTime = voiceTime;
	}

	@Override
	public String toString() {
		// Prints all five fields, including the local file path.
		return "MessageGroupSentBean [groupId=" + groupId + ", content=" + content + ", filePath=" + filePath
				+ ", type=" + type + ", voiceTime=" + voiceTime + "]";
	}

}
