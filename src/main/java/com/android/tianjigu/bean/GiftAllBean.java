/*
 * Holds one gift entry as ten read-only strings: game name, icon and code, gift name, amount,
 * content, two codes, a type name and a step id; each is null unless supplied.
 */
package com.android.tianjigu.bean;

public class GiftAllBean {
    private String type_name;

    public String getType_name() {
        return type_name;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGift_code() {
        return gift_code;
    }

    public String getGift_name() {
        return gift_name;
    }

    private String gamename;
    private String gift_code;
    private String gift_name;
    private String gameicon;
    private String gift_amount;

    public String getGameicon() {
        return gameicon;
    }

    public String getGift_amount() {
        return gift_amount;
    }

    public String getGame_code() {
        return game_code;
    }

    private String game_code;

    public String getConvert_code() {
        return convert_code;
    }

    public String getGift_content() {
        return gift_content;
    }

    /**
     * convert_code is a separate field from gift_code; nothing in the class links or derives the
     * two.
     */
    private String convert_code;
    private String gift_content;

    public String getStepid() {
        return stepid;
    }

    private String stepid;


}
