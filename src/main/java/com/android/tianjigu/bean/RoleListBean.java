/*
 * Pairs a role name with its server name, both read-only strings never assigned in this class.
 */
package com.android.tianjigu.bean;

public class RoleListBean {

    private String rolename;
    private String servername;

    public String getRolename() {
        return rolename;
    }

    public String getServername() {
        return servername;
    }
}
