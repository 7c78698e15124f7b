/*
 * Holds one home banner as five strings; picture_path, game_code and gamename can be read and
 * replaced, while id and images are read-only.
 */
package com.android.tianjigu.bean;

public class HomeBannerBean {

    private String id;

    public String getPicture_path() {
        return picture_path;
    }

    public void setPicture_path(String picture_path) {
        this.picture_path = picture_path;
    }

    public String getGame_code() {
        return game_code;
    }

    public void setGame_code(String game_code) {
        this.game_code = game_code;
    }

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    private String gamename;

    public String getImages() {
        return images;
    }

    public String getId() {
        return id;
    }

    /**
     * images and picture_path are separate fields with separate getters; setting one leaves the
     * other unchanged.
     */
    private String images;
    private String picture_path;
    private String game_code;
}
