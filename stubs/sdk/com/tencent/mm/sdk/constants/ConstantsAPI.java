package com.tencent.mm.sdk.constants;

/**
 * Stand-in for the WeChat SDK's command types (plain sign-in stand-in).
 */
public interface ConstantsAPI {
	int COMMAND_SENDAUTH = 1;
	int COMMAND_GETMESSAGE_FROM_WX = 2;
	int COMMAND_SHOWMESSAGE_FROM_WX = 3;
}
