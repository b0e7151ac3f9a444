/*
 * Connects Unity's calls to the WeChat SDK. onCreate builds the IWXAPI and a static handler on the
 * main looper, and the handler turns each SDKUtility.SDKFUNSTYPE message into one SDK call:
 * register, auth request, unregister or pay. Payment reads its order from the static
 * API.currnetPayData, so that value must be set before the PAY message is handled.
 */
package com.cytevel.MeterNavigation;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.sdk.API;
import com.sdk.SDKUtility;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.unity3d.player.UnityPlayerActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends UnityPlayerActivity {

    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    /**
     * Static and public so code outside the activity can post to it; it is null until onCreate
     * runs and is replaced on each onCreate.
     */
    public static Handler myHandler;

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        api = WXAPIFactory.createWXAPI(this, APP_ID);
        myHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Any other what value matches no case and is ignored.
                switch (msg.what) {
                    case SDKUtility.SDKFUNSTYPE.INIT:
                        api.registerApp(APP_ID);
                        break;
                    case SDKUtility.SDKFUNSTYPE.LOGIN:
                        SendAuth.Req req = new SendAuth.Req();
                        req.scope = "snsapi_userinfo";
                        api.sendReq(req);
                        break;
                    case SDKUtility.SDKFUNSTYPE.LOGOUT:
                        api.unregisterApp();
                        break;
                    case SDKUtility.SDKFUNSTYPE.PAY:
                        // The order comes from the static field, not from msg, so it is whichever
                        // order was stored last.
                        pay(API.currnetPayData);
                        break;
                }
            }
        };
    }

    private void pay(API.PayDta payData) {
        PayReq req = new PayReq();
        try {
            // getString also turns a number into text, so a numeric timestamp 1412000000 becomes
            // "1412000000". A missing key, or text that is not a JSON object, throws and lands in
            // the catch.
            JSONObject order = new JSONObject(payData.OderMess);
            req.appId = order.getString("appid");
            req.partnerId = order.getString("partnerid");
            req.prepayId = order.getString("prepayid");
            req.nonceStr = order.getString("noncestr");
            req.timeStamp = order.getString("timestamp");
            req.packageValue = order.getString("package");
            req.sign = order.getString("sign");
        } catch (JSONException e) {
            Log.e("Unity", "order " + payData.OderId + " is not a WeChat Pay order: " + payData.OderMess, e);
            return;
        }
        // The boolean that sendReq returns is only logged.
        Log.i("Unity", "order " + payData.OderId + " sent to WeChat: " + api.sendReq(req));
    }
}
