/*
 * Describes one game entry as read-only strings, plus two boolean flags that can be changed. The
 * flags del and select are the only fields with setters, so callers can toggle them per object
 * while the game data itself stays as it was filled.
 */
package com.android.tianjigu.bean;

/*游戏记录*/
public class RecordsBean {
    /**
     * Both flags start false and do not depend on each other, so an entry can be marked selected
     * without being marked deleted, and the reverse.
     */
    private boolean del=false;
    private boolean select=false;

    /**
     * None of these strings is assigned anywhere in this class, so each getter returns null until
     * the field is filled from outside.
     */
    private String id;
    private String gameid;
    private String gamename;
    private String suitmodel;
    private String gameicon;
    private String downloadurl;
    private String gamesize;
    private String version;
    private String content;
    /**
     * Score and game size are strings, so ranking or size checks must parse them first and handle
     * missing values.
     */
    private String score;
    private String game_host;
    private String game_code;
    private String category;
    private String gametype;
    private String game_recommend;
    private String state;

    public boolean isDel() {
        return del;
    }

    public void setDel(boolean del) {
        this.del = del;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getSuitmodel() {
        return suitmodel;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public String getGamesize() {
        return gamesize;
    }

    public String getVersion() {
        return version;
    }

    public String getContent() {
        return content;
    }

    public String getScore() {
        return score;
    }

    public String getGame_host() {
        return game_host;
    }

    public String getGametype() {
        return gametype;
    }

    public String getGame_recommend() {
        return game_recommend;
    }

    public String getId() {
        return id;
    }

    public String getState() {
        return state;
    }

    public String getCategory() {
        return category;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGame_code() {
        return game_code;
    }
}
