/*
 * Moves a contact's id, display name, phone number and type through a Parcel; instances come from
 * CREATOR or the package-private constructor, both of which read the parcel.
 */
package com.ralvenex.myco.telephony.contacts;

import android.os.Parcel;
import android.os.Parcelable;

public final class Contact implements Parcelable {

    /**
     * Order is int, string, string, int and must match writeToParcel; the two strings are told
     * apart only by position, so swapping them would silently exchange name and number.
     */
    Contact( Parcel parcel ) {
        contactId = parcel.readInt();
        displayName = parcel.readString();
        phoneNumber = parcel.readString();
        contactType = parcel.readInt();
    }

    private final int contactId;

    private final String displayName;
    private final String phoneNumber;
    private final int contactType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel( Parcel parcel, int flags ) {
        parcel.writeInt( contactId );
        parcel.writeString( displayName );
        parcel.writeString( phoneNumber );
        parcel.writeInt( contactType );
    }

    public static final Creator<Contact> CREATOR = new Creator<Contact>() {
        @Override
        public Contact createFromParcel( Parcel parcel ) {
            return new Contact( parcel );
        }

        @Override
        public Contact[] newArray( int size ) {
            return new Contact[size];
        }
    };
}
