/*
 * Checks login both ways: Unity's Login call must reach WeChat as an auth request, and WeChat's
 * auth answers must reach SDKMgr.LoginCallBcak as JSON.
 */
package com.cytevel.MeterNavigation;

import static org.junit.Assert.assertEquals;

import com.cytevel.MeterNavigation.wxapi.WXEntryActivity;
import com.sdk.API;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Before
    public void startApp() throws Exception {
        // WeChat must be installed before the activity starts, since the SDK looks for it in the
        // package manager.
        WeChat.install();
        Robolectric.buildActivity(MainActivity.class).setup();
    }

    @Test
    public void loginAsksWeChatForUserInfoAuth() {
        Unity.call(API::Login);

        // The started intent's extras hold the request the SDK serialised.
        SendAuth.Req req = new SendAuth.Req(WeChat.nextStarted().getExtras());
        assertEquals("snsapi_userinfo", req.scope);
    }

    @Test
    public void weChatsCodeReachesLoginCallBcak() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.code = "081AbcDef";
        resp.state = "login";
        WeChat.answer(resp, WXEntryActivity.class);

        // errCode stays at its default 0 because the test never sets it.
        assertEquals(List.of("SDKMgr.LoginCallBcak({\"errCode\":0,\"code\":\"081AbcDef\",\"state\":\"login\"})"),
                Unity.received());
    }

    @Test
    public void refusalReachesLoginCallBcakWithItsErrCode() {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = BaseResp.ErrCode.ERR_AUTH_DENIED;
        WeChat.answer(resp, WXEntryActivity.class);

        // With code and state null, only errCode appears.
        assertEquals(List.of("SDKMgr.LoginCallBcak({\"errCode\":-4})"), Unity.received());
    }
}
