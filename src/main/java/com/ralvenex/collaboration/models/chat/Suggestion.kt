/*
 * Represents a user the Spyglass mention library can suggest, supplying its id, display text and
 * delete style. Through Mentionable it is also Parcelable: writeToParcel and the Parcel
 * constructor must read and write fields in the same order, and CREATOR rebuilds instances through
 * that constructor.
 */
package com.ralvenex.collaboration.models.chat

import android.os.Parcel
import android.os.Parcelable
import com.linkedin.android.spyglass.mentions.Mentionable

data class Suggestion(
    val id: Int,
    val availabilityInfo: Int,
    var displayName: String,
    val title: String?
) : Mentionable {

    override fun getSuggestibleId(): Int = id

    override fun getSuggestiblePrimaryText(): String = displayName

    override fun getDeleteStyle(): Mentionable.MentionDeleteStyle =
        Mentionable.MentionDeleteStyle.PARTIAL_NAME_DELETE

    /**
     * FULL and PARTIAL both show the whole display name, and any other mode gives an empty string.
     */
    override fun getTextForDisplayMode(mode: Mentionable.MentionDisplayMode): String {
        return when (mode) {
            Mentionable.MentionDisplayMode.FULL -> displayName
            Mentionable.MentionDisplayMode.PARTIAL -> displayName
            else -> ""
        }
    }

    /**
     * Reads fields in the same order writeToParcel writes them. A null display name becomes the
     * text "null" through toString(), and a null title stays null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readInt(),
        parcel.readString().toString(),
        parcel.readString()
    ) {

    }

    /**
     * Keep this order in step with the Parcel constructor: id, availabilityInfo, displayName,
     * title.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(availabilityInfo)
        parcel.writeString(displayName)
        parcel.writeString(title)

    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Suggestion> {
        override fun createFromParcel(parcel: Parcel): Suggestion {
            return Suggestion(parcel)
        }

        /**
         * Returns an array of null slots for the Parcelable framework to fill.
         */
        override fun newArray(size: Int): Array<Suggestion?> {
            return arrayOfNulls(size)
        }
    }
}
