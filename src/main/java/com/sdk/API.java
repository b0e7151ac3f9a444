/*
 * Static entry points that forward SDK requests to MainActivity.myHandler as empty messages, each
 * keyed by a code from SDKUtility.SDKFUNSTYPE, so the work is done wherever that handler runs.
 * Init, Login, LogOut and Pay each post one message, and Pay first stores its order data in a
 * shared static field.
 */
package com.sdk;

import android.util.Log;

import com.cytevel.MeterNavigation.MainActivity;

public class API {


    public static void Init(int orientationIndex)
    {
        Log.i("Unity","11111111111111111111111111111111111111 Init");

        MainActivity.myHandler.sendEmptyMessage(SDKUtility.SDKFUNSTYPE.INIT);
    }

    public static  void Login()
    {
        Log.i("Unity","11111111111111111111111111111111111111 Login");
        MainActivity.myHandler.sendEmptyMessage(SDKUtility.SDKFUNSTYPE.LOGIN);

    }

    public static void LogOut()
    {
        Log.i("Unity","11111111111111111111111111111111111111 logput");
        MainActivity.myHandler.sendEmptyMessage(SDKUtility.SDKFUNSTYPE.LOGOUT);
    }

    public static class PayDta{
        public int OderId;
        public String OderMess;

        public PayDta(int orderId,String oderMess)
        {
            this.OderId = orderId;
            this.OderMess = oderMess;
        }
    }

    /**
     * Empty messages carry no data, so the details of a PAY order travel through this static field
     * instead.
     */
    public static PayDta currnetPayData;

    public static void Pay(int orderId,String oderMess)
    {
        // Set before PAY is posted so it is in place when handled; another Pay in between
        // replaces it.
        currnetPayData = new PayDta(orderId,oderMess);
        MainActivity.myHandler.sendEmptyMessage(SDKUtility.SDKFUNSTYPE.PAY);
    }

    /**
     * The body is empty, so no GAMECENTER message is posted.
     */
    public static void GameCenter()
    {

    }
}
