/*
 * Carries a subscription number and a device string across a Parcel; the only constructor is
 * private and reads from a Parcel, so instances come solely from CREATOR.
 */
package com.ralvenex.myco.telephony;

import android.os.Parcel;
import android.os.Parcelable;

public final class TelephonyIdentifier implements Parcelable {

    /**
     * Reads fields in the same order writeToParcel writes them, int first and then string;
     * swapping either side would misread the parcel.
     */
    private TelephonyIdentifier( Parcel parcel ) {
        subscriptionId = parcel.readInt();
        deviceId = parcel.readString();
    }

    /**
     * Identifier for the subscription.
     **/
    private final int subscriptionId;

    private final String deviceId;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel parcel, int flags ) {
        parcel.writeInt( subscriptionId );
        parcel.writeString( deviceId );
    }

    public static final Creator<TelephonyIdentifier> CREATOR = new Creator<TelephonyIdentifier>() {
        @Override
        public TelephonyIdentifier createFromParcel( Parcel parcel ) {
            return new TelephonyIdentifier( parcel );
        }

        @Override
        public TelephonyIdentifier[] newArray( int size ) {
            return new TelephonyIdentifier[size];
        }
    };
}
