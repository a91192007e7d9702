/*
 * Shows a dialog with one checkbox, pre-set from Logger.isLoggingEnabled for the host activity.
 * Pressing save writes the checkbox state through the Logger instance and, when the box is
 * unchecked, also calls Logger.stopLogging.
 */
package app.logsettings

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import loggerbinding.HiddenMenuDialogBinding
import logging.Logger
import app.resources2.StringIds as LoggerStrings
import app.resources.LayoutRes as LoggerViewIds

class HiddenMenuFragment : DialogFragment() {

    private lateinit var binding: HiddenMenuDialogBinding

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // With no attached activity there is no context to build the dialog or inflate the layout,
        // so the elvis branch throws instead of returning a dialog.
        activity?.let {
            val builder = AlertDialog.Builder(it)
            binding = DataBindingUtil.inflate(
                it.layoutInflater,
                LoggerViewIds.hidden_menu_dialog, null, false
            )
            binding.isLoggingEnabled.isChecked = Logger.isLoggingEnabled(it)

            // setCancelable(false) keeps back presses and outside taps from closing the dialog, so
            // the save button is the only way out.
            builder
                    .setView(binding.root)
                    .setCancelable(false)
                    .setTitle(LoggerStrings.settings_dialog_title)
                    .setPositiveButton(LoggerStrings.button_save) { _, _ ->
                        Logger.getInstance().setLoggingEnabled(activity!!, binding.isLoggingEnabled.isChecked)
                        // Disabling logging here also stops any running session
                        if (!binding.isLoggingEnabled.isChecked) {
                            Logger.stopLogging(activity!!)
                        }
                    }

            return builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }
}
