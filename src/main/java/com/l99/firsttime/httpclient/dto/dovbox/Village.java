/*
 * Community place record that serves two roles. Through IVillage it exposes coordinates as strings
 * and reuses the name as the address. Through Parcelable it can be passed between Android
 * components. writeToParcel and createFromParcel must handle fields in the same order: long id,
 * name, int cat_id, cat_name, cat_image, lng, lat, create_time. Adding or reordering a field in
 * one without the other misaligns every later read.
 */
package com.l99.firsttime.httpclient.dto.dovbox;

import android.os.Parcel;
import android.os.Parcelable;

import com.l99.firsttime.business.interfaces.IVillage;

/**
 * Description:社区
 */
public class Village implements Parcelable,IVillage {

    public long local_id;
    public String name;
    public int cat_id;
    public String cat_name;
    public String cat_image;
    public double lng;
    public double lat;
    public String create_time;

    public Village(long local_id, String name, int cat_id, String cat_name, String cat_image, double lng, double lat, String create_time) {
        super();
        this.local_id = local_id;
        this.name = name;
        this.cat_id = cat_id;
        this.cat_name = cat_name;
        this.cat_image = cat_image;
        this.lng = lng;
        this.lat = lat;
        this.create_time = create_time;
    }

    /**
     * Returns only the name, so any place that turns the object into text shows the community
     * name.
     */
    @Override
    public String toString() {
        return this.name;
    }

    @Override
    public String getLat() {
        // Converts with String.valueOf(double); for example, 39.9 becomes "39.9" and 0.0 becomes
        // "0.0".
        return String.valueOf(lat);
    }

    @Override
    public String getLng() {
        return String.valueOf(lng);
    }

    @Override
    public long getId() {
        return local_id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getAddress() {
        // There is no separate address field, so the name is returned as the address.
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(this.local_id);
        dest.writeString(this.name);
        dest.writeInt(this.cat_id);
        dest.writeString(this.cat_name);
        dest.writeString(this.cat_image);
        dest.writeDouble(this.lng);
        dest.writeDouble(this.lat);
        dest.writeString(this.create_time);
    }

    @Override
    public String getCatImage() {
        return this.cat_image;
    }

    public static Parcelable.Creator<Village> CREATOR = new Parcelable.Creator<Village>() {
        @Override
        public Village[] newArray(int size) {
            return null;
        }

        @Override
        public Village createFromParcel(Parcel source) {
            // Starts from a placeholder object, then overwrites each field in write order.
            // Swapping the two readDouble calls would silently swap longitude and latitude.
            Village village = new Village(0, "", 0, "", "", 0.0d, 0.0d, "");

            village.local_id = source.readLong();
            village.name = source.readString();
            village.cat_id = source.readInt();
            village.cat_name = source.readString();
            village.cat_image = source.readString();
            village.lng = source.readDouble();
            village.lat = source.readDouble();
            village.create_time = source.readString();

            return village;
        }
    };
}
