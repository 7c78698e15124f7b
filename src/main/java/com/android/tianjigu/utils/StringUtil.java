package com.android.tianjigu.utils;

import android.content.Context;
import android.text.TextUtils;

import com.android.tianjigu.bean.SDKParams;
import com.android.tianjigu.common.AppConstants;

import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: the build's channel settings, image lists, dates, amounts and HTML colours.
 */
public class StringUtil {
    /** The channel settings file in the APK's assets. */
    private static final String SDK_PARAMS_FILE = "sdk_params.properties";

    /**
     * Reads the channel settings (agent, playusername) from the assets file; a build without it
     * gets empty settings.
     */
    public static SDKParams getSDKParams(Context context) {
        Map<String, String> map = new HashMap<>();
        try {
            InputStream in = context.getAssets().open(SDK_PARAMS_FILE);
            try {
                Properties properties = new Properties();
                // A value that is a path for a missing file throws IOException and leaves the map
                // empty. A file that loads has each value trimmed.
                properties.load(in);
                for (String key : properties.stringPropertyNames()) {
                    map.put(key, properties.getProperty(key).trim());
                }
            } finally {
                in.close();
            }
        } catch (IOException e) {
            // Logged in debug builds only. The settings then come back empty rather than failing.
            AppLogUtil.printE("no " + SDK_PARAMS_FILE + ": " + e.getMessage());
        }
        return new SDKParams(map);
    }

    /** The channel from the settings, or the build's own when the settings name none. */
    public static String getAgent(Context context, String agent) {
        return TextUtils.isEmpty(agent) ? AppConstants.Agent : agent;
    }

    /** The player name from the settings, or "" when they name none. */
    public static String getPlayerUsername(Context context, String playusername) {
        return TextUtils.isEmpty(playusername) ? "" : playusername;
    }

    /** Splits a comma-separated list ("a,b" or "[a, b]") into its trimmed, non-empty parts. */
    public static List<String> StringToList(String str) {
        List<String> list = new ArrayList<>();
        if (TextUtils.isEmpty(str)) {
            return list;
        }
        // Brackets are stripped so List.toString output such as "[a, b]" parses to a and b.
        for (String part : str.replace("[", "").replace("]", "").split(",")) {
            if (!TextUtils.isEmpty(part.trim())) {
                list.add(part.trim());
            }
        }
        return list;
    }

    /** Joins a list with commas, without the brackets of List.toString(). */
    public static String delZhongKuoHao(List<String> list) {
        // For example, [a, b] becomes "a,b", which StringToList reads back.
        return TextUtils.join(",", list);
    }

    /** Seconds since the epoch of a date in the given format, as a String; "0" when it does not parse. */
    public static String date2TimeStamp(String date, String format) {
        try {
            // The date is parsed in the device's time zone. Dividing by 1000 gives seconds, so
            // "2020-01-01" in UTC gives "1577836800".
            return String.valueOf(new SimpleDateFormat(format).parse(date).getTime() / 1000);
        } catch (ParseException | NullPointerException e) {
            return "0";
        }
    }

    /** Milliseconds since the epoch of a "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm" or "yyyy-MM-dd" time; 0 when none fits. */
    public static long getLongTime(String time) {
        // Longest form first: SimpleDateFormat ignores trailing text, so trying "yyyy-MM-dd" first
        // would silently drop the time.
        for (String format : new String[]{"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
            try {
                return new SimpleDateFormat(format).parse(time).getTime();
            } catch (ParseException | NullPointerException e) {
                // try the next form
            }
        }
        return 0;
    }

    /** Two decimals, e.g. 5 as "5.00". */
    public static String formatDouble2(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    public static boolean isAllNumber(String str) {
        // ASCII digits only; a sign, a decimal point, null or "" all give false.
        return !TextUtils.isEmpty(str) && str.matches("[0-9]+");
    }

    /**
     * Html.fromHtml knows colours only as "#rrggbb": rewrites each CSS "rgb(r, g, b)" in the HTML
     * to that form.
     */
    public static String handleRgb(String html) {
        if (html == null) {
            return "";
        }
        // Spaces around the numbers are allowed, as in "rgb(255, 0, 128)".
        Matcher m = Pattern.compile("rgb\\(\\s*(\\d+)\\s*,\\s*(\\d+)\\s*,\\s*(\\d+)\\s*\\)").matcher(html);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            // Each number becomes two hex digits: rgb(255, 0, 128) turns into #ff0080.
            m.appendReplacement(sb, String.format("#%02x%02x%02x", Integer.parseInt(m.group(1)),
                    Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
        }
        m.appendTail(sb);
        return sb.toString();
    }
}
