/*
 * Parcelable holder for the first name, last name and id of one directory user, so the selection
 * can pass between Android components. The names are written as strings. The nullable id follows a
 * presence byte. Writer and reader must keep the same order, because a Parcel is read back by
 * position.
 */
package com.ralvenex.uniteidentityprovider.models;

import android.os.Parcel;
import android.os.Parcelable;

public class StaffDirectorySelectedUser implements Parcelable {
    private String mFirstName,
            mLastName;
    private Integer mId;

    /**
     * The only public constructor; there is no empty one, so every instance starts from these
     * three values.
     */
    public StaffDirectorySelectedUser(
            String mFirstName,
            String mLastName,
            Integer mId
    ) {
        this.mFirstName = mFirstName;
        this.mLastName = mLastName;
        this.mId = mId;
    }

    public String getmFirstName() {
        return mFirstName;
    }

    public Integer getmId() {
        return mId;
    }

    public String getmLastName() {
        return mLastName;
    }

    public void setmFirstName(String mFirstName) {
        this.mFirstName = mFirstName;
    }

    public void setmId(Integer mId) {
        this.mId = mId;
    }

    public void setmLastName(String mLastName) {
        this.mLastName = mLastName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mFirstName);
        dest.writeString(this.mLastName);
        // A flag byte lets null survive the round trip. Id 42 writes byte 1 and then int 42, while
        // null writes only byte 0 and no int.
        if (this.mId == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeInt(this.mId);
        }
    }

    protected StaffDirectorySelectedUser(Parcel in) {
        this.mFirstName = in.readString();
        this.mLastName = in.readString();
        // The flag is read first. Byte 0 means no int follows; any other value means the next int
        // is the id.
        if (in.readByte() == 0) {
            this.mId = null;
        } else {
            this.mId = in.readInt();
        }
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel; newArray returns empty slots.
     */
    public static final Creator<StaffDirectorySelectedUser> CREATOR = new Creator<StaffDirectorySelectedUser>() {
        @Override
        public StaffDirectorySelectedUser createFromParcel(Parcel source) {
            return new StaffDirectorySelectedUser(source);
        }

        @Override
        public StaffDirectorySelectedUser[] newArray(int size) {
            return new StaffDirectorySelectedUser[size];
        }
    };
}
