/*
 * Holds one trade record as strings with getters only. No field is assigned inside the class, so
 * every value comes from outside and is null when missing.
 */
package com.android.tianjigu.bean;

/*交易详情*/
public class TransactionBean {

    private String id;
    private String tradeusername;
    private String gameid;
    private String gamename;
    private String description;
    private String type;
    private String status;
    private String title;
    private String username;
    /**
     * Price, amount and total amount are all text, and nothing here relates them, so any total
     * worked out from price and amount must be computed by the caller after parsing.
     */
    private String price;
    private String amount;
    private String totalamount;
    private String servername;
    private String rolename;
    /**
     * Both S-prefixed time fields are raw strings, reached through getSCreatetime and getSPaytime.
     * Sorting trades by time requires parsing them first.
     */
    private String SCreatetime;
    private String remark;
    private String images;
    /**
     * The view count is a string, so comparing two records numerically needs parsing, and a null
     * count must be handled.
     */
    private String browercount;
    private String buyer;
    private String paytype;
    private String SPaytime;

    public String getAmount() {
        return amount;
    }

    public String getBrowercount() {
        return browercount;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getDescription() {
        return description;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getId() {
        return id;
    }

    public String getImages() {
        return images;
    }

    public String getPrice() {
        return price;
    }

    public String getRolename() {
        return rolename;
    }

    public String getServername() {
        return servername;
    }

    public String getStatus() {
        return status;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public String getTradeusername() {
        return tradeusername;
    }

    public String getType() {
        return type;
    }

    public String getUsername() {
        return username;
    }
    public String getSCreatetime() {
        return SCreatetime;
    }

    public String getSPaytime() {
        return SPaytime;
    }

    public String getPaytype() {
        return paytype;
    }

    public String getRemark() {
        return remark;
    }
}
