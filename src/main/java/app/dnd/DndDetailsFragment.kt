/*
 * Shows one user's availability details on a settings-style screen. The user arrives as JSON in
 * the fragment arguments and is decoded once in onCreateView. A series of update helpers then copy
 * its fields into the bound views: title, expiry time, reason, delegate, chat and voice icons, and
 * alert icons. The back arrow pops the activity's back stack.
 */
package app.dnd

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import app.binding2.DndSettingsBinding
import app.resources2.DrawableIds
import app.resources.LayoutRes
import app.resources.StringResources
import com.ralvenex.unitecollaboratecommon.models.users.User
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Objects

class DndDetailsFragment() : Fragment() {
    private lateinit var binding: DndSettingsBinding
    private lateinit var user: User
    /**
     * The user is kept in the arguments as JSON, so a fragment that the system recreates through
     * the no-argument constructor reads it back in onCreateView.
     */
    constructor(user: User) : this() {
        arguments = Bundle().apply { putString("user", Gson().toJson(user)) }
    }

    private fun navigateBack(view: View) {
        activity?.run {
            supportFragmentManager?.popBackStack()
        }
    }

    private fun updateAlertIcons() {
        // The checks are cumulative, so a lower threshold marks fewer rows. For example, 3 marks
        // medium, high and critical, while 5 marks all five. Icons are only ever set, never
        // cleared, and a null threshold throws at the first check.
        if (user.availabilityDetails.alertPriorityTreshold!! >= 5) {
            binding.infoImage.setImageResource(DrawableIds.ic_yes)
        }
        if (user.availabilityDetails.alertPriorityTreshold!! >= 4) {
            binding.lowImage.setImageResource(DrawableIds.ic_yes)
        }
        if (user.availabilityDetails.alertPriorityTreshold!! >= 3) {
            binding.mediumImage.setImageResource(DrawableIds.ic_yes)
        }
        if (user.availabilityDetails.alertPriorityTreshold!! >= 2) {
            binding.highImage.setImageResource(DrawableIds.ic_yes)
        }
        if (user.availabilityDetails.alertPriorityTreshold!! >= 1) {
            binding.criticalImage.setImageResource(DrawableIds.ic_yes)
        }
    }

    private fun updateBusyTitle() {
        // Only an exact match changes the title; any other value keeps the toolbar title from the
        // layout.
        if (user.availabilityInfoAsString.equals("Busy")) {
            binding.toolbar.setTitle(getString(StringResources.user_busy))
        }
    }

    private fun updateDelegateName() {
        // A null delegate makes both names null, so it also shows "-".
        if (user.availabilityDetails.delegate?.firstName.isNullOrEmpty() && user.availabilityDetails.delegate?.lastName.isNullOrEmpty())
            binding.delegate.text = "-"
        else binding.delegate.text =
            "${user.availabilityDetails.delegate?.firstName.orEmpty()}${user.availabilityDetails.delegate?.lastName.orEmpty()}"
    }

    private fun updateExpireTime() {
        // Throws if expireTime is null or not a whole number. Otherwise it is read as epoch
        // milliseconds and shown as hours and minutes.
        val expireTime = Objects.requireNonNull<String>(user.availabilityDetails.expireTime).toLong()
        val expirationText = expireTime.formatTime("HH:mm")
        binding.expiration.text = expirationText
    }

    private fun updateVoiceIcons() {
        if (user.availabilityDetails.allowVoiceCall == true) {
            binding.voiceImage.setImageResource(DrawableIds.ic_yes)
        }
        // Tablets read the numeric allowChatEnum, while other devices read the boolean allowChat
        // and hide the urgent-chat row.
        if (AppUtils.isTablet(context)) {
            binding.urgentChatLayout.visibility = View.VISIBLE
            // With enum 0, both chat and urgent chat are marked; with 1, only urgent chat is
            // marked; any other value marks neither.
            if (user.availabilityDetails.allowChatEnum == 0) {
                binding.chatImage.setImageResource(DrawableIds.ic_yes)
            }
            // Urgent chat is marked for chat setting 1 as well as 0
            if (user.availabilityDetails.allowChatEnum == 1 || user.availabilityDetails.allowChatEnum == 0) {
                binding.urgentChatImage.setImageResource(DrawableIds.ic_yes)
            }
        } else {
            binding.urgentChatLayout.visibility = View.GONE
            if (user.availabilityDetails.allowChat == true) {
                binding.chatImage.setImageResource(DrawableIds.ic_yes)
            }
        }

    }

    fun Long.formatTime(format: String): String {
        val formatter = SimpleDateFormat(format)
        // Calendar.getInstance uses the default time zone, so the same millis can show different
        // clock times on different devices.
        return Calendar.getInstance().run {
            timeInMillis = this@formatTime
            formatter.format(time)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // This must run before the update helpers, because they all read user; requireArguments
        // throws if the fragment has no arguments.
        user = Gson().fromJson(requireArguments().getString("user"), User::class.java)
        // Inflated before the helpers run, since they write into binding's views.
        binding = DataBindingUtil.inflate(inflater, LayoutRes.fragment_dnd_details, container, false)
        updateBusyTitle()
        updateExpireTime()
        if (user.availabilityDetails.reasonText.isNullOrEmpty())
            binding.reason.text = "-"
        else binding.reason.text = user.availabilityDetails.reasonText
        updateDelegateName()
        updateVoiceIcons()
        updateAlertIcons()
        binding.toolbar.setNavigationOnClickListener { navigateBack(it) }
        return binding.root
    }
}
