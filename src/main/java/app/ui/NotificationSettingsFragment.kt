/*
 * Shows a switch for new-chat notifications, which is the inverse of the stored mute-new-chats
 * flag. A toggle sends the matching mute setting through SettingsViewModel while showing progress
 * and blocking touches on the window. Success stores the new mute flag; failure flips the switch
 * back without sending again and shows an error. The touch block is lifted when the result arrives
 * or when the view is destroyed.
 */
package app.ui

import dagger.android.support.DaggerFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.MuteSettingsBinding
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.uniteidentityprovider.models.settings.Setting
import com.ralvenex.uniteidentityprovider.models.settings.UserSettings
import javax.inject.Inject
import p0.SettingsViewModel

class NotificationSettingsFragment : DaggerFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SettingsViewModel
    /**
     * Set just before a programmatic revert so the listener call it causes is swallowed; that call
     * resets it.
     */
    private var ignoreToggle = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DaggerFragment injects viewModelFactory in onAttach, so it is ready here.
        viewModel = ViewModelProvider(this, viewModelFactory).get(SettingsViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Requires a parent container; inflating without one throws.
        val binding = MuteSettingsBinding.inflate(inflater, container!!, false)
        binding.settingValue.isChecked = !CommonSharedPreferencesManager.getInstance(activity).isMuteNewChats
        binding.toolbar.setNavigationOnClickListener {
            navigateBack(it)
        }
        binding.settingValue.setOnCheckedChangeListener { button, isChecked ->
            onMuteToggled(binding, button, isChecked)
        }
        return binding.root
    }

    private fun navigateBack(view: View) {
        parentFragmentManager.popBackStack()
    }

    override fun onDestroyView() {
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        super.onDestroyView()
    }

    private fun onMuteToggled(binding: MuteSettingsBinding, button: CompoundButton, checked: Boolean) {
        if (ignoreToggle) {
            ignoreToggle = false
            return
        }

        binding.progressBar.visibility = View.VISIBLE
        // Blocks all touches on the window while the request runs; both result branches and
        // onDestroyView clear it.
        activity?.window?.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)

        // Switching notifications on (checked true) sends "false", meaning not muted, and the
        // reverse.
        val settings = UserSettings(
                settings = listOf(
                        Setting(
                            "11F13571-78F3-4CE2-BC12-DE41FA3F78A0",
                            "Mute New Patient Chats",
                            checked.not().toString()
                        )
                )
        )
        // Observed with the view lifecycle, so a result that arrives after the view is gone is
        // dropped; onDestroyView then clears the touch block.
        viewModel.updateSettings(settings)
                .observe(viewLifecycleOwner, Observer { response: Result<Unit> ->
                    handleMuteResult(checked, binding, response)
                })
    }

    private fun handleMuteResult(checked: Boolean, binding: MuteSettingsBinding, response: Result<Unit>) {
        if (response.isSuccess) {
            // Notifications are opposite of mute setting
            CommonSharedPreferencesManager.getInstance(activity).isMuteNewChats = checked.not()
            binding.progressBar.visibility = View.GONE
        } else {
            // Failed, let's reset the setting by ignoring the next toggle. (Mended: it set the
            // value already shown, which fired no toggle, so the next real toggle was swallowed.)
            ignoreToggle = true
            // Example: after a failed switch to on, the switch is set back to off, the listener
            // fires, sees ignoreToggle, clears it and returns.
            binding.settingValue.isChecked = !checked

            // Show error toast
            AppUtils.handleRequestError(requireContext(), 0)
            binding.progressBar.visibility = View.GONE
        }

        // Runs after either branch, so touches are restored whether the request succeeded or
        // failed.
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
    }

    companion object
}
