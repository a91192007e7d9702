/*
 * Builds the log settings dialog: a button that starts or stops a logging session, a send button,
 * an enabled-setting checkbox and a five-step seek bar for the log file size. The fragment's
 * properties capture the current file name and size when it is created. Save persists the checkbox
 * and the chosen size through Logger.saveSettings, and cancel writes the captured values back. The
 * binding must be inflated before restoreLogSizeProgress and updateLogSizeLabel run, since both
 * write to it.
 */
package app.logsettings

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.SeekBar
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.ralvenex.uniteascomlogger.utils.Constants
import loggerbinding.SettingsDialogBinding
import logging.Logger
import app.resources2.StringIds as LoggerStrings
import app.resources.LayoutRes as LoggerViewIds

class LogSettingsFragment : DialogFragment() {

    /**
     * Read once when the fragment is constructed. Cancel restores both values, and save passes
     * logFileName through unchanged.
     */
    private var logFileName = Logger.getInstance().getLogFileName()
    private var logFileSize = Logger.getInstance().getLogFileSize()
    private lateinit var binding: SettingsDialogBinding

    /**
     * The start and stop listeners install each other on the same button after each click, which
     * keeps label and action paired. A click on Start logging starts logging, relabels the button
     * Stop logging and swaps in stopClickListener.
     */
    private val startClickListener: View.OnClickListener = View.OnClickListener { view ->
        Logger.startLogging(context!!, true)
        (view as Button).setText(LoggerStrings.stop_logging)
        view.setOnClickListener(stopClickListener)
    }

    private val stopClickListener: View.OnClickListener = View.OnClickListener { view ->
        Logger.stopLogging(context!!)
        (view as Button).setText(LoggerStrings.start_logging)
        view.setOnClickListener(startClickListener)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        activity?.let {
            val logSettingsFragment = this
            val builder = AlertDialog.Builder(it)
            binding = DataBindingUtil.inflate(
                it.layoutInflater,
                LoggerViewIds.settings_dialog, null, false
            )
            // The initial button state follows whether a session is running now, not the stored
            // enabled setting shown in the checkbox.
            val isLoggingEnabled = Logger.isLogging()

            binding.loggingButton.setOnClickListener(
                if (isLoggingEnabled) stopClickListener
                else startClickListener)

            binding.loggingButton.setText(
                    if (isLoggingEnabled) LoggerStrings.stop_logging
                    else LoggerStrings.start_logging)

            binding.sendButton.setOnClickListener { logSettingsFragment.sendLogs(it) }

            binding.isLoggingEnabled.isChecked = Logger.getInstance().isLoggingEnabledSetting()

            // The seek bar is positioned before its change listener is attached, so
            // onProgressChanged does not fire here. That is why the label is set explicitly on the
            // next line.
            restoreLogSizeProgress()

            updateLogSizeLabel(binding.logFileSizeSeekBar)

            // The label updates on every progress change, whether it comes from the user or from
            // code.
            binding.logFileSizeSeekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int,
                                               fromUser: Boolean) {

                    updateLogSizeLabel(seekBar)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    // Do nothing
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    // Do nothing
                }

            })

            // On save, the seek bar position indexes LogFileSize.values(), so positions 0 to 4
            // must follow the enum's declaration order. For example, progress 2 picks the third
            // entry's value. The stored logging flag is passed through unchanged.
            builder
                    .setView(binding.root)
                    .setTitle(LoggerStrings.settings_dialog_title)
                    .setPositiveButton(LoggerStrings.button_save) { _, _ ->
                        Logger.saveSettings(
                                requireContext(),
                                Logger.getInstance().getStoredLoggingFlag(),
                                Constants.Companion.LogFileSize.values()[binding.logFileSizeSeekBar.progress].value,
                                binding.isLoggingEnabled.isChecked,
                                logFileName
                        )
                    }.setNegativeButton(LoggerStrings.button_cancel) { _, _ ->
                        // Restore the values that were active when the dialog was opened
                        Logger.getInstance().setLogFileName(logFileName)
                        Logger.getInstance().setLogFileSize(logFileSize)
                        dismiss() }

            return builder.create()
        } ?: throw IllegalStateException("Activity cannot be null")
    }

    /**
     * Each progress value from 0 to 4 selects the matching LogFileSize entry's text for the
     * log_size string. Any other progress leaves the label unchanged.
     */
    private fun updateLogSizeLabel(seekBar: SeekBar) {
        when (seekBar.progress) {
            0 -> binding.logSizeTextView.text = resources.getString(LoggerStrings.log_size,
                    Constants.Companion.LogFileSize.EXTRA_SMALL.toString())
            1 -> binding.logSizeTextView.text = resources.getString(LoggerStrings.log_size,
                    Constants.Companion.LogFileSize.SMALL.toString())
            2 -> binding.logSizeTextView.text = resources.getString(LoggerStrings.log_size,
                    Constants.Companion.LogFileSize.MEDIUM.toString())
            3 -> binding.logSizeTextView.text = resources.getString(LoggerStrings.log_size,
                    Constants.Companion.LogFileSize.LARGE.toString())
            4 -> binding.logSizeTextView.text = resources.getString(LoggerStrings.log_size,
                    Constants.Companion.LogFileSize.EXTRA_LARGE.toString())
        }
    }

    /**
     * Maps the Logger's current size back to a seek bar position; for example, 4000 selects
     * LARGE.ordinal. A size outside the five listed values leaves the seek bar where the layout
     * put it.
     */
    private fun restoreLogSizeProgress() {
        when (Logger.getInstance().getLogFileSize()) {
            64 -> binding.logFileSizeSeekBar.progress = Constants.Companion.LogFileSize.EXTRA_SMALL.ordinal
            256 -> binding.logFileSizeSeekBar.progress = Constants.Companion.LogFileSize.SMALL.ordinal
            1000 -> binding.logFileSizeSeekBar.progress = Constants.Companion.LogFileSize.MEDIUM.ordinal
            4000 -> binding.logFileSizeSeekBar.progress = Constants.Companion.LogFileSize.LARGE.ordinal
            16000 -> binding.logFileSizeSeekBar.progress = Constants.Companion.LogFileSize.EXTRA_LARGE.ordinal
        }
    }

    private fun sendLogs(view: View) {
        // The session id comes from the fragment arguments and falls back to an empty string when
        // the key is absent. The arguments bundle itself must be set, or the non-null assertion
        // throws.
        Logger.sendLogFiles(activity!!, arguments!!.getString("sessionId", ""))
    }
}
