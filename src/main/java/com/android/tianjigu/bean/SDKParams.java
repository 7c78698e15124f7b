/*
 * Wraps a string-to-string map of configuration values and offers typed reads on top of it. Values
 * go in as strings, through put or the copying constructor. Each typed getter reads through
 * getString and parses the text only when asked, returning null when the key is absent.
 */
package com.android.tianjigu.bean;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class SDKParams {

    private Map<String, String> configs;
 
    public SDKParams() {
        configs = new HashMap<String, String>();
    }
 
    /**
     * Copies the given map entry by entry through put, so adding or removing keys in that map
     * later does not affect this object. A null map leaves this object empty.
     */
    public SDKParams(Map<String, String> map) {
        this();
        if (map == null) {
            return;
        }
 
        Set<String> keys = map.keySet();
        for (String key : keys) {
            put(key, map.get(key));
        }
    }
 
    public boolean contains(String key) {
        return configs.containsKey(key);
    }
 
    public void put(String key, String value) {
        configs.put(key, value);
    }
 
    public String getString(String key) {
        // A missing key and a key stored with a null value both come back as null here.
        if (configs.containsKey(key)) {
            return configs.get(key);
        }
        return null;
    }
 
    public Integer getInt(String key) {
        // An absent key gives null, but text that is present and not a whole number throws
        // NumberFormatException. For example "42" gives 42, while "4.2" or an empty string throws.
        String value = getString(key);
        return value == null ? null : Integer.parseInt(value);
    }
 
    public Float getFloat(String key) {
        String value = getString(key);
        return value == null ? null : Float.parseFloat(value);
    }
 
    public Double getDouble(String key) {
        String value = getString(key);
        return value == null ? null : Double.parseDouble(value);
    }
 
    public Long getLong(String key) {
        String value = getString(key);
        return value == null ? null : Long.parseLong(value);
    }
 
    public Boolean getBoolean(String key) {
        String value = getString(key);
        // Unlike the numeric getters, this one never throws. Only "true", in any letter case,
        // gives true, so a value such as "yes" gives false.
        return value == null ? null : Boolean.parseBoolean(value);
    }
 
    public Short getShort(String key) {
        String value = getString(key);
        // Text outside the Short range throws, so "40000" fails even though it is a valid int.
        return value == null ? null : Short.parseShort(value);
    }
 
    public Byte getByte(String key) {
        String value = getString(key);
        // Byte accepts only -128 to 127, so "300" throws NumberFormatException.
        return value == null ? null : Byte.parseByte(value);
    }
 
    @Override
    public String toString() {
        // Entries appear in HashMap iteration order, so key order is neither sorted nor fixed, and
        // every key=value pair ends with a newline.
        StringBuilder paramsStr = new StringBuilder();
        Set<String> keys = configs.keySet();
        for (String key : keys) {
            paramsStr.append(key).append("=").append(configs.get(key)).append("\n");
        }
        return paramsStr.toString();
    }
 
}
