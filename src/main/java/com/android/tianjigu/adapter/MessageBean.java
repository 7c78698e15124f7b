/*
 * Carries one message's fields, all strings, so it can be passed between Android components as a
 * Parcelable. The Parcel constructor and writeToParcel read and write the same fourteen fields in
 * the same order. That shared order is the whole wire format, so a field added, removed or moved
 * in one must change the same way in the other. The platform calls CREATOR to rebuild single
 * instances and arrays.
 */
package com.android.tianjigu.adapter;

import android.os.Parcel;
import android.os.Parcelable;

public class MessageBean implements Parcelable {

    private String is_read;
    private String news_sender;
    private String create_time;
    private String news_type;
    private String news_link;
    private String type_app;
    private String news_content;
    private String news_title;
    private String news_id;
    private String game_code;
    private String username;
    private String gamename;
    private String gameicon;
    private String elementid;

    /**
     * Reads fields in exactly the order writeToParcel writes them; a mismatch would shift every
     * later value into the wrong field instead of failing.
     */
    protected MessageBean(Parcel in) {
        is_read = in.readString();
        news_sender = in.readString();
        create_time = in.readString();
        news_type = in.readString();
        news_link = in.readString();
        type_app = in.readString();
        news_content = in.readString();
        news_title = in.readString();
        news_id = in.readString();
        game_code = in.readString();
        username = in.readString();
        gamename = in.readString();
        gameicon = in.readString();
        elementid = in.readString();
    }

    /**
     * Unmarshalling finds this field by the name CREATOR, so it must keep that name and stay
     * public static final.
     */
    public static final Creator<MessageBean> CREATOR = new Creator<MessageBean>() {
        @Override
        public MessageBean createFromParcel(Parcel in) {
            return new MessageBean(in);
        }

        @Override
        public MessageBean[] newArray(int size) {
            return new MessageBean[size];
        }
    };

    public String getIs_read() {
        return is_read;
    }

    public String getNews_sender() {
        return news_sender;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getNews_type() {
        return news_type;
    }

    public String getNews_link() {
        return news_link;
    }

    public String getType_app() {
        return type_app;
    }

    public String getNews_content() {
        return news_content;
    }

    public String getNews_title() {
        return news_title;
    }

    public String getNews_id() {
        return news_id;
    }

    public String getGame_code() {
        return game_code;
    }

    public String getUsername() {
        return username;
    }

    public String getGamename() {
        return gamename;
    }

    public String getGameicon() {
        return gameicon;
    }

    public String getElementid() {
        return elementid;
    }

    /**
     * Zero means no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Flags are ignored; null strings are written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(is_read);
        dest.writeString(news_sender);
        dest.writeString(create_time);
        dest.writeString(news_type);
        dest.writeString(news_link);
        dest.writeString(type_app);
        dest.writeString(news_content);
        dest.writeString(news_title);
        dest.writeString(news_id);
        dest.writeString(game_code);
        dest.writeString(username);
        dest.writeString(gamename);
        dest.writeString(gameicon);
        dest.writeString(elementid);
    }
}
