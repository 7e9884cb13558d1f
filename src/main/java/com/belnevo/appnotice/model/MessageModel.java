/*
 * One chat message: sender, receiver, time, type code, text content, image path, and whether the
 * current user sent it.
 */
package com.belnevo.appnotice.model;

/**
 * 聊天消息<br/>
 */
public class MessageModel extends BaseObject {
	//是否自己发送
	private boolean isSendSelf;
	//发送人
	private String msgSend = "";
	//接收人
	private String msgReceive = "";
	//时间
	private String msgTime = "";
	//类型 0：文字 1：图片 2：语音
	private int msgType;
	//内容
	private String msgContent = "";
	//图片路径
	private String picPath = "";

	/**
	 * The getter keeps the doubled "Is" in its name.
	 */
	public boolean isIsSendSelf() {
		return isSendSelf;
	}
	public String getMsgSend() {
		return msgSend;
	}
	public String getMsgReceive() {
		return msgReceive;
	}
	public String getMsgTime() {
		return msgTime;
	}
	/**
	 * An unset msgType reads as 0, which is the text kind.
	 */
	public int getMsgType() {
		return msgType;
	}
	public String getMsgContent() {
		return msgContent;
	}
	public String getPicPath() {
		return picPath;
	}

}
