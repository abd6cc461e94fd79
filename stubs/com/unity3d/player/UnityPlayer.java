/*
 * Stand-in for the Unity player (the Unity engine is not rebuilt here): UnitySendMessage logs the
 * game object, method and message that the game would receive.
 */
package com.unity3d.player;

import android.util.Log;

public class UnityPlayer {
    public static void UnitySendMessage(String gameObject, String method, String message) {
        Log.i("Unity", "UnitySendMessage " + gameObject + "." + method + " <- " + message);
    }
}
