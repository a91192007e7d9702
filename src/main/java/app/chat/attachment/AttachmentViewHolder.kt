/*
 * Drives one chat message row in a RecyclerView. It fills in the row's attachments (images through
 * Glide, audio through a MediaPlayer, files from Base64 or through a click callback) along with
 * captions, timestamps, avatars, role labels and send status. Each method checks which of four
 * generated bindings it holds and changes only that layout's views: MessageItemBinding keeps its
 * content under sentBubbleContent and the other three under userIcon, and some methods act on only
 * two of the four. Audio follows a fixed order: loadAudioResponse writes the body to a file and
 * prepares the player, startPlayback starts it, and a Runnable reposts itself every 50 ms to move
 * the progress bar until pausePlayback, stopPlayback or the completion listener removes it.
 * setDisplayState hides every attachment section, so the bind and load methods that show sections
 * must run after it.
 */
package app.chat.attachment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.media.AudioManager
import android.media.MediaPlayer
import android.net.Uri
import android.os.Handler
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.style.ClickableSpan
import android.util.Base64
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.binding2.MessageItemBinding
import app.binding2.MessageItemBinding2
import app.binding2.MessageTextBinding
import app.binding2.UrgentMessageBinding
import app.model.ChatMessage
import androidx.appcompat.content.res.AppCompatResources as ContextDrawables
import app.resources.IntConstants
import okhttp3.ResponseBody as BasicResponse
import app.resources.ColorRes
import app.resources2.DrawableIds
import app.resources.StringResources
import com.ralvenex.unitecollaboratecommon.models.attachment.Attachment
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.ralvenex.unitecollaboratecommon.utils.AttachmentPathUtils
import com.ralvenex.unitecollaboratecommon.utils.ClickableSpanMovementMethod
import com.ralvenex.unitecollaboratecommon.utils.CommonConstants
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import retrofit2.Response
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

/**
 * Base for holders whose layout is one of four binding types. With any other binding, most methods
 * change nothing, and loadImage throws at getThumbnailView()!!. Subclasses supply the four
 * callbacks. The player and handler come only from the three-argument constructor.
 */
