package com.mivolix.kalyanbazar.Utility;

/**
 * Values every request shares. The backend address is a setting: the system property
 * "kalyanbazar.baseUrl", or this machine when it is not set.
 */
public class AppConstent {
    public static final String APPKeyCode = "kalyanbazar-app-key-1";
    public static String baseUrl = System.getProperty("kalyanbazar.baseUrl", "http://localhost:8089/");
}
