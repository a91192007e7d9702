/*
 * Parcelable holder for a package name and an id, so the pair can travel inside Intents or
 * Bundles. writeToParcel and the Parcel constructor must keep the same order, package name then
 * id, because a Parcel is read back by position.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

public class Application implements Parcelable {

    private String appPackageName;
    private String id;

    /**
     * Leaves both fields null until the setters fill them.
     */
    public Application() {
    }

    public Application(String appPackageName) {
        this.appPackageName = appPackageName;
    }




    public String getAppPackageName() {
        return appPackageName;
    }

    public String getId() {
        return id;
    }

    public void setAppPackageName(String appPackageName) {
        this.appPackageName = appPackageName;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appPackageName);
        dest.writeString(this.id);
    }

    protected Application(Parcel in) {
        this.appPackageName = in.readString();
        this.id = in.readString();
    }

    /**
     * Android calls CREATOR to rebuild single instances and arrays; newArray returns empty slots
     * that are filled later.
     */
    public static final Parcelable.Creator<Application> CREATOR = new Parcelable.Creator<Application>() {
        @Override
        public Application createFromParcel(Parcel source) {
            return new Application(source);
        }

        @Override
        public Application[] newArray(int size) {
            return new Application[size];
        }
    };
}
