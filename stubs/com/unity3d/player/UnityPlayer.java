package com.unity3d.player;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the Unity engine's UnityPlayer (the engine is not here). The game's activity sets
 * currentActivity; a message for the game is logged under one tag instead of being delivered.
 */
public class UnityPlayer {
    public static final String TAG = "Unity";

    public static Activity currentActivity;

    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i(TAG, gameObject + "." + method + ": " + message);
    }
}
