package com.android.tianjigu.bean;

/**
 * The user's real-name record as the server holds it.
 */
public class CertificationBean {
    /**
     * No setters: both values come only from the parsed reply.
     */
    private String realname;
    private String idcard;
    public String getRealname() {
        return realname;
    }
    public String getIdcard() {
        return idcard;
    }
}
