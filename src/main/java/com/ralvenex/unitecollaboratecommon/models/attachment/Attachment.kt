package com.ralvenex.unitecollaboratecommon.models.attachment

import android.net.Uri
import com.ralvenex.uniteidentityprovider.models.Link
import java.io.Serializable

/**
 * Adds an image Uri to the same title, text and links that AttachmentInfo carries.
 */
data class Attachment(@Transient val imageUri: Uri, val uriList: List<Link>, val text: String, val title: String) : Serializable {
    // Uri is not Serializable: its string form is written instead, and read back into a copy.
    private val imageUriString = imageUri.toString()

    private fun readResolve(): Any = copy(imageUri = Uri.parse(imageUriString))
}
