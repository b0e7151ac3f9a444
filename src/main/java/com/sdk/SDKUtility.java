/*
 * Handler message codes and Unity callback names, plus a helper that sends a string into Unity.
 */
package com.sdk;

import com.unity3d.player.UnityPlayer;

public class SDKUtility {

    private  static  final String  SDKMgr = "SDKMgr";

    public class SDKFUNSTYPE
    {
        public static final int INIT = 0;
        public static final int LOGIN = 1;
        public static final int LOGOUT = 2;
        public static final int PAY = 3;
        public static final int GAMECENTER = 4;
    }

    public  class  CALLBACKFUNCTIONNAME
    {
        public static final String LOGINCALLBACK = "LoginCallBcak";
    }




    /**
     * Calls the method named funString on the Unity object named SDKMgr, passing json as its one
     * string argument.
     */
    public static void  SendMessage(String funString,String json)
    {
        UnityPlayer.UnitySendMessage(SDKMgr,funString,json);
    }
}
