/*
 * Maps a messaging group from JSON through Gson keys, covering its organization, assignment team
 * and chat flags.
 */
package com.ralvenex.unitecollaboratecommon.models.users

import com.google.gson.annotations.SerializedName

import io.realm.annotations.Ignore

import java.io.Serializable

/**
 * type and callId lack defaults, so every caller must pass them; organizationName carries Realm's
 * Ignore annotation, and enableInternalTeamChat alone among the flags is non-null.
 */
open class MessagingGroup(
        @SerializedName("Id")
        var id: Int? = 0,
        @SerializedName("Name")
        var name: String? = "",
        @SerializedName("OrganizationId")
        var organizationId : Int? = 0,
        @SerializedName("AssignmentTeamId")
        var assignmentTeamId: Int? = 0,
        @SerializedName("EnableExternalTeamChat")
        var enableExternalTeamChat: Boolean? = false,
        @SerializedName("EnableInternalTeamChat")
        var enableInternalTeamChat: Boolean = false,
        // Accepted by the constructor but not stored
        type: Int,
        callId: String,
        @Ignore var organizationName : String? = ""
) : Serializable {
}
