/*
 * Serializable holder for a pushed message summary: two long send times, an int count, and two
 * lists of MessageGroup for notice and system messages. It has no logic beyond getters, setters
 * and toString, and count is stored on its own rather than derived from the sizes of the lists.
 */
package com.belnevo.appnotice.model;

import java.io.Serializable;
import java.util.List;

/**
 * 群聊推送消息
 * @ClassName NoticePushMessage
 */
public class NoticePushMessage implements Serializable {
    /**
     * Java serialization checks this fixed value when reading a stream; changing it makes
     * previously serialized instances fail with InvalidClassException.
     */
    private static final long serialVersionUID = 3656579997419847275L;
    /**
     * annSendTime : 1500024488707
     * sysSendTime : 1494602180780
     * count : 0
     * annMsgList : [{"annId":"5981890d9b4a620001eea5ae","count":1,"logList":[{"createDate":"2017-07-14","message":"系统消息"}]}]
     * sysMsgList : null
     */

    private long annSendTime;
    private long sysSendTime;
    private int count;
    /**
     * Both lists start null and may stay null, so callers must check before iterating.
     */
    private List<MessageGroup> annMsgList;
    private List<MessageGroup> sysMsgList;

    public long getAnnSendTime() {
        return annSendTime;
    }

    public void setAnnSendTime(long annSendTime) {
        this.annSendTime = annSendTime;
    }

    public long getSysSendTime() {
        return sysSendTime;
    }

    public void setSysSendTime(long sysSendTime) {
        this.sysSendTime = sysSendTime;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<MessageGroup> getAnnMsgList() {
        return annMsgList;
    }

    public void setAnnMsgList(List<MessageGroup> annMsgList) {
        this.annMsgList = annMsgList;
    }

    public List<MessageGroup> getSysMsgList() {
        return sysMsgList;
    }

    public void setSysMsgList(List<MessageGroup> sysMsgList) {
        this.sysMsgList = sysMsgList;
    }

    /**
     * A null list prints as "null", and a non-null one uses List.toString, which calls each
     * MessageGroup's toString.
     */
    @Override
    public String toString() {
        return "NoticePushMessage [annSendTime=" + annSendTime + ", sysSendTime=" + sysSendTime + ", count=" + count
                + ", annMsgList=" + annMsgList + ", sysMsgList=" + sysMsgList + "]";
    }

}
