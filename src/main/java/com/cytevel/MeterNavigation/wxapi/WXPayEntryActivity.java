/*
 * Receives WeChat SDK callbacks for the payment flow and forwards the outcome to the Unity player.
 * The SDK handle built in onCreate parses each incoming intent and calls back into onReq or
 * onResp. Only onResp acts: it sends a status string to Unity, then closes the activity.
 */
package com.cytevel.MeterNavigation.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.cytevel.MeterNavigation.MainActivity;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayer;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	
    /**
     * Created in onCreate and reused by onNewIntent, which relies on onCreate having run first.
     */
    private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

    	api = WXAPIFactory.createWXAPI(this, MainActivity.APP_ID);
        api.handleIntent(getIntent(), this);
        Log.e(TAG, "WXPayEntryActivity 01");
    }


	@Override
	 protected void onNewIntent(Intent intent) {
		Log.e(TAG, "WXPayEntryActivity 02");
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent rather than the one that launched the
		// activity.
		setIntent(intent);
        api.handleIntent(intent, this);
    }


	@Override
	public void onReq(BaseReq req) {
		Log.e(TAG, "onPayFinish req");
	}


	@Override
	public void onResp(BaseResp resp) {
		Log.e(TAG, "onPayFinish, errCode = " + resp.errCode);
		Log.e(TAG, "onPayFinish, errCode = " + resp.errStr);
		Log.d(TAG, "onPayFinish, errCode = " + resp.errCode);
		// Report the payment result back to the Unity side
		if(resp.errCode == 0)
		{
			// Unity gets "OK" only when errCode is exactly 0; any other code, such as -2, sends
			// "Fail".
			UnityPlayer.UnitySendMessage("AudioListener", "CallBack","OK");
		}
		else
		{
			UnityPlayer.UnitySendMessage("AudioListener", "CallBack","Fail");
		}
		// Closes the activity once a single result has been reported.
		finish();
	}



}
