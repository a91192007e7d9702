/*
 * Holds a chat profile whose identity is its id alone, and sends it through an Android Parcel. The
 * Parcel constructor and writeToParcel must handle the same four fields in the same order.
 */
package com.ralvenex.unitecollaboratecommon.models.chat

import android.os.Parcel
import android.os.Parcelable
import java.util.Objects

class ChatProfile @JvmOverloads constructor(@JvmField var id: Int, @JvmField var profileName: String?, @JvmField var chatProfileType: ChatProfileType, @JvmField var organizationName: String? = null) : Parcelable {
    enum class ChatProfileType {
        PERSONAL_USER_ID,
        ROLE_ID
    }

    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString(),
        ChatProfileType.values()[parcel.readInt()],
        parcel.readString()
    )

    /**
     * Only id matters: two profiles with id 5 are equal even if their names or types differ, which
     * matches hashCode.
     */
    override fun equals(other: Any?): Boolean {
        if (other is ChatProfile) {
            return id == other.id
        }
        return false
    }

    override fun hashCode(): Int {
        return Objects.hash(id)
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(profileName)
        // The type travels as its ordinal (ROLE_ID is written as 1), so reordering ChatProfileType
        // changes which type is read back.
        parcel.writeInt(chatProfileType.ordinal)
        parcel.writeString(organizationName)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ChatProfile> {
        override fun createFromParcel(parcel: Parcel): ChatProfile {
            return ChatProfile(parcel)
        }

        override fun newArray(size: Int): Array<ChatProfile?> {
            return arrayOfNulls(size)
        }
    }
}
