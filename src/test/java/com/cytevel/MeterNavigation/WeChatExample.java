/*
 * Walks through one session end to end and prints what WeChat receives at each step. It launches
 * the app, then registers, pays a valid order, answers the payment, sends a non-JSON order, logs
 * in, answers the login and logs out. Nothing is asserted; the printed lines are the result.
 */
package com.cytevel.MeterNavigation;

import android.content.Intent;

import com.cytevel.MeterNavigation.wxapi.WXEntryActivity;
import com.cytevel.MeterNavigation.wxapi.WXPayEntryActivity;
import com.sdk.API;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The README's start: Android launches the app, then this plays Unity's calls to com.sdk.API and
 * WeChat's answers. Run it with: mvn test -Dtest=WeChatExample
 */
@RunWith(RobolectricTestRunner.class)
public class WeChatExample {

    @Test
    public void run() throws Exception {
        // Sends Robolectric's log output, including the Unity and order lines, to standard output.
        ShadowLog.stream = System.out;
        // Installed before launch, so the SDK can find WeChat for every later step.
        WeChat.install();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.cytevel.MeterNavigation");
        Robolectric.buildActivity(MainActivity.class, launch).setup();

        step("Unity: API.Init(0)");
        Unity.call(() -> API.Init(0));
        broadcastReceived(ConstantsAPI.ACTION_HANDLE_APP_REGISTER);

        step("Unity: API.Pay(1001, order)");
        Unity.call(() -> API.Pay(1001, PayTest.ORDER));
        PayReq pay = new PayReq();
        // started() prints the command type before the extras are read back as a PayReq.
        pay.fromBundle(started().getExtras());
        System.out.println("WeChat received a pay request: appId=" + pay.appId + " partnerId=" + pay.partnerId
                + " prepayId=" + pay.prepayId + " nonceStr=" + pay.nonceStr + " timeStamp=" + pay.timeStamp
                + " package=" + pay.packageValue + " sign=" + pay.sign);
        step("WeChat: the payment succeeded");
        // A new PayResp keeps errCode at 0, the same default LoginTest relies on for an untouched
        // answer.
        WeChat.answer(new PayResp(), WXPayEntryActivity.class);

        step("Unity: API.Pay(1002, a message that is no order)");
        // Not JSON, so pay logs the failure and starts nothing, and started() prints "WeChat
        // received nothing".
        Unity.call(() -> API.Pay(1002, "<order id=1002/>"));
        started();

        step("Unity: API.Login()");
        Unity.call(API::Login);
        System.out.println("WeChat received an auth request: scope=" + new SendAuth.Req(started().getExtras()).scope);
        step("WeChat: the user agreed");
        SendAuth.Resp auth = new SendAuth.Resp();
        auth.code = "081AbcDef";
        auth.state = "login";
        // This goes to WXEntryActivity, which forwards code and state to SDKMgr.LoginCallBcak.
        WeChat.answer(auth, WXEntryActivity.class);

        step("Unity: API.LogOut()");
        Unity.call(API::LogOut);
        broadcastReceived(ConstantsAPI.ACTION_HANDLE_APP_UNREGISTER);
    }

    private static void step(String what) {
        System.out.println("\n=== " + what);
    }

    /**
     * Prints the content of the last broadcast with this action; it expects such a broadcast to
     * exist.
     */
    private static void broadcastReceived(String action) {
        Intent intent = WeChat.lastBroadcast(action);
        System.out.println("WeChat received " + action + ": " + intent.getStringExtra("_mmessage_content"));
    }

    /**
     * Returns the next started intent, or null. The command type prints as 0 when the extra is
     * absent.
     */
    private static Intent started() {
        Intent intent = WeChat.nextStarted();
        System.out.println(intent == null ? "WeChat received nothing" : "WeChat's " + intent.getComponent().getClassName()
                + " was started with command " + intent.getIntExtra("_wxapi_command_type", 0));
        return intent;
    }
}
