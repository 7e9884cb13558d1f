// Stand-in for the WeChat SDK, written for this app (see the class comment).
package com.tencent.mm.sdk.openapi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;

import java.util.UUID;

/**
 * Stand-in for the WeChat SDK and the WeChat app (plain sign-in stand-in): a sign-in request is answered at
 * once, by starting the app's .wxapi.WXEntryActivity with an ERR_OK response whose code is
 * "<WeChat user of this install>.<one-time part>"; handleIntent passes on only such a response.
 */
public class WXAPIFactory {

	private static final String EXTRA_CODE = "wxapi_standin_resp_code";

	public static IWXAPI createWXAPI(final Context context, String appId, boolean checkSignature) {
		return new IWXAPI() {

			@Override
			public boolean registerApp(String appId) {
				return true;
			}

			@Override
			public boolean isWXAppInstalled() {
				// Always true in this stub; the WeChat SDK reports whether the WeChat app is
				// installed.
				return true;
			}

			@Override
			public boolean sendReq(BaseReq req) {
				if (!(req instanceof SendAuth.Req)) {
					return false;
				}
				SharedPreferences sp = context.getSharedPreferences("wxapi_standin", Context.MODE_PRIVATE);
				if (!sp.contains("user")) {
					sp.edit().putString("user", UUID.randomUUID().toString().replace("-", "")).commit();
				}
				Intent intent = new Intent().setClassName(context, context.getPackageName() + ".wxapi.WXEntryActivity")
						.putExtra(EXTRA_CODE, sp.getString("user", "") + "." + UUID.randomUUID().toString().replace("-", ""))
						.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | (context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK));
				context.startActivity(intent);
				return true;
			}

			@Override
			public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
				if (intent == null || intent.getStringExtra(EXTRA_CODE) == null) {
					return false;
				}
				SendAuth.Resp resp = new SendAuth.Resp();
				resp.errCode = BaseResp.ErrCode.ERR_OK;
				resp.code = intent.getStringExtra(EXTRA_CODE);
				handler.onResp(resp);
				return true;
			}
		};
	}
}
