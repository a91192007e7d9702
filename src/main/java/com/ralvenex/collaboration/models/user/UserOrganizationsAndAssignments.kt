/*
 * Holds a user's id, name, organisations and assignment info as a Realm-stored, Gson-mapped,
 * serializable record keyed by id.
 */
package com.ralvenex.collaboration.models.user

import com.ralvenex.uniteidentityprovider.models.staffsearch.AssignmentInformation
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchOrganization
import com.google.gson.annotations.SerializedName
import io.realm.RealmList
import io.realm.RealmObject
import io.realm.annotations.PrimaryKey
import java.io.Serializable

/**
 * Every parameter has a default so Realm gets a no-argument constructor, and the class is open so
 * Realm can subclass it.
 */
open class UserOrganizationsAndAssignments  (
    @PrimaryKey
    @SerializedName("Id")
    var id: Int? = 0,

    @SerializedName("Name")
    var name: String? = "",

    @SerializedName("Organisations")
    var organisations: RealmList<StaffSearchOrganization>? = RealmList(),

    @SerializedName("AssignmentInformation")
    var assignmentInformation: AssignmentInformation? = null,
) : RealmObject(), Serializable
