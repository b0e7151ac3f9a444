// Stand-in for Unity's UnityPlayerActivity: Unity, the engine that hosts this code, isn't rebuilt here.
// It is a bare Activity for MainActivity to extend.
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayerActivity extends Activity {
}
