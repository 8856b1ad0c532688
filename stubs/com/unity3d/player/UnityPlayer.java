/*
 * Stand-in for Unity's player, the host program that loads the SDK in a Unity game. Only the
 * field that com.tortanor.unity.Helper reads by reflection.
 */
package com.unity3d.player;

import android.app.Activity;

public class UnityPlayer {

    /**
     * The Activity that the game runs in; Unity sets it when the game starts.
     */
    public static Activity currentActivity;
}
