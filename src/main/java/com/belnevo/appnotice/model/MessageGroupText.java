/*
 * One group message with its send time and text; the fields have no getters and are exposed only
 * through toString.
 */
package com.belnevo.appnotice.model;

/**
 * 消息内容<br/>
 */
public class MessageGroupText extends BaseObject {
	//发送时间
	private String createDate = "";
	//内容
	private String message = "";


	@Override
	public String toString() {
		return "MessageGroupText [createDate=" + createDate + ", message=" + message + "]";
	}

}
