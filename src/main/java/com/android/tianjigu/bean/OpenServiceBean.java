/*
 * Holds a server's name and opening time as two read-only strings.
 */
package com.android.tianjigu.bean;

public class OpenServiceBean {
    private String service_name;

    public String getService_name() {
        return service_name;
    }

    public String getOpen_time() {
        return open_time;
    }

    private String open_time;


}
