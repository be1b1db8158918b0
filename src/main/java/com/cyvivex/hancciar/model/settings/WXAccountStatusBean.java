/*
 * Holds an account status record and implements Parcelable, so it can be passed between Android
 * components. writeToParcel and the Parcel constructor form a matched pair: the CREATOR calls the
 * constructor to rebuild an instance from the same sequence of values that writeToParcel wrote.
 */
package com.cyvivex.hancciar.model.settings;

import android.os.Parcel;
import android.os.Parcelable;

public class WXAccountStatusBean implements Parcelable {

    private String content;
    private String image;
    private int state;
    private String price;
    private int up_status;
    private String up_price_time;

    public String getUp_price_time() {
        return up_price_time;
    }

    public void setUp_price_time(String up_price_time) {
        this.up_price_time = up_price_time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public int getUp_status() {
        return up_status;
    }

    public void setUp_status(int up_status) {
        this.up_status = up_status;
    }

    /**
     * A no-argument constructor, used to create an empty instance whose fields are then filled by
     * the setters.
     */
    public WXAccountStatusBean() {
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and ints, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is String, String, int, String, int, String. It must match the read
        // order in the Parcel constructor exactly, since a Parcel is read by position and not by
        // name.
        dest.writeString(this.content);
        dest.writeString(this.image);
        dest.writeInt(this.state);
        dest.writeString(this.price);
        dest.writeInt(this.up_status);
        dest.writeString(this.up_price_time);
    }

    protected WXAccountStatusBean(Parcel in) {
        // Reads in the same order that writeToParcel wrote, so reordering or adding a field in
        // only one of the two places would shift every later value.
        this.content = in.readString();
        this.image = in.readString();
        this.state = in.readInt();
        this.price = in.readString();
        this.up_status = in.readInt();
        this.up_price_time = in.readString();
    }

    public static final Parcelable.Creator<WXAccountStatusBean> CREATOR = new Parcelable.Creator<WXAccountStatusBean>() {
        @Override
        public WXAccountStatusBean createFromParcel(Parcel source) {
            return new WXAccountStatusBean(source);
        }

        @Override
        public WXAccountStatusBean[] newArray(int size) {
            // Returns an array of the requested size, with every slot null.
            return new WXAccountStatusBean[size];
        }
    };
}
