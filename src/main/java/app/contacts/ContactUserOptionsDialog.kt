/*
 * Shows a bottom sheet with call, message and notify actions for one user. The secondary
 * constructor stores the user as JSON, along with the flags, in the fragment arguments, and
 * onAttach restores them into the fields, so the values survive recreation. onCreateView hides the
 * call and message rows when they are disabled and wires each row to a handler that dismisses the
 * sheet first. Message opens ContactCallOrMessageDialog when either ChatActivity component
 * resolves. Call opens CallBottomSheet or requests CALL_PHONE. Notify posts a payload to the
 * session API, and NotifyCallback reports the result.
 */
package app.contacts

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

import app.R
import app.collaboration.ApiClientProvider
import app.feed.Defaults
import logging.Logger

import com.ralvenex.unitecollaboratecommon.models.users.User
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.gson.Gson
import com.google.gson.JsonObject

import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Dialog for selecting call, message or notify. The constructor's values are kept in the
 * arguments, so a dialog that the system recreates through the no-argument constructor reads them
 * back in onAttach.
 *
 * @param user The [User] to call or message
 * @param messageEnabled True if the "message" option should be shown
 * @param callEnabled True if the "call" option should be shown
 */
internal class ContactUserOptionsDialog() : BottomSheetDialogFragment() {

    /**
     * Set from the attaching context in onAttach. The cast throws if that context is not an
     * Activity.
     */
    private lateinit var activity: Activity
    private lateinit var user: User
    private var callEnabled = false
    private var messageEnabled = false
    /**
     * Notify target used when EHR integration is not available. It is empty if the argument is
     * missing.
     */
    private lateinit var patientLocationId: String
    private var roleId: Int? = null
    /**
     * Notify target used when EHR integration is available.
     */
    private var entityId: String = ""
    private lateinit var callUserTextView: TextView
    private lateinit var messageUserTextView: TextView
    private lateinit var notifyUserTextView: TextView

