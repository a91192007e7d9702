/*
 * Holds one process-wide pending shared alert. handleShareIntent builds it from a matching intent,
 * callers read pendingAttachment and isPendingFlag, and clearAttachment discards the attachment.
 */
package com.ralvenex.unitecollaboratecommon.utils

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment
import com.ralvenex.uniteidentityprovider.models.Link

object ShareIntentHelper {

    var pendingAttachment: Attachment? = null
        private set

    var isPendingFlag: Boolean = false
        private set

    fun handleShareIntent(intent: Intent, flagValue: Boolean) {
        // Any other action or MIME type leaves the stored state unchanged.
        if (intent.action == "com.ralvenex.collaboration.action.SHARE_ALERT" && intent.type == "image/png") {
            val imageUri: Uri? = intent.getParcelableExtra<Uri?>(Intent.EXTRA_STREAM)
            val bundle: Bundle? = intent.getBundleExtra("bundle_key")
            // A missing or non-list extra yields an empty list, and filterIsInstance drops
            // elements that are not Link.
            val linksList = bundle?.getSerializable("app_uri") as? List<*> ?: emptyList<Any?>()
            val links = linksList.filterIsInstance<Link>()
            val title = intent.getStringExtra("title_key") ?: ""
            val body = intent.getStringExtra("android.intent.extra.TEXT") ?: ""

            // A missing stream extra is stored as Uri.EMPTY rather than null.
            val uri = imageUri ?: Uri.EMPTY
            val attachment = Attachment(uri, links, body, title)

            pendingAttachment = attachment
            isPendingFlag = flagValue
        }
    }

    /**
     * Only the attachment is reset, and isPendingFlag keeps its last value.
     */
    fun clearAttachment() {
        pendingAttachment = null
    }
}
