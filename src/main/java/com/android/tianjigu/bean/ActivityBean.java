/*
 * Holds one activity record as five string fields, read through getters only; no setter or
 * constructor assigns them, so each stays null unless filled from outside the class.
 */
package com.android.tianjigu.bean;

public class ActivityBean {
    private String activity_pic;

    public String getActivity_pic() {
        return activity_pic;
    }

    public String getActivity_name() {
        return activity_name;
    }

    private String activity_name;

    public String getActivity_id() {
        return activity_id;
    }

    private String activity_id;

    public String getActivity_content() {
        return activity_content;
    }

    private String activity_content;

    public String getCreate_time() {
        return create_time;
    }

    private String create_time;
}
