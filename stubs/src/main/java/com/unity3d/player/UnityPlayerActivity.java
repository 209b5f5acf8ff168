package com.unity3d.player;

import android.app.Activity;

/**
 * Stand-in for Unity's player activity (the Unity engine is not rebuilt here). The bridge
 * extends it and overrides its lifecycle methods; here it is a plain Activity that hosts no
 * engine view.
 */
public class UnityPlayerActivity extends Activity {
}
