/*
 * Wraps one NoticePushMessage as the data payload of a BaseDataObject. getData returns null until
 * setData is called, and toString embeds the payload's own toString.
 */
package com.belnevo.appnotice.model;

/**   
 * 群聊明细
  * 类名称:NoticeMessageGroupModel   
 */
public class NoticeMessageGroupModel extends BaseDataObject {
    /**
     * data : {"annSendTime":1500024488707,"sysSendTime":1494602180780,"count":0,"annMsgList":[{"annId":"5981890d9b4a620001eea5ae","count":1,"logList":[{"createDate":"2017-07-14","message":"系统消息"}]}],"sysMsgList":null}
     */

    private NoticePushMessage data;

    public NoticePushMessage getData() {
        return data;
    }

    public void setData(NoticePushMessage data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "NoticeMessageGroupModel [data=" + data + "]";
    }

}
