/*
 * Keeps the state of one pending chat attachment (its uri, path and MIME type), previews it as a
 * chip, and builds a bottom-anchored message menu dialog. The input, send button, layout and chip
 * are lateinit and must be assigned by a subclass before attachImage, showAttachment or
 * resetAttachment run, or Kotlin throws on access. attachImage fills the fields and then calls
 * showAttachment; resetAttachment clears them together with the ShareIntentHelper attachment.
 */
package app.dnd

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import app.binding2.ChatMessageMenuBinding
import app.functions.NoArgProvider
import app.dialogs.FeedDialog
import app.resources.ColorRes
import app.resources2.DrawableIds
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringResources
import app.resources.StyleRes
import dagger.android.support.DaggerFragment
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.ralvenex.unitecollaboratecommon.utils.ShareIntentHelper
import com.google.android.material.chip.Chip
import com.linkedin.android.spyglass.ui.MentionsEditText

open class MessageAttachmentSheet : DaggerFragment() {

    lateinit var messageMenuBinding: ChatMessageMenuBinding

    lateinit var newMessageInput: MentionsEditText
    lateinit var sendButton: ImageButton
    lateinit var attachmentsLayout: ConstraintLayout
    lateinit var chipAttachment: Chip

    @JvmField
    var attachmentUri: String? = null
    @JvmField
    var attachmentType: String? = null
    @JvmField
    var attachmentPath: String? = null

    /**
     * Only a resolved path counts: if the first element of the pair is empty, no field changes,
     * the chip stays hidden and callback is never invoked.
     */
    fun attachImage(attachment: Attachment, text: String?, callback: NoArgProvider) {
        val filePathPair = AppUtils.resolveFilePath(requireActivity(), attachment.imageUri)

        if (filePathPair.first.isNotEmpty()) {
            attachmentUri = filePathPair.first
            attachmentPath = filePathPair.second
            attachmentType = "image/jpg"
            // text goes in as the file name, which the image/jpg branch of showAttachment does not
            // use.
            showAttachment(attachmentType!!, text ?: "", callback)
            sendButton.isEnabled = true
        }
    }

    /**
     * The parameter shadows the attachmentType field, so this only draws the chip and stores
     * nothing. A type that matches no branch still shows the layout, with the chip's previous icon
     * and text.
     */
    fun showAttachment(
        attachmentType: String,
        fileName: String?,
        callback: NoArgProvider
    ) {
        attachmentsLayout.visibility = View.VISIBLE
        when(attachmentType) {
            "image/jpg" -> {
                chipAttachment.setChipIconResource(DrawableIds.image_attachment_icon)
                chipAttachment.text = getString(StringResources.photo)
            }
            "video/mp4" -> {
                chipAttachment.setChipIconResource(DrawableIds.video_attachment_icon)
                chipAttachment.text = getString(StringResources.video)
            }
            "application/pdf" -> {
                chipAttachment.setChipIconResource(DrawableIds.pdf_attachment_icon)
                // PDFs are labelled by name; a null name gives an empty chip label.
                chipAttachment.text = fileName ?: ""
            }
            "audio/mp4" -> {
                chipAttachment.setChipIconResource(DrawableIds.audio_attachment_icon)
                chipAttachment.text = getString(StringResources.recording)
            }
        }
        // The caller's callback runs once the chip shows (it clears the loading overlay).
        callback.invoke()
    }

    /**
     * btn1 to btn3 are string resource ids for the first three buttons. Only the close button gets
     * a click handler here, so callers wire the rest through messageMenuBinding, which each call
     * replaces with the newest dialog's binding.
     */
    fun createMessageMenuDialog(btn1: Int, btn2: Int, btn3: Int): FeedDialog {
        val dialog = FeedDialog(requireContext(), StyleRes.Dialog)
        messageMenuBinding = DataBindingUtil.inflate<ChatMessageMenuBinding>(LayoutInflater.from(context), LayoutRes.message_menu, null, false)

        dialog.setContentView(messageMenuBinding.root)
        val rootLayout = dialog.findViewById<LinearLayout>(ResourceIds.rootLayout)
        val window: Window = dialog.window!!
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

        val wlp = window.attributes
        wlp.gravity = Gravity.BOTTOM
        messageMenuBinding.firstMenuButton.button.setText(btn1)
        messageMenuBinding.secondMenuButton.button.setText(btn2)
        messageMenuBinding.thirdMenuButton.button.setText(btn3)
        messageMenuBinding.fifthMenuButton.button.setText(StringResources.recall_message)
        messageMenuBinding.fourthMenuButton.button.setText(StringResources.close)
        messageMenuBinding.fourthMenuButton.button.setBackgroundResource(DrawableIds.context_menu_blue_button_states)
        messageMenuBinding.fourthMenuButton.button.setTextColor(ContextCompat.getColor(requireContext(), ColorRes.colorWhite))
        messageMenuBinding.fourthMenuButton.button.setOnClickListener { onMenuCloseClick(dialog) }

        dialog.attachRootLayout(rootLayout)

        return dialog
    }

    fun resetAttachment() {
        attachmentUri = null
        attachmentType = null
        attachmentPath = null
        ShareIntentHelper.clearAttachment()
        attachmentsLayout.visibility = View.GONE
        // The uri is null by now, so the send button state is recomputed as if no attachment were
        // present.
        AppUtils.updateSendButtonState(newMessageInput, attachmentUri, sendButton)
    }

    companion object {
        private fun onMenuCloseClick(dialog: FeedDialog) {
            dialog.dismiss()
        }
    }
}
