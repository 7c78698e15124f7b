package com.android.tianjigu.common;

/**
 * Values the whole app shares.
 */
public class AppConstants {
    /**
     * The channel this build is published through, sent as "agent" when a user registers or
     * downloads a game.
     */
    public static final String Agent = "tianjigu";
}
