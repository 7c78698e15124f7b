/*
 * Holds one task's fields as strings, with a getter and a setter for each except newordaily. The
 * counts in maxcount and finishcount and the points in integral stay as text, so a caller that
 * compares or adds them must parse them first.
 */
package com.android.tianjigu.bean;

/**
 * One task of the task centre; newordaily "2" marks a daily task.
 */
public class TaskBean {
    private String type;
    private String description;
    private String brief;
    private String integral;
    private String maxcount;
    private String finishcount;
    private String complete;
    private String onoff;
    /**
     * Has no setter, so this value can be read but not changed through this class.
     */
    private String newordaily;
    public String getType() {
        return type;
    }
    public void setType(String type) {
        this.type = type;
    }
    public String getDescription() {
        return description;
    }
    public void setDescription(String description) {
        this.description = description;
    }
    public String getBrief() {
        return brief;
    }
    public void setBrief(String brief) {
        this.brief = brief;
    }
    public String getIntegral() {
        return integral;
    }
    public void setIntegral(String integral) {
        this.integral = integral;
    }
    public String getMaxcount() {
        return maxcount;
    }
    public void setMaxcount(String maxcount) {
        this.maxcount = maxcount;
    }
    public String getFinishcount() {
        return finishcount;
    }
    public void setFinishcount(String finishcount) {
        this.finishcount = finishcount;
    }
    public String getComplete() {
        return complete;
    }
    public void setComplete(String complete) {
        this.complete = complete;
    }
    public String getOnoff() {
        return onoff;
    }
    public void setOnoff(String onoff) {
        this.onoff = onoff;
    }
    public String getNewordaily() {
        return newordaily;
    }
}
