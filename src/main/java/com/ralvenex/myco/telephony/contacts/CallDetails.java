/*
 * Moves a call number, a contact Uri and a PhoneAccountHandle through a Parcel, rebuilding the
 * nested objects with their own CREATORs in the order writeToParcel writes them.
 */
package com.ralvenex.myco.telephony.contacts;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;
import android.telecom.PhoneAccountHandle;

public final class CallDetails implements Parcelable {
    CallDetails( Parcel parcel ) {
        callId = parcel.readInt();
        // The Uri and handle are read straight through their CREATORs rather than readParcelable,
        // so no class name is expected; the write side matches this by calling their writeToParcel
        // directly.
        contactUri = Uri.CREATOR.createFromParcel( parcel );
        phoneAccount = PhoneAccountHandle.CREATOR.createFromParcel( parcel );
    }

    private final int callId;

    private final Uri contactUri;

    private final PhoneAccountHandle phoneAccount;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel parcel, int flags ) {
        parcel.writeInt( callId );
        // Both objects are dereferenced here, so contactUri and phoneAccount must be non-null when
        // writing.
        contactUri.writeToParcel( parcel, flags );
        phoneAccount.writeToParcel( parcel, flags );
    }

    public static final Creator<CallDetails> CREATOR = new Creator<CallDetails>() {
        @Override
        public CallDetails createFromParcel( Parcel parcel ) {
            return new CallDetails( parcel );
        }

        @Override
        public CallDetails[] newArray( int size ) {
            return new CallDetails[size];
        }
    };
}
