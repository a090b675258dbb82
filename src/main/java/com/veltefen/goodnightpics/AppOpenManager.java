package com.veltefen.goodnightpics;

/**
 * Whether an app-open ad may show; the screens clear it when they open.
 */
public class AppOpenManager {
    public static boolean isAppOpen = false;
}
