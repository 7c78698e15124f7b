/*
 * Groups a game's name, code and suitmodel with its list of GameCouponBean entries; every field
 * has a getter and a setter.
 */
package com.android.tianjigu.bean;

import java.util.List;

public class MyCouponBean {

    public String getGamename() {
        return gamename;
    }

    public void setGamename(String gamename) {
        this.gamename = gamename;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    private String gamename;
    private String gameCode;

    public void setSuitmodel(String suitmodel) {
        this.suitmodel = suitmodel;
    }

    public String getSuitmodel() {
        return suitmodel;
    }

    private String suitmodel;

    public List<GameCouponBean> getGame() {
        return game;
    }

    /**
     * Keeps the list reference as passed, so later changes to that list by the caller show up
     * through getGame.
     */
    public void setGame(List<GameCouponBean> game) {
        this.game = game;
    }

    private List<GameCouponBean> game;
}
