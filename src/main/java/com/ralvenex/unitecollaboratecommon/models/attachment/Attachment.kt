package com.ralvenex.unitecollaboratecommon.models.attachment

import android.net.Uri
import com.ralvenex.uniteidentityprovider.models.Link
import java.io.Serializable

/**
 * Adds an image Uri to the same title, text and links that AttachmentInfo carries.
 */
data class Attachment(val imageUri: Uri, val uriList: List<Link>, val text: String, val title: String) : Serializable
