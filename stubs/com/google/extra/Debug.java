package com.google.extra;

/**
 * Stand-in for the debug logger. Writes each message to android.util.Log.
 */
public class Debug {

    public static void Log(String msg) {
        android.util.Log.d("Debug", msg);
    }
}
