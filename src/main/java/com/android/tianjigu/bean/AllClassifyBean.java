package com.android.tianjigu.bean;

/**
 * A game category in the Find tab, or a game of one; select marks the chosen category.
 */
public class AllClassifyBean {
    private String dictitem_name;
    private String game_type;
    private String game_code;
    private String gamename;
    /**
     * Not part of the other fields' data: the screen sets it through setSelect to mark the chosen
     * category.
     */
    private boolean select;
    public String getDictitem_name() {
        return dictitem_name;
    }
    public String getGame_type() {
        return game_type;
    }
    public String getGame_code() {
        return game_code;
    }
    public String getGamename() {
        return gamename;
    }
    public boolean isSelect() {
        return select;
    }
    public void setSelect(boolean select) {
        this.select = select;
    }
}
