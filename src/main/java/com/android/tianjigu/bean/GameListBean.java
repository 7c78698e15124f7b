/*
 * Holds one game entry for a list as read-only strings plus a settable int item type. It
 * implements MultiItemEntity from the adapter library, whose getItemType a multi-type adapter
 * reads to pick a row layout; here that method just returns itemType. Every string field has only
 * a getter, so values stay null unless supplied from outside the class's methods.
 */
package com.android.tianjigu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class GameListBean implements MultiItemEntity {

    private String gameid;

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getCygameid() {
        return cygameid;
    }

    public String getDiscount() {
        return discount;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getGame_code() {
        return game_code;
    }

    public String getContent() {
        return content;
    }

    public String getSortname() {
        return sortname;
    }

    public String getFirstdiscount() {
        return firstdiscount;
    }

    public String getRemark() {
        return remark;
    }

    public String getIsdiscount() {
        return isdiscount;
    }

    public String getService_name() {
        return service_name;
    }

    public String getOpen_time() {
        return open_time;
    }

    private String gamename;
    private String cygameid;
    private String discount;
    private String gameicon;
    private String game_code;
    private String content;
    private String sortname;
    private String firstdiscount;
    private String remark;
    /**
     * isdiscount and discount are independent strings; the class does not check that one agrees
     * with the other.
     */
    private String isdiscount;
    private String service_name;
    private String open_time;
    private String name;

    public String getName() {
        return name;
    }

    public String getPicture_path() {
        return picture_path;
    }

    private String picture_path;
    private String suitmodel;

    public String getSuitmodel() {
        return suitmodel;
    }

    public String getGame_sort() {
        return game_sort;
    }

    private String game_sort;

    public String getServicetime() {
        return servicetime;
    }

    private String servicetime;

    public String getCategoryname() {
        return categoryname;
    }

    private String categoryname;
    /**
     * gamecode sits next to game_code with its own getter; the two are never synced, so a caller
     * must read whichever one was filled.
     */
    private String gamecode;

    public String getGamecode() {
        return gamecode;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    /**
     * Defaults to 0 until setItemType is called, so entries never set all map to the same view
     * type.
     */
    private int itemType;
}
