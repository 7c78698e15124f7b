/*
 * Holds an image path and a picked flag and carries both through a Parcel. writeToParcel writes
 * the path and then the flag as one byte, and the Parcel constructor reads them back in that same
 * order. CREATOR calls that constructor when the platform rebuilds the object from the result
 * Intent.
 */
package com.android.tianjigu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One image of the device's album; selected marks it as picked. It travels back to the caller in
 * the result Intent of AlbumActivity.
 */
public class LocalPicBean implements Parcelable {
    private String imgPath;
    private boolean selected;

    public LocalPicBean(String imgPath) {
        this.imgPath = imgPath;
    }

    protected LocalPicBean(Parcel in) {
        imgPath = in.readString();
        // Any non-zero byte reads as selected, and writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
    }

    public static final Creator<LocalPicBean> CREATOR = new Creator<LocalPicBean>() {
        @Override
        public LocalPicBean createFromParcel(Parcel in) {
            return new LocalPicBean(in);
        }

        @Override
        public LocalPicBean[] newArray(int size) {
            return new LocalPicBean[size];
        }
    };

    public String getImgPath() {
        return imgPath;
    }
    public boolean isSelected() {
        return selected;
    }
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Nothing written holds a file descriptor, so the content flags are 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imgPath);
        dest.writeByte((byte) (selected ? 1 : 0));
    }
}
