/*
 * Gson-mapped attachment metadata: title and text accept capitalised or lowercase JSON keys, while
 * links are read only from "Links".
 */
package com.ralvenex.unitecollaboratecommon.models.attachment

import com.ralvenex.uniteidentityprovider.models.Link
import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class AttachmentInfo (
    @SerializedName(value = "Title", alternate = ["title"]) val title: String,
    @SerializedName(value = "Text", alternate = ["text"]) val text: String,
    @SerializedName("Links") val uriList: List<Link>,
    ) : Serializable