    /**
     * A null entityId keeps the empty-string default, so buildNotifyPayload always receives a
     * non-null value. The dialog's own host activity is used in place of [activity].
     */
    constructor(activity: Activity, user: User, entityId: String?, callEnabled: Boolean,
                messageEnabled: Boolean, patientLocationId: String, roleId: Int?) : this() {
        // roleId is stored only when non-null, so onAttach can tell an absent value from a real
        // one through containsKey.
        arguments = Bundle().apply {
            putString("user", Gson().toJson(user))
            putString("entityId", entityId)
            putBoolean("callEnabled", callEnabled)
            putBoolean("messageEnabled", messageEnabled)
            putString("patientLocationId", patientLocationId)
            if (roleId != null) putInt("roleId", roleId)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        activity = context as Activity
        with(requireArguments()) {
            // The user is restored from the Gson JSON written by the constructor, so the dialog's
            // User is a new instance rather than the caller's object.
            user = Gson().fromJson(getString("user"), User::class.java)
            entityId = getString("entityId", "")
            callEnabled = getBoolean("callEnabled")
            messageEnabled = getBoolean("messageEnabled")
            patientLocationId = getString("patientLocationId", "")
            roleId = if (containsKey("roleId")) getInt("roleId") else null
        }
    }

    /**
     * With EHR available, EntityId is entityId and Kind is 0. Otherwise, EntityId is
     * patientLocationId and Kind is 1.
     */
    private fun buildNotifyPayload(user: User, entityId: String): JsonObject {
        return JsonObject().apply {
            addProperty("userId", user.id)
            addProperty("EntityId", if (isEhrAvailable()) entityId else patientLocationId)
            addProperty("Kind", if (isEhrAvailable()) 0 else 1)
        }
    }

    /**
     * Only the exact value ehr_is_available counts as available. Any other value gives false.
     */
    private fun isEhrAvailable(): Boolean {
        when (CommonSharedPreferencesManager.getInstance(context).ehrIntegrationAvailable) {
            "ehr_is_available" -> return true
            "ehr_is_not_available" -> return false
            else -> return false
        }
    }

    /**
     * Click listener for message button. This launches the send message UI.
     *
     * @param v The message button [View] that was clicked
     */
    private fun onMessageClick(v: View) {
        // The sheet is dismissed before the follow-up dialog is shown through the parent fragment
        // manager.
        dismiss()
        val intent = Intent()
        intent.component = ComponentName("com.ralvenex.collaboration_chat", "com.ralvenex.collaboration_chat.activities.ChatActivity")
        // The first ChatActivity component is probed only to decide whether messaging is possible.
        // It is not launched here.
        if (AppUtils.canHandleIntent(activity, intent)) {
            val sendMessageDialog = ContactCallOrMessageDialog()
            val defaultDialogTransaction = parentFragmentManager.beginTransaction()
            sendMessageDialog.show(defaultDialogTransaction, "BottomSheetTag")
            // With a role, the next dialog filters the recipient roles by it. Without one, every
            // chat-enabled role is offered.
            if (roleId != null) {
                sendMessageDialog.showWithRole(user.id.toInt(), getActivity(), roleId)
            } else {
                sendMessageDialog.show(user.id.toInt(), getActivity())
            }
        } else {
            // Falls back to the second package. If that is also unresolved, a toast reports the
            // error.
            intent.component = ComponentName("com.ralvenex.collaboration_chat.private", "com.ralvenex.collaboration_chat.activities.ChatActivity")
            if (AppUtils.canHandleIntent(activity, intent)) {
                val sendMessageDialog = ContactCallOrMessageDialog()
                val defaultDialogTransaction = parentFragmentManager.beginTransaction()
                sendMessageDialog.show(defaultDialogTransaction, "BottomSheetTag")
                if (roleId != null) {
                    sendMessageDialog.showWithRole(user.id.toInt(), getActivity(), roleId)
                } else {
                    sendMessageDialog.show(user.id.toInt(), getActivity())
                }
            } else {
                Toast.makeText(activity, activity.getString(R.string.chat_app_missing_error), Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Click listener for call button. This shows the [CallBottomSheet], or asks for the call permission.
     *
     * @param v The call button [View] that was clicked
     */
    private fun onCallClick(v: View) {
        dismiss()
        // When the permission is not granted, only the permission request is made, and no call
        // sheet opens from this branch.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
            val dialDialog = CallBottomSheet()
            val defaultDialogTransaction = parentFragmentManager.beginTransaction()
            dialDialog.show(defaultDialogTransaction, "BottomSheetTag")
            // Call options are loaded for the user's id converted to Int.
            dialDialog.loadCallOptions(user.id.toInt(), activity)
        } else {
            val requiredPerms = arrayOf(Manifest.permission.CALL_PHONE)
            ActivityCompat.requestPermissions(activity, requiredPerms, Defaults.REQUEST_CODE_PERMISSIONS.toInt())
        }
    }

    private fun onNotifyClick(v: View) {
        dismiss()
        // The request runs after the sheet is dismissed, and NotifyCallback uses the stored
        // activity for its toast.
        val service = ApiClientProvider.getSessionInstance(activity).service
        service.notifyUser(buildNotifyPayload(user, entityId)).enqueue(NotifyCallback(this))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.contact_user_options_dialog, container, false)
        messageUserTextView = rootView.findViewById(R.id.send_message_user)!!
        callUserTextView = rootView.findViewById(R.id.call_user)!!
        notifyUserTextView = rootView.findViewById(R.id.notify_user)!!
        if (!callEnabled) {
            callUserTextView.visibility = View.GONE
        }
        if (!messageEnabled) {
            messageUserTextView.visibility = View.GONE
        }
        messageUserTextView.setOnClickListener { v -> onMessageClick(v) }
        callUserTextView.setOnClickListener { v -> onCallClick(v) }
        notifyUserTextView.setOnClickListener { v -> onNotifyClick(v) }
        return rootView
    }

    /**
     * Only HTTP 200 shows the "sent" toast. Other codes and transport failures are logged with no
     * message to the user.
     */
    class NotifyCallback(private val dialog : ContactUserOptionsDialog) : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            if (response.code() == 200) {
                Toast.makeText(dialog.activity, dialog.activity.getString(R.string.notification_sent), Toast.LENGTH_SHORT).show()
            } else {
                Logger.instance.logError("Notify user failed with response code ${response.code()}")
            }
        }
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            Logger.instance.logError("Notify user  failed with exception ${t.message}")
        }
    }
}
