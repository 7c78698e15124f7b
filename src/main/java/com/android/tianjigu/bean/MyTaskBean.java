/*
 * Groups one game's id, name, suitmodel, icon and category with its list of GameTaskBean tasks,
 * all read-only; the list getter returns the held reference, which may be null.
 */
package com.android.tianjigu.bean;

import java.util.List;

public class MyTaskBean {
    private String gameid;
    private String gamename;
    private String suitmodel;
    private String gameicon;
    private List<GameTaskBean> gametask;

    public String getGameid() {
        return gameid;
    }
    public String getGamename() {
        return gamename;
    }
    public String getSuitmodel() {
        return suitmodel;
    }
    public String getGameicon() {
        return gameicon;
    }
    public List<GameTaskBean> getGametask() {
        return gametask;
    }
    public String getCategoryname() {
        return categoryname;
    }
    private String categoryname;

}
