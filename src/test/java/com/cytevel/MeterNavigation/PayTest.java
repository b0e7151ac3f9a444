/*
 * Drives init, pay, log-out and WeChat's pay answers through com.sdk.API and the WeChat and Unity
 * helpers. Each test starts from an installed WeChat and a set-up MainActivity, then checks the
 * broadcasts, started intents or Unity messages that result.
 */
package com.cytevel.MeterNavigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import com.cytevel.MeterNavigation.wxapi.WXPayEntryActivity;
import com.sdk.API;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

    /**
     * timestamp is a JSON number here, not a string, to check that pay still passes it on as text.
     */
    static final String ORDER = "{\"appid\":\"wx0a1b\",\"partnerid\":\"1900000109\","
            + "\"prepayid\":\"wx2017033010242291fcfe0db70013231072\",\"noncestr\":\"5K8264ILTKCH16CQ\","
            + "\"timestamp\":1412000000,\"package\":\"Sign=WXPay\",\"sign\":\"C380BEC2BFD727A4B6845133519F3AD6\"}";

    @Before
    public void startApp() throws Exception {
        WeChat.install();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void initRegistersAppWithWeChat() {
        Unity.call(() -> API.Init(0));

        Intent register = WeChat.lastBroadcast(ConstantsAPI.ACTION_HANDLE_APP_REGISTER);
        assertNotNull(register);
        // The SDK sends registration as a broadcast whose content carries the app id.
        assertEquals("weixin://registerapp?appid=" + MainActivity.APP_ID,
                register.getStringExtra("_mmessage_content"));
    }

    @Test
    public void payHandsWeChatThePayRequestOfTheOrder() {
        // Unity.call runs the API and then the main looper, so the handler's PAY case has run by
        // the next line.
        Unity.call(() -> API.Pay(42, ORDER));

        Intent sent = WeChat.nextStarted();
        assertEquals(WeChat.PACKAGE, sent.getComponent().getPackageName());
        PayReq req = new PayReq();
        req.fromBundle(sent.getExtras());
        // fromBundle restores every field, so each is compared with the ORDER value it came from.
        assertEquals(ConstantsAPI.COMMAND_PAY_BY_WX, req.getType());
        assertEquals("wx0a1b", req.appId);
        assertEquals("1900000109", req.partnerId);
        assertEquals("wx2017033010242291fcfe0db70013231072", req.prepayId);
        assertEquals("5K8264ILTKCH16CQ", req.nonceStr);
        // The numeric 1412000000 in ORDER arrives as the string "1412000000".
        assertEquals("1412000000", req.timeStamp);
        assertEquals("Sign=WXPay", req.packageValue);
        assertEquals("C380BEC2BFD727A4B6845133519F3AD6", req.sign);
    }

    @Test
    public void orderWithoutWeChatPayFieldsSendsNothing() {
        // partnerid, noncestr and the other fields are missing, so the first missing getString
        // throws and pay returns early.
        Unity.call(() -> API.Pay(43, "{\"appid\":\"wx0a1b\",\"prepayid\":\"wx20170330\"}"));

        // No started activity proves that no request reached WeChat.
        assertNull(WeChat.nextStarted());
    }

    @Test
    public void weChatsPayAnswerReachesAudioListener() {
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        WeChat.answer(paid, WXPayEntryActivity.class);
        PayResp cancelled = new PayResp();
        cancelled.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        WeChat.answer(cancelled, WXPayEntryActivity.class);

        // Expects ERR_OK to reach Unity as OK and a user cancel as Fail, in the order answered.
        assertEquals(List.of("AudioListener.CallBack(OK)", "AudioListener.CallBack(Fail)"), Unity.received());
    }

    @Test
    public void logOutUnregistersAppFromWeChat() {
        Unity.call(API::LogOut);

        Intent unregister = WeChat.lastBroadcast(ConstantsAPI.ACTION_HANDLE_APP_UNREGISTER);
        assertNotNull(unregister);
        // Unregistering is also a broadcast, checked the same way as registration.
        assertEquals("weixin://unregisterapp?appid=" + MainActivity.APP_ID,
                unregister.getStringExtra("_mmessage_content"));
    }
}
