/*
 * Holds one account entry with its amount figures, a list of game entries and two local flags.
 * Only select and open have setters, and both start false. The strings and the list are read-only
 * and never assigned in the class.
 */
package com.android.tianjigu.bean;

import java.util.List;

public class TrumpetListBean {

    private String username;
    private String unamount;
    private String password;
    private String allamount;
    private String todayamount;
    private String status;
    private List<GameinfoBean> gameinfo;
    /**
     * select and open are changed separately, so setting one never affects the other. An entry can
     * be selected while it is closed.
     */
    private boolean select =false;
    private boolean open=false;

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public String getUsername() {
        return username;
    }

    public String getUnamount() {
        return unamount;
    }

    public String getPassword() {
        return password;
    }

    public String getAllamount() {
        return allamount;
    }

    public String getTodayamount() {
        return todayamount;
    }

    public String getStatus() {
        return status;
    }

    /**
     * Returns the stored list itself, not a copy, and null when it was never filled.
     */
    public List<GameinfoBean> getGameinfo() {
        return gameinfo;
    }

    /**
     * A non-static inner class tied to an enclosing TrumpetListBean. isdiscount is a string, so
     * reading it as a flag requires parsing by the caller.
     */
    public class GameinfoBean {

        private String content;
        private String gamename;
        private String suitmodel;
        private String cygameid;
        private String gameicon;
        private String isdiscount;

        public String getCygameid() {
            return cygameid;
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

        public String getContent() {
            return content;
        }

        public String getIsdiscount() {
            return isdiscount;
        }
    }
}