abstract class AttachmentViewHolder(binding: ViewDataBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Becomes true when pausePlayback runs, and stays true until the completion listener or
     * setPaused clears it. Together with the play button's selected state, it decides whether a
     * tap in bindPlayButton's listener asks for a fresh start, takes the resume path or pauses.
     * stopPlayback leaves it true.
     */
    private var paused: Boolean = false
    /**
     * The file written by the latest loadAudioResponse. Each load replaces this reference with a
     * new file from AppUtils.createOutputFile, so clearAudioFile acts only on whichever file was
     * written last.
     */
    private var audioFile: File? = null
    /**
     * Kept as a field so every method can test its concrete type with "is" and cast to reach that
     * layout's views.
     */
    private val binding: ViewDataBinding = binding
    /**
     * Progress loop. Each run copies the player's current position, in milliseconds, into the
     * audio progress bar, whose max startPlayback sets to the duration. It then reposts itself 50
     * ms later, giving about 20 updates a second. It keeps running until removeCallbacks is called
     * on the same handler, which pausePlayback and the completion listener do.
     */
    private val progressUpdater = object : Runnable {

        override fun run() {
            setPlaybackProgress(mediaPlayer.currentPosition)
            progressUpdateHandler.postDelayed(this, 50)
        }

    }
    /**
     * Set only by the secondary constructor. On a holder built with the one-argument constructor,
     * any playback method, or the progress loop, throws UninitializedPropertyAccessException when
     * it reads this field.
     */
    private lateinit var mediaPlayer: MediaPlayer
    /**
     * Same rule as mediaPlayer. progressUpdater is posted to this handler, so the progress bar is
     * updated on the handler's looper thread.
     */
    private lateinit var progressUpdateHandler: Handler

    /**
     * Constructor for holders that play audio. It stores references to the given player and
     * handler. If several holders receive the same objects, a reset or pause from one holder
     * changes what the others see through isPlaying and the progress loop.
     */
    constructor(binding: ViewDataBinding,
                mediaPlayer: MediaPlayer,
                progressUpdateHandler: Handler) : this(binding) {
        this.mediaPlayer = mediaPlayer
        this.progressUpdateHandler = progressUpdateHandler
    }

    /**
     * Called from Glide's onResourceReady in loadImage, before the spinner is hidden and before
     * Glide places the image in the thumbnail.
     */
    abstract fun onMediaReady()

    /**
     * Called when the play button is tapped while not selected and paused is false, with the
     * position and isAudio that were given to bindPlayButton.
     */
    abstract fun onPlayRequested(position: Int?, isAudio: Boolean)

    /**
     * Called first on every tap of the play button or the file row, before that tap's other
     * action.
     */
    abstract fun onItemClicked()

    /**
     * Called on the play button's resume path: the button is not selected and paused is true.
     * Pausing itself is done by pausePlayback, not through this callback.
     */
    abstract fun onPauseRequested()

    /**
     * Shows the given drawable on the presence badge, or for null hides the badge with INVISIBLE
     * so it keeps its space. Only MessageTextBinding and MessageItemBinding2 have this badge;
     * other bindings are left unchanged.
     */
    private fun setStatusIcon(icon: Int?) {
        if (binding is MessageTextBinding) {
            if (icon == null) {
                (binding as MessageTextBinding).messageStatus.availabilityStatusIcon.setVisibility(View.INVISIBLE)
            } else {
                (binding as MessageTextBinding).messageStatus.availabilityStatusIcon.setVisibility(View.VISIBLE)
                (binding as MessageTextBinding).messageStatus.availabilityStatusIcon.setImageResource(icon)
            }
        } else if (binding is MessageItemBinding2) {
            val messageItemBinding = binding as MessageItemBinding2
            if (icon == null) {
                messageItemBinding.messageStatus.availabilityStatusIcon.setVisibility(View.INVISIBLE)
            } else {
                messageItemBinding.messageStatus.availabilityStatusIcon.setVisibility(View.VISIBLE)
                messageItemBinding.messageStatus.availabilityStatusIcon.setImageResource(icon)
            }
        }
    }

    /**
     * Returns the bound layout's audio play button, or null for an unknown binding. pausePlayback
     * uses it through ?. calls, so that case leaves the UI untouched.
     */
    private fun getPlayButton(): ImageButton? {
        if (binding is MessageItemBinding) {
            return (binding as MessageItemBinding).sentBubbleContent.audioAttachment.playButton
        } else if (binding is UrgentMessageBinding) {
            return (binding as UrgentMessageBinding).userIcon.audioAttachment.playButton
        } else if (binding is MessageTextBinding) {
            return (binding as MessageTextBinding).userIcon.audioAttachment.playButton
        } else if (binding is MessageItemBinding2) {
            return (binding as MessageItemBinding2).userIcon.audioAttachment.playButton
        }
        return null
    }

    /**
     * Image view for the attachment preview. loadImage requires it to be non-null, and
     * getPreviewImage returns the same view.
     */
    private fun getThumbnailView(): ImageView? {
        if (binding is MessageItemBinding) {
            return (binding as MessageItemBinding).sentBubbleContent.attachmentContainer.attachmentsView
        } else if (binding is UrgentMessageBinding) {
            return (binding as UrgentMessageBinding).userIcon.attachmentContainer.attachmentsView
        } else if (binding is MessageTextBinding) {
            return (binding as MessageTextBinding).userIcon.attachmentContainer.attachmentsView
        } else if (binding is MessageItemBinding2) {
            return (binding as MessageItemBinding2).userIcon.attachmentContainer.attachmentsView
        }
        return null
    }

    /**
     * Frame around the preview image and its spinner. loadImage makes it visible and
     * setDisplayState hides it.
     */
    private fun getPreviewContainer(): FrameLayout? {
        if (binding is MessageItemBinding) {
            return (binding as MessageItemBinding).sentBubbleContent.attachmentContainer.rootLayout
        } else if (binding is UrgentMessageBinding) {
            return (binding as UrgentMessageBinding).userIcon.attachmentContainer.rootLayout
        } else if (binding is MessageTextBinding) {
            return (binding as MessageTextBinding).userIcon.attachmentContainer.rootLayout
        } else if (binding is MessageItemBinding2) {
            return (binding as MessageItemBinding2).userIcon.attachmentContainer.rootLayout
        }
        return null
    }

    /**
     * Shows the spinner and preview frame, then starts an asynchronous Glide load into the
     * thumbnail. The spinner is hidden only when the load succeeds.
     */
    fun loadImage(url: String) {
        val progressBar = getLoadingProgress()
        if (progressBar != null) {
            progressBar.setVisibility(View.VISIBLE)
        }
        val previewContainer = getPreviewContainer()
        if (previewContainer != null) {
            previewContainer.setVisibility(View.VISIBLE)
        }
        val context = binding.getRoot().getContext()
        val commonSharedPreferencesManager =
            CommonSharedPreferencesManager.getInstance(context)
        // The stored server base and the path are joined as plain strings: base "srv" and url
        // "/a.png" give "srv/a.png". The separator must therefore come from one of the two values.
        val serverUrl = commonSharedPreferencesManager.axessServer + url
        // centerCrop scales the image to fill the view and crops the overflow.
        // DiskCacheStrategy.ALL, set below, caches both the downloaded data and the cropped
        // result.
        val requestBuilder = Glide.with(context).load(serverUrl).centerCrop().listener(
            object : RequestListener<Drawable?> {

                // Returning true marks the failure as handled. Glide then sets no error drawable
                // on the target, and the spinner shown above is not hidden here.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable?>, isFirstResource: Boolean): Boolean {
                    return true
                }

                override fun onResourceReady(resource: Drawable, model: Any, target: Target<Drawable?>?, dataSource: DataSource,
                                             isFirstResource: Boolean): Boolean {
                    onMediaReady()
                    val progressBar = getLoadingProgress()
                    if (progressBar != null) {
                        progressBar.setVisibility(View.GONE)
                    }
                    // Returning false lets Glide go on and put the drawable into the thumbnail
                    // after the callback has run and the spinner is hidden.
                    return false
                }

            }).diskCacheStrategy(DiskCacheStrategy.ALL)
        // The !! throws NullPointerException when the binding is none of the four known types.
        requestBuilder.into(getThumbnailView()!!)
    }

    /**
     * Shows the audio section and resets the button to unselected with keep-screen-on off, so a
     * recycled holder does not keep the look of an earlier playback. The listener reads the
     * selected state and paused at tap time. A selected button means playing, so the tap pauses.
     * An unselected button with paused false asks for a start, and with paused true goes to
     * onPauseRequested. An unknown binding returns before anything changes.
     */
    fun bindPlayButton(position: Int?, isAudio: Boolean) {
        var playButton: ImageButton? = null
        if (binding is MessageItemBinding) {
            playButton = (binding as MessageItemBinding).sentBubbleContent.audioAttachment.playButton
        } else if (binding is UrgentMessageBinding) {
            playButton = (binding as UrgentMessageBinding).userIcon.audioAttachment.playButton
        } else if (binding is MessageTextBinding) {
            playButton = (binding as MessageTextBinding).userIcon.audioAttachment.playButton
        } else if (binding is MessageItemBinding2) {
            playButton = (binding as MessageItemBinding2).userIcon.audioAttachment.playButton
        } else {
            return
        }
        if (binding is MessageItemBinding) {
            (binding as MessageItemBinding).sentBubbleContent.audioAttachment.rootLayout.setVisibility(
                View.VISIBLE)
        } else if (binding is UrgentMessageBinding) {
            (binding as UrgentMessageBinding).userIcon.audioAttachment.rootLayout.setVisibility(
                View.VISIBLE)
        } else if (binding is MessageTextBinding) {
            (binding as MessageTextBinding).userIcon.audioAttachment.rootLayout.setVisibility(
                View.VISIBLE)
        } else if (binding is MessageItemBinding2) {
            (binding as MessageItemBinding2).userIcon.audioAttachment.rootLayout.setVisibility(
                View.VISIBLE)
        }
        // The !! cannot fail here: every branch that reaches this line assigned the button, and
        // the else branch returned.
        playButton!!.setSelected(false)
        playButton.setKeepScreenOn(false)
        playButton.setOnClickListener(object : View.OnClickListener {

            override fun onClick(view: View) {
                this@AttachmentViewHolder.onItemClicked()
                if (!view.isSelected() && !paused) {
                    // Start playback
                    this@AttachmentViewHolder.onPlayRequested(position, isAudio)
                } else if (!view.isSelected() && paused) {
                    // Resume playback
                    this@AttachmentViewHolder.onPauseRequested()
                } else {
                    // Pause
                    pausePlayback()
                }
            }

        })
    }

    /**
     * Shows the file row with the given name and installs its click handler. When Base64 content
     * is present, each tap decodes and writes the file again, passes the written path to the
     * interface, and hides the soft keyboard. Without Base64 content, the interface is asked to
     * handle the attachment at position with the fixed flags false and true. In that case position
     * must be non-null, since it is unwrapped with !!.
     */
    fun bindDownloadButton(position: Int?, isAudio: Boolean,
                           fileName: String, base64String: String?,
                           attachmentDisplayInterface: AttachmentDisplayInterface) {
        var attachmentLayout: ConstraintLayout? = null
        if (binding is MessageItemBinding) {
            (binding as MessageItemBinding).sentBubbleContent.pdfAttachment.root.setVisibility(
                View.VISIBLE)
            (binding as MessageItemBinding).sentBubbleContent.pdfAttachment.pdfFileName.setText(
                fileName)
            attachmentLayout =
                (binding as MessageItemBinding).sentBubbleContent.pdfAttachment.root
        } else if (binding is UrgentMessageBinding) {
            (binding as UrgentMessageBinding).userIcon.pdfAttachment.root.setVisibility(
                View.VISIBLE)
            (binding as UrgentMessageBinding).userIcon.pdfAttachment.pdfFileName.setText(
                fileName)
            attachmentLayout =
                (binding as UrgentMessageBinding).userIcon.pdfAttachment.root
        } else if (binding is MessageTextBinding) {
            (binding as MessageTextBinding).userIcon.pdfAttachment.root.setVisibility(
                View.VISIBLE)
            (binding as MessageTextBinding).userIcon.pdfAttachment.pdfFileName.setText(
                fileName)
            attachmentLayout =
                (binding as MessageTextBinding).userIcon.pdfAttachment.root
        } else if (binding is MessageItemBinding2) {
            (binding as MessageItemBinding2).userIcon.pdfAttachment.root.setVisibility(
                View.VISIBLE)
            (binding as MessageItemBinding2).userIcon.pdfAttachment.pdfFileName.setText(
                fileName)
            attachmentLayout =
                (binding as MessageItemBinding2).userIcon.pdfAttachment.root
        }
        // Null only for an unknown binding, in which case no listener is set.
        if (attachmentLayout != null) {
            attachmentLayout.setOnClickListener(object : View.OnClickListener {

                override fun onClick(view: View) {
                    this@AttachmentViewHolder.onItemClicked()
                    if (base64String != null) {
                        val filePath = saveBase64File(base64String, fileName)
                        attachmentDisplayInterface.onFileSaved(filePath, fileName)
                        // Hides the keyboard using the row's window token. The as? cast skips the
                        // call if the service returned is not an InputMethodManager.
                        val imm = itemView.context
                            .getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                        if (imm != null) {
                            imm.hideSoftInputFromWindow(itemView.windowToken, 0)
                        }
                    } else {
                        attachmentDisplayInterface.onAttachmentClick(position!!, false,
                            true, fileName,
                            isAudio)
                    }
                }

            })
        }
    }

    /**
     * Decodes with Base64.DEFAULT, which accepts line breaks in the input, and writes the bytes to
     * the path AttachmentPathUtils gives for the bare file name. Malformed Base64 makes decode
     * throw IllegalArgumentException, which propagates into the click handler.
     */
    private fun saveBase64File(
        base64Data: String,
        fileName: String,
    ): String {
        val decodedBytes = Base64.decode(base64Data, Base64.DEFAULT)

        val context = binding.getRoot().getContext()
        // File(fileName).name keeps only the last path segment, so "docs/report.pdf" becomes
        // "report.pdf" before the path is built.
        val filePath = AttachmentPathUtils.getFilePath(context, File(fileName).name)
        // append set to false truncates any existing file at that path, so a second tap rewrites
        // the same file instead of growing it.
        val fileOutputStream =
            FileOutputStream(filePath, false)
        fileOutputStream.write(decodedBytes)
        fileOutputStream.flush()
        fileOutputStream.close()
        return filePath
    }

    /**
     * Shows or hides the play icon drawn over the preview. bindMedia passes VISIBLE for video and
     * GONE otherwise.
     */
    private fun setVideoControlsVisibility(controlsVisibility: Int) {
        if (binding is MessageItemBinding) {
            (binding as MessageItemBinding).sentBubbleContent.attachmentContainer.playIcon.setVisibility(
                controlsVisibility)
        } else if (binding is UrgentMessageBinding) {
            (binding as UrgentMessageBinding).userIcon.attachmentContainer.playIcon.setVisibility(
                controlsVisibility)
        } else if (binding is MessageTextBinding) {
            (binding as MessageTextBinding).userIcon.attachmentContainer.playIcon.setVisibility(
                controlsVisibility)
        } else if (binding is MessageItemBinding2) {
            (binding as MessageItemBinding2).userIcon.attachmentContainer.playIcon.setVisibility(
                controlsVisibility)
        }
    }

    /**
     * Sets the audio bar's progress in milliseconds, matching the max that startPlayback sets from
     * mediaPlayer.duration. Called by the progress loop, and with 0 by the completion listener and
     * stopPlayback.
     */
    fun setPlaybackProgress(progressPosition: Int) {
        if (binding is MessageItemBinding) {
            (binding as MessageItemBinding).sentBubbleContent.audioAttachment.audioProgress.setProgress(
                progressPosition)
        } else if (binding is UrgentMessageBinding) {
            (binding as UrgentMessageBinding).userIcon.audioAttachment.audioProgress.setProgress(
                progressPosition)
        } else if (binding is MessageTextBinding) {
            (binding as MessageTextBinding).userIcon.audioAttachment.audioProgress.setProgress(
                progressPosition)
        } else if (binding is MessageItemBinding2) {
            (binding as MessageItemBinding2).userIcon.audioAttachment.audioProgress.setProgress(
                progressPosition)
        }
    }

    /**
     * Spinner over the preview. loadImage shows it before a load and hides it on success.
     */
    fun getLoadingProgress(): ProgressBar? {
        if (binding is MessageItemBinding) {
            return (binding as MessageItemBinding).sentBubbleContent.attachmentContainer.progress
        } else if (binding is UrgentMessageBinding) {
            return (binding as UrgentMessageBinding).userIcon.attachmentContainer.progress
        } else if (binding is MessageTextBinding) {
            return (binding as MessageTextBinding).userIcon.attachmentContainer.progress
        } else if (binding is MessageItemBinding2) {
            return (binding as MessageItemBinding2).userIcon.attachmentContainer.progress
        }
        return null
    }

    /**
     * For MessageTextBinding and MessageItemBinding2, removes the role text with GONE and hides
     * the avatar and presence block with INVISIBLE, so the block keeps its space. The other two
     * bindings have a single label, which is removed with GONE.
     */
    fun hideRoleAndPresence() {
        if (binding is MessageTextBinding) {
            val b = binding as MessageTextBinding
            b.userText.setVisibility(View.GONE)
            b.messageStatus.rootLayout.setVisibility(View.INVISIBLE)
        } else if (binding is MessageItemBinding2) {
            val b = binding as MessageItemBinding2
            b.userText.setVisibility(View.GONE)
            b.messageStatus.rootLayout.setVisibility(View.INVISIBLE)
        } else if (binding is MessageItemBinding) {
            (binding as MessageItemBinding).userTextView.setVisibility(View.GONE)
        } else if (binding is UrgentMessageBinding) {
            (binding as UrgentMessageBinding).statusText.setVisibility(View.GONE)
        }
    }

    /**
     * Shows the initials in a text badge and hides the image avatar with INVISIBLE. setAvatarImage
     * does the reverse, so whichever runs last decides which avatar shows. Only MessageTextBinding
     * and MessageItemBinding2 are handled.
     */
    fun setInitialsAvatar(initials: String) {
        val context = binding.getRoot().getContext()
        if (binding is MessageTextBinding) {
            val b = binding as MessageTextBinding
            b.messageStatus.rootLayout.setVisibility(View.VISIBLE)

            b.messageStatus.chatIcon.setVisibility(View.INVISIBLE)
            b.messageStatus.teamChatIcon.setBackground(ContextDrawables.getDrawable(context, DrawableIds.user_avatar_background_staff_directory))
            b.messageStatus.teamChatIcon.setText(initials)
            b.messageStatus.teamChatIcon.setTextColor(context.getResources().getColor(ColorRes.colorDark))
            b.messageStatus.teamChatIcon.setVisibility(View.VISIBLE)
        } else if (binding is MessageItemBinding2) {
            val b = binding as MessageItemBinding2
            b.messageStatus.rootLayout.setVisibility(View.VISIBLE)

            b.messageStatus.chatIcon.setVisibility(View.INVISIBLE)
            b.messageStatus.teamChatIcon.setBackground(ContextDrawables.getDrawable(context, DrawableIds.user_avatar_background_staff_directory))
            b.messageStatus.teamChatIcon.setText(initials)
            b.messageStatus.teamChatIcon.setTextColor(context.getResources().getColor(ColorRes.colorDark))
            b.messageStatus.teamChatIcon.setVisibility(View.VISIBLE)
        }
    }


    /**
     * A null or zero-length caption hides the caption view with GONE and leaves its old text in
     * place; otherwise the spans are shown as given. No movement method is set here, so clickable
     * spans respond only if one was set on the view before, as bindAttachment does.
     */
    fun setCaption(caption: SpannableStringBuilder?) {
        var captionView: TextView? = null
        if (binding is MessageItemBinding) {
            captionView = (binding as MessageItemBinding).sentBubbleContent.messageText
        } else if (binding is UrgentMessageBinding) {
            captionView = (binding as UrgentMessageBinding).userIcon.messageText
        } else if (binding is MessageTextBinding) {
            captionView = (binding as MessageTextBinding).userIcon.messageText
        } else if (binding is MessageItemBinding2) {
            captionView = (binding as MessageItemBinding2).userIcon.messageText
        }
        if (captionView != null) {
            if (caption == null || caption.length == 0) {
                captionView.setVisibility(View.GONE)
            } else {
                captionView.setVisibility(View.VISIBLE)
                captionView.text = caption
            }
        }
    }

    /**
     * When showTimestamp is false the view is removed and timestampMillis may be null. When it is
     * true the value must be non-null, since !! throws otherwise; AppUtils.formatTimestamp builds
     * the text.
     */
    fun setTimestamp(showTimestamp: Boolean, timestampMillis: Long?) {
        var timestamp: TextView? = null
        if (binding is MessageItemBinding) {
            timestamp = (binding as MessageItemBinding).dateTimeText
        } else if (binding is UrgentMessageBinding) {
            timestamp = (binding as UrgentMessageBinding).dateTimeText
        } else if (binding is MessageTextBinding) {
            timestamp = (binding as MessageTextBinding).dateTimeText
        } else if (binding is MessageItemBinding2) {
            timestamp = (binding as MessageItemBinding2).dateTimeText
        }
        if (timestamp != null) {
            if (!showTimestamp) {
                timestamp.setVisibility(View.GONE)
            } else {
                timestamp.setVisibility(View.VISIBLE)
                val context = timestamp.getContext()
                timestamp.setText(AppUtils.formatTimestamp(context, timestampMillis!!))
            }
        }
    }

    /**
     * Maps the codes 0, 1, 3 and 9 to four status drawables; any other value, such as 2 or -1,
     * hides the badge. The badge exists only on MessageTextBinding and MessageItemBinding2, so on
     * the other layouts this has no visible effect.
     */
    fun setPresenceStatus(presence: Int) {
        when (presence) {
            0 -> setStatusIcon(DrawableIds.ic_online_small)
            1 -> setStatusIcon(DrawableIds.ic_busy_small)
            3 -> setStatusIcon(DrawableIds.ic_icon_dnd)
            9 -> setStatusIcon(DrawableIds.ic_offline_small)
            else -> setStatusIcon(null)
        }
    }

    /**
     * Shows the image avatar block, hides the initials badge, and hands loading to
     * AppUtils.loadAvatar. Its last argument is the given drawable, or doctor_icon when that is
     * null. Only MessageTextBinding and MessageItemBinding2 are handled.
     */
    fun setAvatarImage(userId: Int, avatarDrawable: Drawable?) {
        val context = binding.getRoot().getContext()
        if (binding is MessageTextBinding) {
            val b = binding as MessageTextBinding
            b.messageStatus.rootLayout.setVisibility(View.VISIBLE)
            b.messageStatus.teamChatIcon.setVisibility(View.INVISIBLE)
            AppUtils.loadAvatar(context, userId, b.messageStatus.chatIcon,
                if (avatarDrawable == null) ContextDrawables.getDrawable(context,
                    DrawableIds.doctor_icon) else avatarDrawable)
        } else if (binding is MessageItemBinding2) {
            val b = binding as MessageItemBinding2
            b.messageStatus.rootLayout.setVisibility(View.VISIBLE)
            b.messageStatus.teamChatIcon.setVisibility(View.INVISIBLE)
            AppUtils.loadAvatar(context, userId, b.messageStatus.chatIcon,
                if (avatarDrawable == null) ContextDrawables.getDrawable(context,
                    DrawableIds.doctor_icon) else avatarDrawable)
        }
    }

    /**
     * A null label removes the label view; any other string, even an empty one, shows it. With
     * showIcon, the role drawable sits left of the text. Otherwise resource id 0 clears the
     * drawable, so a reused row drops an icon set earlier. MessageItemBinding and
     * UrgentMessageBinding use their own label views, userTextView and statusText.
     */
    fun setRoleLabel(roleLabel: String?, showIcon: Boolean) {
        if (binding is MessageTextBinding) {
            if (roleLabel == null) {
                (binding as MessageTextBinding).userText.setVisibility(View.GONE)
            } else {
                (binding as MessageTextBinding).userText.setVisibility(View.VISIBLE)
                (binding as MessageTextBinding).userText.text = roleLabel
                (binding as MessageTextBinding).userText.setCompoundDrawablesWithIntrinsicBounds(
                    if (showIcon) DrawableIds.role_icon else 0,
                    0, 0, 0)
            }
        } else if (binding is MessageItemBinding2) {
            if (roleLabel == null) {
                (binding as MessageItemBinding2).userText.setVisibility(View.GONE)
            } else {
                (binding as MessageItemBinding2).userText.setVisibility(View.VISIBLE)
                (binding as MessageItemBinding2).userText.text = roleLabel
                (binding as MessageItemBinding2).userText.setCompoundDrawablesWithIntrinsicBounds(
                    if (showIcon) DrawableIds.role_icon else 0,
                    0, 0, 0)
            }
        } else if (binding is MessageItemBinding) {
            if (roleLabel == null) {
                (binding as MessageItemBinding).userTextView.setVisibility(View.GONE)
            } else {
                (binding as MessageItemBinding).userTextView.setVisibility(View.VISIBLE)
                (binding as MessageItemBinding).userTextView.text = roleLabel
                (binding as MessageItemBinding).userTextView.setCompoundDrawablesWithIntrinsicBounds(
                    if (showIcon) DrawableIds.role_icon else 0,
                    0, 0, 0)
            }
        } else if (binding is UrgentMessageBinding) {
            if (roleLabel == null) {
                (binding as UrgentMessageBinding).statusText.setVisibility(View.GONE)
            } else {
                (binding as UrgentMessageBinding).statusText.setVisibility(View.VISIBLE)
                (binding as UrgentMessageBinding).statusText.text = roleLabel
                (binding as UrgentMessageBinding).statusText.setCompoundDrawablesWithIntrinsicBounds(
                    if (showIcon) DrawableIds.role_icon else 0,
                    0, 0, 0)
            }
        }
    }

    /**
     * Any bind or load method that shows a section must run after this, or the section is hidden
     * again. For MessageItemBinding and UrgentMessageBinding, textsOnly dims the content to half
     * opacity and shows the status or urgent icon; all attachment sections are hidden in every
     * case, and noLicenseView follows showPresence. For the other two bindings, textsOnly swaps
     * the content block for plain messageText and leaves the sections as they were. Only the
     * non-textsOnly branch hides the sections and sets noLicenseView.
     */
    fun setDisplayState(showPresence: Boolean, textsOnly: Boolean) {
        if (binding is MessageItemBinding) {
            if (textsOnly) {
                (binding as MessageItemBinding).sentBubbleContent.contentLayout.setAlpha(
                    0.5f)
                (binding as MessageItemBinding).statusImage.setVisibility(View.VISIBLE)
            } else {
                (binding as MessageItemBinding).sentBubbleContent.contentLayout.setAlpha(
                    1f)
                (binding as MessageItemBinding).statusImage.setVisibility(View.GONE)
            }

            (binding as MessageItemBinding).sentBubbleContent.attachmentContainer.progress.setVisibility(
                View.GONE)
            (binding as MessageItemBinding).sentBubbleContent.attachmentContainer.rootLayout.setVisibility(
                View.GONE)
            (binding as MessageItemBinding).sentBubbleContent.audioAttachment.rootLayout.setVisibility(
                View.GONE)
            (binding as MessageItemBinding).sentBubbleContent.pdfAttachment.root.setVisibility(
                View.GONE)
            (binding as MessageItemBinding).sentBubbleContent.noLicenseView.setVisibility(
                if (showPresence) View.VISIBLE else View.GONE)
        } else if (binding is UrgentMessageBinding) {
            if (textsOnly) {
                (binding as UrgentMessageBinding).userIcon.contentLayout.setAlpha(0.5f)
                (binding as UrgentMessageBinding).urgentIcon.setVisibility(
                    View.VISIBLE)
            } else {
                (binding as UrgentMessageBinding).userIcon.contentLayout.setAlpha(1f)
                (binding as UrgentMessageBinding).urgentIcon.setVisibility(View.GONE)
            }

            (binding as UrgentMessageBinding).userIcon.attachmentContainer.progress.setVisibility(
                View.GONE)
            (binding as UrgentMessageBinding).userIcon.attachmentContainer.rootLayout.setVisibility(
                View.GONE)
            (binding as UrgentMessageBinding).userIcon.audioAttachment.rootLayout.setVisibility(
                View.GONE)
            (binding as UrgentMessageBinding).userIcon.pdfAttachment.root.setVisibility(
                View.GONE)
            (binding as UrgentMessageBinding).userIcon.noLicenseView.setVisibility(
                if (showPresence) View.VISIBLE else View.GONE)
        } else if (binding is MessageTextBinding) {
            if (textsOnly) {
                (binding as MessageTextBinding).userIcon.contentLayout.setVisibility(
                    View.GONE)
                (binding as MessageTextBinding).messageText.setVisibility(View.VISIBLE)
            } else {
                (binding as MessageTextBinding).userIcon.contentLayout.setVisibility(
                    View.VISIBLE)
                (binding as MessageTextBinding).messageText.setVisibility(View.GONE)

                (binding as MessageTextBinding).userIcon.attachmentContainer.progress.setVisibility(
                    View.GONE)
                (binding as MessageTextBinding).userIcon.attachmentContainer.rootLayout.setVisibility(
                    View.GONE)
                (binding as MessageTextBinding).userIcon.audioAttachment.rootLayout.setVisibility(
                    View.GONE)
                (binding as MessageTextBinding).userIcon.pdfAttachment.root.setVisibility(
                    View.GONE)
                (binding as MessageTextBinding).userIcon.noLicenseView.setVisibility(
                    if (showPresence) View.VISIBLE else View.GONE)
            }
        } else if (binding is MessageItemBinding2) {
            if (textsOnly) {
                (binding as MessageItemBinding2).userIcon.contentLayout.setVisibility(
                    View.GONE)
                (binding as MessageItemBinding2).messageText.setVisibility(View.VISIBLE)
            } else {
                (binding as MessageItemBinding2).userIcon.contentLayout.setVisibility(
                    View.VISIBLE)
                (binding as MessageItemBinding2).messageText.setVisibility(View.GONE)

                (binding as MessageItemBinding2).userIcon.attachmentContainer.progress.setVisibility(
                    View.GONE)
                (binding as MessageItemBinding2).userIcon.attachmentContainer.rootLayout.setVisibility(
                    View.GONE)
                (binding as MessageItemBinding2).userIcon.audioAttachment.rootLayout.setVisibility(
                    View.GONE)
                (binding as MessageItemBinding2).userIcon.pdfAttachment.root.setVisibility(
                    View.GONE)
                (binding as MessageItemBinding2).userIcon.noLicenseView.setVisibility(
                    if (showPresence) View.VISIBLE else View.GONE)
            }
        }
    }

    /**
     * For MessageItemBinding and UrgentMessageBinding, shows the status row after first restoring
     * the normal colours and hiding the retry or close button, so a reused row loses any warning
     * look. Each status then sets its label and icon. A null status, like NOT_SENT or any status
     * without its own branch, falls to the warning branch and shows the button. The other two
     * bindings ignore status.
     */
    fun setMessageStatus(status: CommonConstants.Status?, timestampMillis: Long) {
        val context = binding.getRoot().getContext()
        if (binding is MessageItemBinding) {
            (binding as MessageItemBinding).messageStatus.container.setVisibility(
                View.VISIBLE)
            (binding as MessageItemBinding).retrySendingButton.setVisibility(View.GONE)

            (binding as MessageItemBinding).messageStatus.messageText.setTextColor(
                context.getResources().getColor(ColorRes.colorBlackTransparent))
            (binding as MessageItemBinding).messageStatus.timeText.setTextColor(context.getResources()
                .getColor(ColorRes.colorBlackTransparent))
            val timestamp = AppUtils.formatTimestamp(context, timestampMillis)
            (binding as MessageItemBinding).messageStatus.timeText.setText(timestamp)

            // SENDING and SENT hide the icon, while DELIVERED and READ each show their own check
            // drawable.
            when (status) {
                CommonConstants.Status.SENDING -> {
                    (binding as MessageItemBinding).messageStatus.messageText.setText(context.getString(
                        StringResources.message_status_sending))
                    (binding as MessageItemBinding).messageStatus.statusImage.setVisibility(
                        View.GONE)
                }
                CommonConstants.Status.SENT -> {
                    (binding as MessageItemBinding).messageStatus.messageText.setText(context.getString(
                        StringResources.sent))
                    (binding as MessageItemBinding).messageStatus.statusImage.setVisibility(
                        View.GONE)
                }
                CommonConstants.Status.DELIVERED -> {
                    (binding as MessageItemBinding).messageStatus.messageText.setText(context.getString(
                        StringResources.delivered))
                    (binding as MessageItemBinding).messageStatus.statusImage.setVisibility(
                        View.VISIBLE)
                    (binding as MessageItemBinding).messageStatus.statusImage.setImageResource(
                        DrawableIds.ic_check_delivered_new)
                }
                CommonConstants.Status.READ -> {
                    (binding as MessageItemBinding).messageStatus.messageText.setText(context.getString(
                        StringResources.message_status_read))
                    (binding as MessageItemBinding).messageStatus.statusImage.setVisibility(
                        View.VISIBLE)
                    (binding as MessageItemBinding).messageStatus.statusImage.setImageResource(
                        DrawableIds.ic_check_read_new)
                }
                else -> {
                    (binding as MessageItemBinding).messageStatus.messageText.setText(context.getString(
                        StringResources.not_sent))
                    (binding as MessageItemBinding).messageStatus.messageText.setTextColor(context.getResources()
                        .getColor(ColorRes.colorOrangeWarning))
                    (binding as MessageItemBinding).messageStatus.timeText.setTextColor(context.getResources()
                        .getColor(ColorRes.colorOrangeWarning))
                    (binding as MessageItemBinding).messageStatus.statusImage.setVisibility(
                        View.GONE)
                    (binding as MessageItemBinding).retrySendingButton.setVisibility(View.VISIBLE)
                }
            }
        } else if (binding is UrgentMessageBinding) {
            (binding as UrgentMessageBinding).receivedBubble.container.setVisibility(
                View.VISIBLE)
            (binding as UrgentMessageBinding).closeButton.setVisibility(View.GONE)

            (binding as UrgentMessageBinding).receivedBubble.messageText.setTextColor(
                context.getResources().getColor(ColorRes.colorBlackTransparent))
            (binding as UrgentMessageBinding).receivedBubble.timeText.setTextColor(context.getResources()
                .getColor(ColorRes.colorBlackTransparent))
            val timestamp = AppUtils.formatTimestamp(context, timestampMillis)
            (binding as UrgentMessageBinding).receivedBubble.timeText.setText(timestamp)

            when (status) {
                CommonConstants.Status.SENDING -> {
                    (binding as UrgentMessageBinding).receivedBubble.messageText.setText(context.getString(
                        StringResources.message_status_sending))
                    (binding as UrgentMessageBinding).receivedBubble.statusImage.setVisibility(
                        View.GONE)
                }
                CommonConstants.Status.SENT -> {
                    (binding as UrgentMessageBinding).receivedBubble.messageText.setText(context.getString(
                        StringResources.sent))
                    (binding as UrgentMessageBinding).receivedBubble.statusImage.setVisibility(
                        View.GONE)
                }
                CommonConstants.Status.DELIVERED -> {
                    (binding as UrgentMessageBinding).receivedBubble.messageText.setText(context.getString(
                        StringResources.delivered))
                    (binding as UrgentMessageBinding).receivedBubble.statusImage.setVisibility(
                        View.VISIBLE)
                    (binding as UrgentMessageBinding).receivedBubble.statusImage.setImageResource(
                        DrawableIds.ic_check_delivered_new)
                }
                CommonConstants.Status.READ -> {
                    (binding as UrgentMessageBinding).receivedBubble.messageText.setText(context.getString(
                        StringResources.message_status_read))
                    (binding as UrgentMessageBinding).receivedBubble.statusImage.setVisibility(
                        View.VISIBLE)
                    (binding as UrgentMessageBinding).receivedBubble.statusImage.setImageResource(
                        DrawableIds.ic_check_read_new)
                }
                else -> {
                    (binding as UrgentMessageBinding).receivedBubble.messageText.setText(context.getString(
                        StringResources.not_sent))
                    (binding as UrgentMessageBinding).receivedBubble.messageText.setTextColor(context.getResources()
                        .getColor(ColorRes.colorOrangeWarning))
                    (binding as UrgentMessageBinding).receivedBubble.timeText.setTextColor(context.getResources()
                        .getColor(ColorRes.colorOrangeWarning))
                    (binding as UrgentMessageBinding).receivedBubble.statusImage.setVisibility(
                        View.GONE)
                    (binding as UrgentMessageBinding).closeButton.setVisibility(View.VISIBLE)
                }
            }
        } else if (binding is MessageTextBinding) {
            // Only the formatted time is shown here; the status label and icon are hidden whatever
            // status is passed.
            val b = binding as MessageTextBinding
            b.receivedBubble.container.setVisibility(View.VISIBLE)
            b.receivedBubble.messageText.setVisibility(View.GONE)
            b.receivedBubble.statusImage.setVisibility(View.GONE)

            b.receivedBubble.timeText.setTextColor(context.getResources().getColor(ColorRes.colorBlackTransparent))
            val timestamp =
                AppUtils.formatTimestamp(context, timestampMillis)
            b.receivedBubble.timeText.setText(timestamp)
        } else if (binding is MessageItemBinding2) {
            val b = binding as MessageItemBinding2
            b.receivedBubble.container.setVisibility(View.VISIBLE)
            b.receivedBubble.messageText.setVisibility(View.GONE)
            b.receivedBubble.statusImage.setVisibility(View.GONE)

            b.receivedBubble.timeText.setTextColor(context.getResources().getColor(ColorRes.colorBlackTransparent))
            val timestamp =
                AppUtils.formatTimestamp(context, timestampMillis)
            b.receivedBubble.timeText.setText(timestamp)
        }
    }

    /**
     * Writes the response body to a new output file, gives that file to the player, and prepares
     * it synchronously. The call blocks until the player is ready and can throw IOException.
     * setDataSource is valid only on an idle MediaPlayer, so a player used before must be reset,
     * as stopPlayback does, before this runs. startPlayback comes after.
     */
    @Throws(IOException::class)
    fun loadAudioResponse(response: Response<*>) {
        val context = binding.getRoot().getContext()
        audioFile = AppUtils.createOutputFile(context)
        // Opened in append mode: if the file returned by createOutputFile already holds data, the
        // body is written after it.
        val fileOutputStream = FileOutputStream(audioFile, true)

        try {
            if (response.body() != null) {
                // The body is cast to OkHttp's ResponseBody, so the Response must carry that type.
                // bytes() reads the whole body into memory. A null body skips the write and leaves
                // the file as it was.
                fileOutputStream.write((response.body() as BasicResponse?)!!.bytes())
            }
        } finally {
            // The finally block closes the stream even when reading or writing the body throws,
            // before the exception leaves this method.
            fileOutputStream.close()
        }

        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC)
        mediaPlayer.setDataSource(audioFile!!.absolutePath)
        mediaPlayer.prepare()
        // On natural end, pausePlayback returns the button to play and stops the loop. The paused
        // flag it set is then cleared, so the next tap asks for a fresh start instead of taking
        // the resume path. The bar goes back to 0.
        mediaPlayer.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {

            override fun onCompletion(mediaPlayer: MediaPlayer) {
                pausePlayback()
                paused = false
                setPlaybackProgress(0)
                this@AttachmentViewHolder.progressUpdateHandler.removeCallbacks(progressUpdater)
            }

        })
    }

    /**
     * Starts the prepared player and marks the button selected, so the next tap pauses. It also
     * keeps the screen on while the button is shown and sets the bar's max to the duration in
     * milliseconds. The player must have been prepared first, as loadAudioResponse does. The
     * direct run of progressUpdater at the end updates the bar at once and schedules the 50 ms
     * loop.
     */
    fun startPlayback() {
        mediaPlayer.start()
        if (binding is MessageItemBinding) {
            (binding as MessageItemBinding).sentBubbleContent.audioAttachment.playButton.setSelected(
                true)
            (binding as MessageItemBinding).sentBubbleContent.audioAttachment.playButton.setKeepScreenOn(
                true)
            (binding as MessageItemBinding).sentBubbleContent.audioAttachment.audioProgress.setMax(
                mediaPlayer.duration)
        } else if (binding is UrgentMessageBinding) {
            (binding as UrgentMessageBinding).userIcon.audioAttachment.playButton.setSelected(
                true)
            (binding as UrgentMessageBinding).userIcon.audioAttachment.playButton.setKeepScreenOn(
                true)
            (binding as UrgentMessageBinding).userIcon.audioAttachment.audioProgress.setMax(
                mediaPlayer.duration)
        } else if (binding is MessageTextBinding) {
            (binding as MessageTextBinding).userIcon.audioAttachment.playButton.setSelected(
                true)
            (binding as MessageTextBinding).userIcon.audioAttachment.playButton.setKeepScreenOn(
                true)
            (binding as MessageTextBinding).userIcon.audioAttachment.audioProgress.setMax(
                mediaPlayer.duration)
        } else if (binding is MessageItemBinding2) {
            (binding as MessageItemBinding2).userIcon.audioAttachment.playButton.setSelected(
                true)
            (binding as MessageItemBinding2).userIcon.audioAttachment.playButton.setKeepScreenOn(
                true)
            (binding as MessageItemBinding2).userIcon.audioAttachment.audioProgress.setMax(
                mediaPlayer.duration)
        }

        progressUpdater.run()
    }

    /**
     * Returns the button to unselected with keep-screen-on off, sets paused, and removes the
     * progress loop. pause() is called only while the player is playing, so this can run after
     * completion or before any start without pausing an idle player.
     */
    fun pausePlayback() {
        val playButton = getPlayButton()
        playButton?.setSelected(false)
        playButton?.setKeepScreenOn(false)
        paused = true
        if (mediaPlayer.isPlaying) {
            mediaPlayer.pause()
        }
        progressUpdateHandler.removeCallbacks(progressUpdater)
    }

    /**
     * reset returns the player to its idle state and drops its data source, so loadAudioResponse
     * must run again before another startPlayback. paused stays true from pausePlayback;
     * setPaused(false) restores the fresh-start path for the next tap.
     */
    fun stopPlayback() {
        pausePlayback()

        mediaPlayer.reset()

        setPlaybackProgress(0)
    }

    /**
     * Builds the caption in this order: the title, then one line per link, then the attachment
     * text, then a blank line and the user's text. The last two are skipped when blank. For
     * example, title T, a resolvable link with text L, text X and user text U give the lines T, L,
     * X, an empty line, then U. A link with no app to open it is left out entirely.
     */
    fun bindAttachment(attachment: Attachment, userInputText: SpannableStringBuilder) {
        val text = attachment.title
        val buf = SpannableStringBuilder(text)
        for (openGraphLink in attachment.uriList) {
            val uri = openGraphLink.uri
            val intent = Intent(Intent.ACTION_VIEW)
            intent.setData(Uri.parse(uri))
            // Only links that some installed app can open become clickable
            val component = intent.resolveActivity(binding.getRoot().getContext().getPackageManager())
            if (component != null) {
                val sp = SpannableString(openGraphLink.text)
                // The span covers the whole link text. Its click casts the holder's context to
                // Activity for NavigationUtils.startActivity, so that context must be an Activity.
                sp.setSpan(object : ClickableSpan() {

                    override fun onClick(widget: View) {
                        NavigationUtils.startActivity(binding.getRoot()
                            .getContext() as Activity,
                            intent)
                    }

                }, 0, openGraphLink.text.length, 0)
                buf.append("\n").append(sp)
            }
        }
        // isBlank also treats whitespace-only text as empty, so "  " adds no line.
        if (!attachment.text.isBlank()) {
            buf.append("\n").append(attachment.text)
        }
        if (!userInputText.isBlank()) {
            buf.append("\n").append("\n").append(userInputText)
        }
        var captionView: TextView? = null
        if (binding is MessageItemBinding) {
            captionView =
                (binding as MessageItemBinding).sentBubbleContent.messageText
        } else if (binding is UrgentMessageBinding) {
            captionView =
                (binding as UrgentMessageBinding).userIcon.messageText
        } else if (binding is MessageTextBinding) {
            captionView =
                (binding as MessageTextBinding).userIcon.messageText
        } else if (binding is MessageItemBinding2) {
            captionView =
                (binding as MessageItemBinding2).userIcon.messageText
        }
        if (captionView != null) {
            captionView.setVisibility(View.VISIBLE)
            captionView.setText(buf)
            // This movement method lets taps reach the ClickableSpans; with the default one, the
            // link text shows but does not respond.
            captionView.setMovementMethod(ClickableSpanMovementMethod.getInstance())
        }
    }

    /**
     * Reads the player directly, so if several holders share one player this also reports playback
     * started by another holder.
     */
    fun isPlaying(): Boolean {
        return mediaPlayer.isPlaying
    }

    /**
     * Sets the message as the layout's MESSAGE_ITEM variable and also hands it to the nested
     * status binding, which has its own variable. The nested binding is messageStatus for
     * MessageItemBinding and receivedBubble for the other three.
     */
    fun bindMessage(message: ChatMessage) {
        binding.setVariable(IntConstants.MESSAGE_ITEM, message)
        if (binding is MessageItemBinding) {
            (binding as MessageItemBinding).messageStatus.setMessage(message)
        } else if (binding is UrgentMessageBinding) {
            (binding as UrgentMessageBinding).receivedBubble.setMessage(message)
        } else if (binding is MessageTextBinding) {
            (binding as MessageTextBinding).receivedBubble.setMessage(message)
        } else if (binding is MessageItemBinding2) {
            (binding as MessageItemBinding2).receivedBubble.setMessage(message)
        }
    }

    /**
     * Passes the path of the last written file, or null if nothing was loaded, to
     * AppUtils.deleteFile. The audioFile field still refers to that file afterwards.
     */
    fun clearAudioFile() {
        AppUtils.deleteFile(if (audioFile == null) null else audioFile!!.absolutePath)
    }

    /**
     * Sets the play icon from the content type. When position is non-null, it makes the thumbnail
     * open the attachment through the interface, passing isImage and three fixed trailing
     * arguments. A null position installs no listener at all.
     */
    fun bindMedia(contentType: String, position: Int?,
                  attachmentDisplayInterface: AttachmentDisplayInterface) {
        // Matching is exact apart from case. "image/gif" gives isImage false, and only "video/mp4"
        // shows the video controls.
        val isImage = "image/jpg".equals(contentType, ignoreCase = true) ||
                "image/jpeg".equals(contentType, ignoreCase = true) ||
                "image/png".equals(contentType, ignoreCase = true)
        val isVideo = "video/mp4".equals(contentType, ignoreCase = true)
        // Only an exact video match gets VISIBLE; every other type, including images, gets GONE.
        val controlsVisibility = if (isVideo) View.VISIBLE else View.GONE
        setVideoControlsVisibility(controlsVisibility)
        if (position != null) {
            val thumbnailView = getThumbnailView()
            thumbnailView?.setOnClickListener(object : View.OnClickListener {

                override fun onClick(v: View) {
                    attachmentDisplayInterface.onAttachmentClick(position, isImage, false,
                        null, null)
                }

            })
        }
    }

    /**
     * Lets the owner set or clear the paused flag from outside, which changes which branch the
     * next play-button tap takes.
     */
    fun setPaused(paused: Boolean) {
        this.paused = paused
    }

    /**
     * Returns the same view as getThumbnailView: the one loadImage fills and bindMedia makes
     * clickable.
     */
    fun getPreviewImage(): ImageView? {
        if (binding is MessageItemBinding) {
            return (binding as MessageItemBinding).sentBubbleContent.attachmentContainer.attachmentsView
        } else if (binding is UrgentMessageBinding) {
            return (binding as UrgentMessageBinding).userIcon.attachmentContainer.attachmentsView
        } else if (binding is MessageTextBinding) {
            return (binding as MessageTextBinding).userIcon.attachmentContainer.attachmentsView
        } else if (binding is MessageItemBinding2) {
            return (binding as MessageItemBinding2).userIcon.attachmentContainer.attachmentsView
        }
        return null
    }

    /**
     * MessageItemBinding returns its whole root, while the other three return their inner
     * messageLayout. The result is null only for an unknown binding.
     */
    fun getRootLayout(): ConstraintLayout? {
        when (binding) {
            is MessageItemBinding -> {
                return (binding as MessageItemBinding).root
            }
            is UrgentMessageBinding -> {
                return (binding as UrgentMessageBinding).messageLayout
            }
            is MessageTextBinding -> {
                return (binding as MessageTextBinding).messageLayout
            }
            is MessageItemBinding2 -> {
                return (binding as MessageItemBinding2).messageLayout
            }
        }
        return null
    }

    /**
     * Returns the file row that bindDownloadButton fills and listens on, or null for an unknown
     * binding.
     */
    fun getAttachmentLayout(): ConstraintLayout? {
        when (binding) {
            is MessageItemBinding -> {
                return (binding as MessageItemBinding).sentBubbleContent.pdfAttachment.root
            }
            is UrgentMessageBinding -> {
                return (binding as UrgentMessageBinding).userIcon.pdfAttachment.root
            }
            is MessageTextBinding -> {
                return (binding as MessageTextBinding).userIcon.pdfAttachment.root
            }
            is MessageItemBinding2 -> {
                return (binding as MessageItemBinding2).userIcon.pdfAttachment.root
            }
        }
        return null
    }

    /**
     * Hides the status row for every known binding, then shows the retry or close button only when
     * status is exactly NOT_SENT. Unlike setMessageStatus, a null status here hides the button.
     * MessageTextBinding and MessageItemBinding2 have neither button, so for them only the row is
     * hidden.
     */
    fun updateStatusVisibility(status: CommonConstants.Status?) {
        var statusRow: View? = null
        if (binding is MessageItemBinding) {
            statusRow = (binding as MessageItemBinding).messageStatus.container
        } else if (binding is UrgentMessageBinding) {
            statusRow = (binding as UrgentMessageBinding).receivedBubble.container
        } else if (binding is MessageTextBinding) {
            statusRow = (binding as MessageTextBinding).receivedBubble.container
        } else if (binding is MessageItemBinding2) {
            statusRow = (binding as MessageItemBinding2).receivedBubble.container
        }
        if (statusRow != null) {
            statusRow.setVisibility(View.GONE)
        }

        val notSent = (status == CommonConstants.Status.NOT_SENT)

        if (binding is MessageItemBinding) {
            (binding as MessageItemBinding).retrySendingButton.setVisibility(if (notSent) View.VISIBLE else View.GONE)
        } else if (binding is UrgentMessageBinding) {
            (binding as UrgentMessageBinding).closeButton.setVisibility(if (notSent) View.VISIBLE else View.GONE)
        }
    }

    companion object

}
