/*
 * Holds one gift as nine read-only strings; compared with GiftAllBean it lacks the game fields and
 * adds gift_type and stepname.
 */
package com.android.tianjigu.bean;

public class GiftBean {

    private String stepname;

    public String getStepname() {
        return stepname;
    }

    public String getGift_code() {
        return gift_code;
    }

    public String getConvert_code() {
        return convert_code;
    }

    public String getStepid() {
        return stepid;
    }

    public String getGift_content() {
        return gift_content;
    }

    public String getGift_type() {
        return gift_type;
    }

    public String getGift_name() {
        return gift_name;
    }

    public String getGift_amount() {
        return gift_amount;
    }

    public String getType_name() {
        return type_name;
    }

    private String gift_code;
    private String convert_code;
    private String stepid;
    private String gift_content;
    /**
     * gift_type and type_name are stored apart; the class keeps no mapping between them.
     */
    private String gift_type;
    private String gift_name;
    private String gift_amount;
    private String type_name;

}
