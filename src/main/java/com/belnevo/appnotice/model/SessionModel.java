/*
 * Serializable BaseObject holding a group session's name, creation time and image as Strings, plus
 * the list of MessageModel in it. All four fields are null with the no-argument constructor, and
 * nothing is validated.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;
import java.util.ArrayList;

/**   
 * 会话model
  * 类名称:SessionModel   
 
 */
@SuppressWarnings("serial")
public class SessionModel extends BaseObject  implements Serializable {
	//群名称
	private String sessionName;
	//群的建立时间
	private String sessionTime;
	//群头像
    private String sessionImg;
	//群内容
    private ArrayList<MessageModel> msgs;
     
    public SessionModel() {
	}
    /**
     * Stores the four values in parameter order. msgs keeps the same list the caller passed, so
     * later edits to that list appear here.
     */
    public SessionModel(String sessionName, String sessionTime, String sessionImg,
			ArrayList<MessageModel> msgs) {
		super();
		this.sessionName = sessionName;
		this.sessionTime = sessionTime;
		this.sessionImg = sessionImg;
		this.msgs = msgs;
	}
	
	public String getSessionName() {
		return sessionName;
	}
	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}
	public String getSessionTime() {
		return sessionTime;
	}
	public void setSessionTime(String sessionTime) {
		this.sessionTime = sessionTime;
	}
	public String getSessionImg() {
		return sessionImg;
	}
	public void setSessionImg(String sessionImg) {
		this.sessionImg = sessionImg;
	}
	/**
	 * Returns the stored list itself, or null if it was never set.
	 */
	public ArrayList<MessageModel> getMsgs() {
		return msgs;
	}
	public void setMsgs(ArrayList<MessageModel> msgs) {
		this.msgs = msgs;
	}
	
	
}
