/*
 * Holds a game name and icon as two read-only strings, null unless supplied.
 */
package com.android.tianjigu.bean;

public class GameInfoBean {
    public String getGamename() {
        return gamename;
    }

    private String gamename;

    public String getGameicon() {
        return gameicon;
    }

    private String gameicon;
}
