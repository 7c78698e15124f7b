/*
 * Groups server openings under one date string, each opening held as a ServiceInfoBean in a
 * read-only list. ServiceInfoBean implements the adapter library's MultiItemEntity, returning its
 * settable itemType from getItemType so a multi-type adapter can choose a layout per row. Only
 * open_date and itemType can be written; other inner fields stay null unless supplied.
 */
package com.android.tianjigu.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NewServiceBean {
    private String date;

    public String getDate() {
        return date;
    }

    public List<ServiceInfoBean> getServiceInfo() {
        return serviceInfo;
    }

    private List<ServiceInfoBean> serviceInfo;

    /**
     * Non-static inner class, so building one in code needs an enclosing NewServiceBean; itemType
     * defaults to 0, giving every unset row the same view type.
     */
    public class ServiceInfoBean implements MultiItemEntity {

        private String downloadurl;

        public String getService_type() {
            return service_type;
        }

        public String getGamename() {
            return gamename;
        }

        private String service_type;
        private String gamename;

        public String getService_name() {
            return service_name;
        }

        private String service_name;

        public String getSuitmodel() {
            return suitmodel;
        }

        private String suitmodel;

        public String getDownloadurl() {
            return downloadurl;
        }

        public String getName() {
            return name;
        }

        public String getOpen_time() {
            return open_time;
        }

        public String getOpen_date() {
            return open_date;
        }

        /**
         * This open_date is separate from the outer date; setting it does not change the group's
         * date, and the class keeps no check that they match.
         */
        public void setOpen_date(String open_date) {
            this.open_date = open_date;
        }

        private String name;
        private String open_time;
        private String open_date;


        public String getGameicon() {
            return gameicon;
        }

        public String getGame_code() {
            return game_code;
        }

        public String getRemark() {
            return remark;
        }

        public String getPicture_path() {
            return picture_path;
        }

        public String getService_sort() {
            return service_sort;
        }

        private String gameicon;
        private String game_code;
        private String remark;
        private String picture_path;
        private String service_sort;

        @Override
        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        private int itemType;
    }
}
