package com.tencent.mm.sdk.modelbase;

/**
 * Stand-in for the WeChat SDK's response base (plain sign-in stand-in).
 */
public abstract class BaseResp {

	public int errCode;

	public interface ErrCode {
		int ERR_OK = 0;
	}
}
