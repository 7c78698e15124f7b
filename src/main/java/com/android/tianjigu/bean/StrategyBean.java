/*
 * Holds one strategy entry and the activity it belongs to as read-only strings. No field is
 * assigned inside the class.
 */
package com.android.tianjigu.bean;

/*活动攻略*/
public class StrategyBean {

    /**
     * Both a strategy id and a separate id field are kept, and nothing here links or compares the
     * two.
     */
    private String strategy_id;
    private String strategy_content;
    private String strategy_name;
    /**
     * The picture path is a raw string that is not turned into a full location here.
     */
    private String picture_path;
    private String create_time;
    private String activity_id;
    private String activity_name;
    private String activity_sort;
    private String id;

    public String getStrategy_id() {
        return strategy_id;
    }

    public String getStrategy_content() {
        return strategy_content;
    }

    public String getStrategy_name() {
        return strategy_name;
    }

    public String getPicture_path() {
        return picture_path;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getActivity_id() {
        return activity_id;
    }

    public String getActivity_name() {
        return activity_name;
    }

    public String getActivity_sort() {
        return activity_sort;
    }

    public String getId() {
        return id;
    }
}
