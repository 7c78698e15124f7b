/*
 * Combines server opening, news and activity fields in one read-only record of twelve strings;
 * which group is filled is not checked here, and flag is a string the class never inspects. Fields
 * not supplied stay null.
 */
package com.android.tianjigu.bean;

public class GameServiceBean {
    private String open_date;

    public String getOpen_time() {
        return open_time;
    }

    private String open_time;

    public String getService_name() {
        return service_name;
    }

    private String service_name;
    public String getService_type() {
        return service_type;
    }
    private String service_type;

    public String getNews_title() {
        return news_title;
    }
    private String news_title;
    private String news_content;
    private String news_id;

    public String getNews_content() {
        return news_content;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getFlag() {
        return flag;
    }

    /**
     * Carried as plain text with no mapping to a kind inside the class; callers compare it
     * themselves.
     */
    private String flag;

    public String getActivity_pic() {
        return activity_pic;
    }

    public String getActivity_name() {
        return activity_name;
    }

    private String activity_pic;

    private String activity_name;
    public String getCreate_time() {
        return create_time;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getOpen_date() {
        return open_date;
    }

    private String activity_id;
    private String create_time;


}
