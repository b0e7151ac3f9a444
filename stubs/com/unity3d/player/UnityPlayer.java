// Stand-in for Unity's UnityPlayer: Unity, the engine that hosts this code, isn't rebuilt here.
// It only logs each message the Android side hands to Unity.
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + "(" + message + ")");
    }
}
