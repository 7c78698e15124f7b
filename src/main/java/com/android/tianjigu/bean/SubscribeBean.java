/*
 * Groups entries under one start time. The outer bean holds the time string and a list of
 * TimeinfoBean items, each describing one game's opening time, service and download data. Both
 * levels offer getters only.
 */
package com.android.tianjigu.bean;

import java.util.List;

/*游戏预约*/
public class SubscribeBean {

    private String starttime;
    /**
     * The getter returns this list as stored, not a copy, so callers can change its contents, and
     * it is null if never filled.
     */
    private List<TimeinfoBean> starttimeinfo;

    public String getStarttime() {
        return starttime;
    }

    public List<TimeinfoBean> getStarttimeinfo() {
        return starttimeinfo;
    }

    /**
     * This is a non-static inner class, so every instance is tied to an enclosing SubscribeBean
     * and cannot be created without one.
     */
    public class TimeinfoBean {

        private String game_code;
        private String gameicon;
        private String open_time;
        private String remark;
        private String gamename;
        private String service_type;
        private String service_name;
        private String suitmodel;
        private String downloadurl;
        private String name;

        public String getService_type() {
            return service_type;
        }

        public String getGamename() {
            return gamename;
        }

        public String getService_name() {
            return service_name;
        }

        public String getSuitmodel() {
            return suitmodel;
        }

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getName() {
            return name;
        }


        public String getOpen_time() {
            return open_time;
        }

        public String getGameicon() {
            return gameicon;
        }

        public String getGame_code() {
            return game_code;
        }

        public String getRemark() {
            return remark;
        }
    }
}
