/*
 * Describes a daily popup record that can be passed through Android's Parcel mechanism.
 * writeToParcel writes seven string fields, and the protected constructor, called through CREATOR,
 * reads them back in the same order. The nested data object takes no part in that round trip, so
 * it is null on any copy rebuilt from a parcel.
 */
package com.android.tianjigu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/*当日弹窗*/
public class TodayPopupBean implements Parcelable {

    private String cygameid;
    private String gamecode;
    private String id;
    private String picture;
    private String status;
    private String type;
    private String destid;

    private DataBean data;

    /**
     * These reads must match writeToParcel field for field. Because all seven are strings,
     * swapping two lines would not fail but would quietly put, say, the picture value into id.
     */
    protected TodayPopupBean(Parcel in) {
        cygameid = in.readString();
        gamecode = in.readString();
        id = in.readString();
        picture = in.readString();
        status = in.readString();
        type = in.readString();
        destid = in.readString();
    }

    /**
     * The platform calls this factory to rebuild single instances and to allocate arrays of the
     * right size when reading typed arrays back.
     */
    public static final Creator<TodayPopupBean> CREATOR = new Creator<TodayPopupBean>() {
        @Override
        public TodayPopupBean createFromParcel(Parcel in) {
            return new TodayPopupBean(in);
        }

        @Override
        public TodayPopupBean[] newArray(int size) {
            return new TodayPopupBean[size];
        }
    };

    public String getCygameid() {
        return cygameid;
    }

    /**
     * Reads the same gamecode field as getGamecode further down, so both names always return the
     * same value.
     */
    public String getGameCode() {
        return gamecode;
    }

    public String getId() {
        return id;
    }

    public String getPicture() {
        return picture;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getGamecode() {
        return gamecode;
    }

    public String getDestid() {
        return destid;
    }

    public DataBean getData() {
        return data;
    }

    @Override
    public int describeContents() {
        // Returning zero declares that the parcel carries no special objects such as file
        // descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int i) {
        // The order of these writes defines the parcel layout, so a new field must be written here
        // and read at the same position in the constructor.
        dest.writeString(cygameid);
        dest.writeString(gamecode);
        dest.writeString(id);
        dest.writeString(picture);
        dest.writeString(status);
        dest.writeString(type);
        dest.writeString(destid);
    }

    /**
     * A non-static inner class, so each instance needs an enclosing TodayPopupBean. Its fields are
     * read-only strings.
     */
    public class DataBean {

        private String amount;
        private String availableamount;
        private String endtime;
        private String type;
        private String activity_name;
        private String activity_sort;
        private String create_time;
        private String id;

        public String getAmount() {
            return amount;
        }

        public String getAvailableamount() {
            return availableamount;
        }

        public String getEndtime() {
            return endtime;
        }

        public String getType() {
            return type;
        }

        public String getActivity_name() {
            return activity_name;
        }

        public String getActivity_sort() {
            return activity_sort;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getId() {
            return id;
        }
    }
}
