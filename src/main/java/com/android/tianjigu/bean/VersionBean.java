/*
 * Carries update data, namely package path, change notes and version, each as a string. Comparing
 * versions requires parsing them outside this class.
 */
package com.android.tianjigu.bean;

/**
 * 版本更新
 */
public class VersionBean {

    private String package_path;
    private String update_content;
    private String version;

    public String getPackage_path() {
        return package_path;
    }

    public String getUpdate_content() {
        return update_content;
    }

    public String getVersion() {
        return version;
    }
}
