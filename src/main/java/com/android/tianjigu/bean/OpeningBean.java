/*
 * Holds one record as twenty read-only strings: account name and password, description, price,
 * images, status, buyer, server, sort, title, timestamps and game fields. Two static nested
 * classes, SortBean and ServiceBean, describe sort and server choices for a game, each carrying a
 * settable selected flag. Being static, they can be created without an OpeningBean.
 */
package com.android.tianjigu.bean;

public class OpeningBean {
    private String username;
    private String password;
    private String description;
    /**
     * Price is text; callers parse it before arithmetic, and a null or non-numeric value fails
     * that parse.
     */
    private String price;
    private String images;
    private String status;
    private String buyer;
    /**
     * serverid with servername and sortid with sortname are kept as pairs with no link to the
     * nested SortBean or ServiceBean objects.
     */
    private String serverid;
    private String servername;
    private String sortid;
    private String sortname;
    private String title;
    private String createtime;
    private String modifytime;
    private String paytime;

    public String getId() {
        return id;
    }

    public String getUsername() {
        return username;
    }

    public String getGameid() {
        return gameid;
    }

    public String getGamename() {
        return gamename;
    }

    public String getPassword() {
        return password;
    }

    public String getType() {
        return type;
    }

    public String getDescription() {
        return description;
    }

    public String getPrice() {
        return price;
    }

    public String getImages() {
        return images;
    }

    public String getStatus() {
        return status;
    }

    public String getBuyer() {
        return buyer;
    }

    public String getServerid() {
        return serverid;
    }

    public String getServername() {
        return servername;
    }

    public String getSortid() {
        return sortid;
    }

    public String getSortname() {
        return sortname;
    }

    public String getTitle() {
        return title;
    }

    public String getCreatetime() {
        return createtime;
    }

    public String getModifytime() {
        return modifytime;
    }

    public String getPaytime() {
        return paytime;
    }

    private String id;
    private String gameid;
    private String gamename;
    private String type;
    public String getGameicon() {
        return gameicon;
    }
    private String gameicon;

    public static class SortBean {

        private String id;
        private String sortname;
        /**
         * The only mutable state in SortBean; the boolean defaults to false, so every item starts
         * unselected until setSelected is called.
         */
        private boolean selected;
        private String gameid;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public String getSortname() {
            return sortname;
        }

        public String getGameid() {
            return gameid;
        }
    }

    /**
     * Unlike SortBean, its id and servicename can also be set, while gameid stays read-only.
     */
    public static class ServiceBean {

        private String id;
        /**
         * Defaults to false; the class does not clear other items when one is selected, so
         * single-choice behaviour must be kept by the caller.
         */
        private boolean selected;
        private String servicename;
        private String gameid;

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getServicename() {
            return servicename;
        }

        public void setServicename(String servicename) {
            this.servicename = servicename;
        }

        public String getGameid() {
            return gameid;
        }
    }

}
