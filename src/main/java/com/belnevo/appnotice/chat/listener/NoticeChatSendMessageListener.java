/*
 * Watches outgoing chat messages. onSend only logs the target and passes the message on unchanged,
 * and onSent handles the result. For group conversations it copies the group id and the text,
 * image or voice payload into a MessageGroupSentBean. If the send did not fail, it then starts a
 * SentMessageThread with the application context. Other conversations are only logged.
 */
package com.belnevo.appnotice.chat.listener;

import android.util.Log;

import com.belnevo.appnotice.CustomApplication;
import com.belnevo.appnotice.chat.SentMessageThread;
import com.belnevo.appnotice.model.MessageGroupSentBean;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

/**
 * 发送消息时执行的动作的监听器。
 * 
 */
public class NoticeChatSendMessageListener implements RongIM.OnSendMessageListener{

	private final static String TAG = "sentMsg";
	public NoticeChatSendMessageListener() {

	}

	@Override
	public Message onSend(Message message) {
		Log.d(TAG, ":"+message.getTargetId());
		// Returning the same instance sends the message unchanged.
		return message;
	}

	@Override
	public boolean onSent(Message message, RongIM.SentMessageErrorCode errorCode) {
		// errorCode is only read when the status is FAILED, so for other statuses it is never
		// touched.
		if (message.getSentStatus() == Message.SentStatus.FAILED) {
			Log.d(TAG, errorCode.getMessage());
			if ((errorCode == RongIM.SentMessageErrorCode.NOT_IN_CHATROOM)
					|| (errorCode == RongIM.SentMessageErrorCode.NOT_IN_DISCUSSION)
					|| (errorCode == RongIM.SentMessageErrorCode.NOT_IN_GROUP)
					|| (errorCode == RongIM.SentMessageErrorCode.REJECTED_BY_BLACKLIST)) {
				//有可能会话已经不存在了，刷新界面。
			}
		}
		boolean isGroupMessage = false;
		// The group check compares the lower-cased type name with "group". Only group messages that
		// did not fail are mirrored to the server through SentMessageThread.
		if (message.getConversationType().getName().toLowerCase().equals("group")) {
			Log.d(TAG, "sent group msg, senderid="+message.getSenderUserId() +",targetid="+message.getTargetId());
			
			// Fields set by content type: text sets the content and an empty voiceTime. An image
			// sets the remote URI, or null, as content and the local URI as filePath. A voice
			// message sets its URI as filePath and its duration as voiceTime, so a duration of 5
			// becomes "5".
			MessageGroupSentBean messageSent = new MessageGroupSentBean();
			messageSent.setGroupId(message.getTargetId());
			MessageContent messageContent = message.getContent();
			if (messageContent instanceof TextMessage) {
				//文本消息
				TextMessage textMessage = (TextMessage) messageContent;
				Log.d(TAG, " sent group msgonSent-TextMessage:"+textMessage.getContent());
				messageSent.setContent(textMessage.getContent());
				messageSent.setType(MessageGroupSentBean.MessageSentType.TXT.name());
				messageSent.setVoiceTime("");
			}else if(messageContent instanceof ImageMessage){
				//图片
				ImageMessage imageMessage = (ImageMessage) messageContent;
				Log.d(TAG, "sent group msg onSent-ImageMessage:"+imageMessage.getRemoteUri() +",local:"+ imageMessage.getLocalUri().toString());
				// The remote URI can be null, so the ternary stores null instead of throwing,
				// while the local URI is used without a null check.
				messageSent.setContent(imageMessage.getRemoteUri() == null ? null : imageMessage.getRemoteUri().toString());
				messageSent.setFilePath(imageMessage.getLocalUri().toString());
				messageSent.setType(MessageGroupSentBean.MessageSentType.IMAGE.name());
				messageSent.setVoiceTime("");
			}else if(messageContent instanceof VoiceMessage){
				//语音消息
				VoiceMessage voiceMessage = (VoiceMessage) messageContent;
				Log.d(TAG, "sent group msg onSent-voiceMessage:"+voiceMessage.getUri().toString() + "," +voiceMessage.getBase64());
				messageSent.setFilePath(voiceMessage.getUri().toString());
				messageSent.setType(MessageGroupSentBean.MessageSentType.VOICE.name());
				messageSent.setVoiceTime(String.valueOf(voiceMessage.getDuration()));
			}
			// Content types other than these three leave only the group id set on the bean.
			Log.d(TAG, "sent group msg messageSent:" + messageSent.toString());
			if (message.getSentStatus() != Message.SentStatus.FAILED) {
				SentMessageThread thread = new SentMessageThread(CustomApplication.app.getApplicationContext(), messageSent);
				thread.start();
			}
			isGroupMessage = true;
		}else {
			isGroupMessage = false;
			MessageContent messageContent = message.getContent();
			// Non-group messages are logged by content type, and nothing is sent to the server.
			if(messageContent instanceof ImageMessage){
				//图片
				ImageMessage imageMessage = (ImageMessage) messageContent;
				Log.d(TAG, " ImageMessage:"+imageMessage.getLocalUri().toString()
						+",:" +imageMessage.getRemoteUri() +","
						+":"+imageMessage.getThumUri());
			}else if(messageContent instanceof TextMessage){
				//文本消息
				TextMessage textMessage = (TextMessage) messageContent;
				Log.d(TAG, "TextMessage:"+textMessage.getContent());
			}else if(messageContent instanceof VoiceMessage){
				//语音消息
				VoiceMessage voiceMessage = (VoiceMessage) messageContent;
				Log.d(TAG, "VoiceMessage:"+voiceMessage.getUri().toString());
			}
		}
		// The returned flag shows whether the message went to a group conversation, not whether it
		// was sent successfully.
		return isGroupMessage;
	}

}
