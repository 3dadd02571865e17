package com.libVigame;

/**
 * Stand-in for the native bridge to the channel's settings. A setting is read from the system
 * property of the same name, so PayLimit is given as -DPayLimit=true or with System.setProperty.
 */
public class MmChnlManager {

    public static String nativeGetValue(String key) {
        return System.getProperty(key);
    }
}
