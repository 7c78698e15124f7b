package com.android.tianjigu.bean;

/**
 * One invitation text offered for sharing.
 */
public class InviteCopywritingBean {
    /**
     * No setters: both values are read as they were parsed.
     */
    private String title;
    private String content;
    public String getTitle() {
        return title;
    }
    public String getContent() {
        return content;
    }
}
