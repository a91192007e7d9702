/*
 * Holds one feature record, filled by Gson from the JSON names below or rebuilt from a Parcel;
 * writeToParcel and CREATOR must keep the same field order.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A feature claim from the services app: the feature id (e.g. "Collaboration"), the receiving
 * application and whether it is licensed. Sent as JSON by the provider and as Parcelable extras
 * in the login broadcast.
 */
public class FeatureModel implements Parcelable {
    @SerializedName("FeaturePrimaryKey")
    private String mFeaturePrimaryKey;
    @SerializedName("Id")
    private String mId;
    @SerializedName("Receiver")
    private String mReceiver;
    /**
     * Stays false when the JSON lacks it, so AuthConfigReader.isFeatureEnabled counts the feature
     * as unlicensed.
     */
    @SerializedName("Licensed")
    private boolean mLicensed;

    public FeatureModel(String featurePrimaryKey, String id, String receiver, boolean licensed) {
        mFeaturePrimaryKey = featurePrimaryKey;
        mId = id;
        mReceiver = receiver;
        mLicensed = licensed;
    }

    public String getmFeaturePrimaryKey() {
        return mFeaturePrimaryKey;
    }

    public String getmId() {
        return mId;
    }

    public String getmReceiver() {
        return mReceiver;
    }

    public boolean ismLicensed() {
        return mLicensed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mFeaturePrimaryKey);
        dest.writeString(mId);
        dest.writeString(mReceiver);
        // The flag goes out as one byte, 1 or 0, and any nonzero byte reads back as true.
        dest.writeByte((byte) (mLicensed ? 1 : 0));
    }

    public static final Creator<FeatureModel> CREATOR = new Creator<FeatureModel>() {
        @Override
        public FeatureModel createFromParcel(Parcel in) {
            // Java evaluates these arguments left to right, so the three reads match the write
            // order: primary key, id, receiver, then the flag.
            return new FeatureModel(in.readString(), in.readString(), in.readString(), in.readByte() != 0);
        }

        @Override
        public FeatureModel[] newArray(int size) {
            return new FeatureModel[size];
        }
    };
}
