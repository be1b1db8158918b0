/*
 * A mutable conversation row built with setters, which Android can flatten into a Parcel and
 * rebuild on the other side through CREATOR. writeToParcel and the Parcel constructor form a pair:
 * both visit the same seven fields in the same order, so a field added to or moved in one must be
 * changed in the other as well.
 */
package com.cyvivex.hancciar.model.news;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One conversation of the message list, passed to the chat screen as a Parcelable extra.
 */
public class RecentContactBean implements Parcelable {
    private String account;
    private String name;
    private String photoUrl;
    private String recentMessage;
    private String date;
    private int uncheckedMessageCount;
    private String uncheckedMessageId;

    public RecentContactBean() {
    }

    /**
     * Rebuilds a row by reading values back in the exact order writeToParcel wrote them; a Parcel
     * has no field names, so a swapped pair here would put, for example, the name into account.
     */
    protected RecentContactBean(Parcel in) {
        account = in.readString();
        name = in.readString();
        photoUrl = in.readString();
        recentMessage = in.readString();
        date = in.readString();
        // The only int, read between date and uncheckedMessageId, just as it is written.
        uncheckedMessageCount = in.readInt();
        uncheckedMessageId = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(account);
        dest.writeString(name);
        dest.writeString(photoUrl);
        dest.writeString(recentMessage);
        dest.writeString(date);
        dest.writeInt(uncheckedMessageCount);
        dest.writeString(uncheckedMessageId);
    }

    @Override
    public int describeContents() {
        // 0 tells Android the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Required by Parcelable: Android looks up this static field by name to rebuild rows and to
     * make typed arrays of them.
     */
    public static final Creator<RecentContactBean> CREATOR = new Creator<RecentContactBean>() {
        @Override
        public RecentContactBean createFromParcel(Parcel in) {
            return new RecentContactBean(in);
        }

        @Override
        public RecentContactBean[] newArray(int size) {
            return new RecentContactBean[size];
        }
    };

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPhotoUrl() {
        return photoUrl;
    }

    public void setPhotoUrl(String photoUrl) {
        this.photoUrl = photoUrl;
    }

    public String getRecentMessage() {
        return recentMessage;
    }

    public void setRecentMessage(String recentMessage) {
        this.recentMessage = recentMessage;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getUncheckedMessageCount() {
        return uncheckedMessageCount;
    }

    public void setUncheckedMessageCount(int uncheckedMessageCount) {
        this.uncheckedMessageCount = uncheckedMessageCount;
    }

    public void setUncheckedMessageId(String uncheckedMessageId) {
        this.uncheckedMessageId = uncheckedMessageId;
    }
}
