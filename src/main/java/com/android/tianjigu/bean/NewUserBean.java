/*
 * Has no public constructor; CREATOR rebuilds it from a Parcel by reading back the three strings
 * that writeToParcel wrote.
 */
package com.android.tianjigu.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The new-user welfare coupon; isget is "1" once it has been claimed. It travels to NewUserDialog
 * in its arguments.
 */
public class NewUserBean implements Parcelable {
    private String isget;
    private String amount;
    private String availableamount;

    /**
     * Reads isget, amount and availableamount in exactly the order writeToParcel writes them.
     * Changing one order without the other would shift every field into the wrong slot.
     */
    protected NewUserBean(Parcel in) {
        isget = in.readString();
        amount = in.readString();
        availableamount = in.readString();
    }

    public static final Creator<NewUserBean> CREATOR = new Creator<NewUserBean>() {
        @Override
        public NewUserBean createFromParcel(Parcel in) {
            return new NewUserBean(in);
        }

        @Override
        public NewUserBean[] newArray(int size) {
            return new NewUserBean[size];
        }
    };

    public String getIsget() {
        return isget;
    }
    public String getAmount() {
        return amount;
    }
    public String getAvailableamount() {
        return availableamount;
    }

    /**
     * No file descriptors are written, so this returns 0.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(isget);
        dest.writeString(amount);
        dest.writeString(availableamount);
    }
}
