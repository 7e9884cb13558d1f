package com.belnevo.appnotice.chat.listener;

import io.rong.imlib.RongIMClient;

/**
 * 同步连接状态变化监听
 * 
 * 连接状态监听器，可以根据不同的status判断连接状态
 * 
 * 常见的连接状态
 * 
 * 1. 连接成功 <code>CONNECTED</code>
 * 
 * 2. 断开连接 <code>DISCONNECTED</code>
 * 
 * 3. 连接中 <code>CONNECTING</code>
 * 
 * 4. 网络不可用 <code>NETWORK_UNAVAILABLE</code>
 * 
 * 5. 用户账户在其他设备登录，本机会被踢掉线 <code>KICKED_OFFLINE_BY_OTHER_CLIENT</code>
 * 
 */
public class NoticeChatConnectionStatusListener  implements RongIMClient.ConnectionStatusListener {

	/**
	 * The listener only receives the status. Every case is currently a no-op.
	 */
	public NoticeChatConnectionStatusListener() {

	}

	@Override
	public void onChanged(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
		// The switch has no default branch, so any status not listed here is ignored.
		switch (status) {
		case CONNECTED:// 连接成功。
			break;
		case DISCONNECTED:// 断开连接。
			break;
		case CONNECTING:// 连接中。
			break;
		case NETWORK_UNAVAILABLE:// 网络不可用。
			break;
		case KICKED_OFFLINE_BY_OTHER_CLIENT:// 用户账户在其他设备登录，本机会被踢掉线
			break;
		}
	}
}
