/*
 * Holds one listing record made up entirely of strings, readable only through getters. No method
 * here assigns a field, so each value stays null until code outside these methods writes the
 * private fields directly.
 */
package com.android.tianjigu.bean;

/*开服详情*/
public class OpeningDetailBean {

    private String id;
    private String gameid;
    private String gamename;
    private String password;
    private String buyer;
    /**
     * Type and status are free strings with no set of allowed values declared here, so the meaning
     * of each code lies with the code that reads it.
     */
    private String type;
    private String status;
    private String title;
    private String username;
    private String description;
    /**
     * Price is kept as text rather than a number, so any sum or comparison needs the caller to
     * parse it first and to deal with null or malformed values.
     */
    private String price;
    /**
     * Images is a single string, and nothing here splits it, so whether it holds one reference or
     * several is settled by whoever reads it.
     */
    private String images;
    private String sortid;
    private String sortname;
    /**
     * The pay, modify, create and publish times are all raw strings that are never converted or
     * checked, so ordering records by time means parsing them first.
     */
    private String paytime;
    private String paytype;
    private String serverid;
    private String servername;
    private String modifytime;
    private String createtime;
    private String publishtime;
    private String gameicon;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getImages() {
        return images;
    }

    public String getStatus() {
        return status;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getSortid() {
        return sortid;
    }

    public String getSortname() {
        return sortname;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getModifytime() {
        return modifytime;
    }

    public String getPaytime() {
        return paytime;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getPublishtime() {
        return publishtime;
    }

    public String getPaytype() {
        return paytype;
    }
}
