package app.contacts

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import app.attachments.ItemClickTouchListener
import app.attachments.VoiceNumberAdapter
import app.collaboration.StaffSearchLoader
import app.listeners.ListeningFragment
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.ralvenex.unitecollaboratecommon.models.users.User
import com.ralvenex.unitecollaboratecommon.models.users.VoiceNumber
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.ralvenex.unitecollaboratecommon.utils.ContactHelper

/**
 * Bottom sheet listing one user's voice numbers; tapping a number dials it. Shown by
 * StaffViewHolder2 and ContactUserOptionsDialog once CALL_PHONE is granted.
 */
class CallBottomSheet : BottomSheetDialogFragment(), ListeningFragment {

    private var sender: Activity? = null
    private var loader: StaffSearchLoader? = null
    private lateinit var rootView: View
    private lateinit var progressBar: ProgressBar

    /**
     * Looks the user up by id; the numbers arrive in onUsersLoaded. A null sender loads nothing.
     */
    fun loadCallOptions(userId: Int, sender: Activity?) {
        if (sender != null) {
            this.sender = sender
            loader = StaffSearchLoader(sender, this)
            loader!!.searchStaffByUserIds(listOf(userId))
        }
    }

    override fun onUsersLoaded(users: List<User>) {
        val user = users.firstOrNull()
        if (user == null) {
            AppUtils.handleRequestError(sender, 0)
            dismiss()
            return
        }
        showVoiceNumbers(user.voiceNumbers)
    }

    override fun onError() {
        dismiss()
    }

    private fun showVoiceNumbers(numbers: List<VoiceNumber>) {
        progressBar.visibility = View.GONE
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.voice_numbers_recycler_view)!!
        recyclerView.layoutManager = LinearLayoutManager(sender)
        recyclerView.adapter = VoiceNumberAdapter(numbers)
        // The adapter keeps the same list, so a row's position indexes numbers.
        recyclerView.addOnItemTouchListener(ItemClickTouchListener(sender) { _: View?, position: Int ->
            if (position >= 0) {
                dismiss()
                ContactHelper.dialNumber(sender!!, numbers[position].number)
            }
        })
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Same sheet layout as ContactCallOrMessageDialog; the title stays hidden here.
        rootView = inflater.inflate(R.layout.contacts_call_or_message_dialog, container, false)
        rootView.findViewById<View>(R.id.contacts_dialog_title_text_view)!!.visibility = View.GONE
        progressBar = rootView.findViewById(R.id.progress_bar)!!
        progressBar.visibility = View.VISIBLE
        return rootView
    }

    override fun onDestroy() {
        super.onDestroy()
        loader?.cancel()
    }
}
