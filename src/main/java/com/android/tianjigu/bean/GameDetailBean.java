/*
 * Holds the detail record of one game: identity, download, version, description, server opening,
 * appointment, account and count fields. Most fields are strings; the task, gift, coupon and
 * circle counts plus is_vipcard and accesstype are ints, so they read 0 rather than null when
 * never assigned. Sixteen string fields also have setters, among them gameid, downloadurl, score,
 * appoint, userAppoint and packagename; the rest, every int field included, are read through
 * getters only.
 */
package com.android.tianjigu.bean;

public class GameDetailBean {
    private String gameid;
    /**
     * Flag kept as text; the class gives it no meaning, so readers compare strings.
     */
    private String isaccess;
    private String gamename;
    private String downloadurl;
    private String gamesize;
    private String version;
    private String content;
    private String appoint;
    /**
     * Primitive int, so a count never supplied reads 0 and cannot be told from a real zero; the
     * same holds for the other int fields below.
     */
    private int gameTaskNum;
    private int gameGiftNum;
    private int gameCouponNum;

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getIsaccess() {
        return isaccess;
    }

    public void setIsaccess(String isaccess) {
        this.isaccess = isaccess;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getDownloadurl() {
        return downloadurl;
    }

    public void setDownloadurl(String downloadurl) {
        this.downloadurl = downloadurl;
    }

    public String getGamesize() {
        return gamesize;
    }

    public void setGamesize(String gamesize) {
        this.gamesize = gamesize;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getGame_download() {
        return game_download;
    }

    public void setGame_download(String game_download) {
        this.game_download = game_download;
    }

    public String getGametype() {
        return gametype;
    }

    public void setGametype(String gametype) {
        this.gametype = gametype;
    }

    public String getGameicon() {
        return gameicon;
    }

    public void setGameicon(String gameicon) {
        this.gameicon = gameicon;
    }

    public String getGame_code() {
        return game_code;
    }

    public void setGame_code(String game_code) {
        this.game_code = game_code;
    }

    public String getSuitmodel() {
        return suitmodel;
    }

    public void setSuitmodel(String suitmodel) {
        this.suitmodel = suitmodel;
    }

    /**
     * Score is text; compare it only after parsing, since string order differs from number order,
     * for example "10" sorts before "9".
     */
    private String score;
    private String game_download;
    private String gametype;
    private String gameicon;
    private String game_code;
    private String suitmodel;

    public String getSortname() {
        return sortname;
    }

    private String sortname;
    private String cygameid;
    private String picture_path;
    private String follow;
    /**
     * open_time and open_date are separate strings; nothing here joins or checks them.
     */
    private String open_time;
    private String open_date;
    private String service_name;
    private String firstdiscount;
    private String spreadpath;
    private String remark;
    /**
     * appointNum has no setter, so changing appoint or userAppoint through their setters leaves
     * this count as it was.
     */
    private String appointNum;
    private String userAppoint;

    public String getTheme() {
        return theme;
    }

    private String theme;

    public String getAppoint() {
        return appoint;
    }

    public void setAppoint(String appoint) {
        this.appoint = appoint;
    }

    public void setUserAppoint(String userAppoint) {
        this.userAppoint = userAppoint;
    }

    public String getUserAppoint() {

        return userAppoint;
    }

    public String getCygameid() {

        return cygameid;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public String getFollow() {

        return follow;
    }

    public String getOpen_time() {
        return open_time;
    }

    public String getOpen_date() {
        return open_date;
    }

    public String getService_name() {
        return service_name;
    }

    public String getFirstdiscount() {
        return firstdiscount;
    }

    public String getSpreadpath() {
        return spreadpath;
    }

    public String getRemark() {
        return remark;
    }

    public String getAppointNum() {
        return appointNum;
    }

    private String packagename;

    public String getPackagename() {
        return packagename;
    }

    /**
     * Replaces the package name in place; no other field changes with it.
     */
    public void setPackagename(String packagename) {
        this.packagename = packagename;
    }

    public int getGameCircleNum() {
        return gameCircleNum;
    }

    private int gameCircleNum;

    public int getGameTaskNum() {
        return gameTaskNum;
    }

    public int getGameGiftNum() {
        return gameGiftNum;
    }

    public int getGameCouponNum() {
        return gameCouponNum;
    }

    public int getIs_vipcard() {
        return is_vipcard;
    }

    private int is_vipcard;//是否有vip特权
    /**
     * Int like the counts above, defaulting to 0 when never set.
     */
    private int accesstype;

    public int getAccesstype() {
        return accesstype;
    }

    public String getUsername() {
        return username;
    }
    public String getPassword() {
        return password;
    }

    /**
     * Account name and password are stored as plain strings with getters only; the class does
     * nothing else with them.
     */
    private String username;
    private String password;

    public String getStarttime() {
        return starttime;
    }

    private String starttime;

    public String getOpenAccount() {
        return openAccount;
    }

    /**
     * openAccount is a string separate from username and password; nothing in the class ties them
     * together.
     */
    private String openAccount;
}
