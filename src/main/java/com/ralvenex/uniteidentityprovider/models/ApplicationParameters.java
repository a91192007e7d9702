package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A key/value parameter from the services app. It arrives as JSON from the provider and as
 * Parcelable extras in the login broadcast, for application and system parameters alike.
 */
public class ApplicationParameters implements Parcelable {
    @SerializedName("Key")
    private String key;
    @SerializedName("Value")
    private String value;

    public ApplicationParameters(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
        dest.writeString(value);
    }

    public static final Creator<ApplicationParameters> CREATOR = new Creator<ApplicationParameters>() {
        @Override
        public ApplicationParameters createFromParcel(Parcel source) {
            return new ApplicationParameters(source.readString(), source.readString());
        }

        @Override
        public ApplicationParameters[] newArray(int size) {
            return new ApplicationParameters[size];
        }
    };
}
