/*
 * Forwards WeChat's login answers to Unity as JSON and closes the activity after any answer.
 */
package com.cytevel.MeterNavigation.wxapi;

import android.util.Log;

import com.sdk.SDKUtility;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.json.JSONException;
import org.json.JSONObject;

/** WeChat sends every answer but a payment's here; a login's goes on to Unity's SDKMgr. */
public class WXEntryActivity extends WXPayEntryActivity {

	@Override
	public void onResp(BaseResp resp) {
		// Only SendAuth answers are forwarded; any other answer just finishes the activity.
		if (resp instanceof SendAuth.Resp) {
			SendAuth.Resp auth = (SendAuth.Resp) resp;
			try {
				// JSONObject.put with a null value adds no key, so a refusal without code or state
				// gives {"errCode":-4}.
				JSONObject json = new JSONObject()
						.put("errCode", auth.errCode)
						.put("code", auth.code)
						.put("state", auth.state);
				SDKUtility.SendMessage(SDKUtility.CALLBACKFUNCTIONNAME.LOGINCALLBACK, json.toString());
			} catch (JSONException e) {
				Log.e("Unity", "login answer not sent to Unity", e);
			}
		}
		// Runs on every path, including a failed JSON build.
		finish();
	}
}
