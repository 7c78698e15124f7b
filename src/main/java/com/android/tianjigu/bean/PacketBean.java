/*
 * A mutable holder for one sign-in day: three strings for its id, sign date and received state,
 * plus a boolean select flag that screens can set to mark a day.
 */
package com.android.tianjigu.bean;

/**
 * One day of the weekly sign-in packets.
 */
public class PacketBean {
    private String id;
    private String signdata;
    private String isreceive;
    private boolean select;
    public String getId() {
        return id;
    }
    public void setId(String id) {
        this.id = id;
    }
    public String getSigndata() {
        return signdata;
    }
    public void setSigndata(String signdata) {
        this.signdata = signdata;
    }
    public String getIsreceive() {
        return isreceive;
    }
    public void setIsreceive(String isreceive) {
        this.isreceive = isreceive;
    }
    public boolean isSelect() {
        return select;
    }
    public void setSelect(boolean select) {
        this.select = select;
    }
}
