/*
 * Walks the user through picking a sender chat profile and a recipient chat profile, then launches
 * ChatActivity with both. show or showWithRole stores the host activity and the recipient user id
 * and asks StaffSearchLoader for the logged-in user. onUsersLoaded then builds the sender list. A
 * single entry is taken automatically, while several are shown in a chooser. Once myChatProfile is
 * set, loadStaffProfiles fetches the recipient's profiles through a staff search, and the same
 * one-or-choose step fills otherChatProfile before openChat sends the intent. setOtherProfile can
 * preset the recipient, which skips the staff search.
 */
package app.contacts

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import app.R
import app.attachments.ItemClickTouchListener
import app.chat.ChatProfileAdapter
import app.collaboration.ApiClientProvider
import app.collaboration.StaffSearchLoader
import app.listeners.ListeningFragment
import logging.Logger

import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile.ChatProfileType
import com.ralvenex.unitecollaboratecommon.models.users.User
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchResult
import com.ralvenex.uniteidentityprovider.models.staffsearch.UserFromStaffSearchResult
import com.ralvenex.uniteoneappexperiencelibrary.utils.NavigationUtils
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * BottomSheet for when user wants to message someone in that will be sent to ChatActivity.
 */
internal class ContactCallOrMessageDialog : BottomSheetDialogFragment(), ListeningFragment {

    /**
     * Sender profile, chosen in the first step. It must be set before loadStaffProfiles runs,
     * because the recipient filter dereferences it with !!.
     */
    private var myChatProfile: ChatProfile? = null
    /**
     * Recipient profile. It may be preset through setOtherProfile. When present, roles with its id
     * are left out of the sender list and openChat follows the sender choice directly.
     */
    private var otherChatProfile: ChatProfile? = null
    /**
     * Host activity captured by show or showWithRole. It stays null if they were given a null
     * sender, and then openChat reports an error instead of launching.
     */
    private var activity: Activity? = null
    private lateinit var rootView: View
    /**
     * Id of the user being messaged. It is sent as the only id in the staff search request.
     */
    private var userId = 0
    private lateinit var dialogTitle: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Optional role filter from showWithRole. When set, only recipient role assignments with this
     * id are offered, and sender team roles with this id are left out.
     */
    private var roleId: Int? = null

    /**
     * Needs both profiles and the activity, otherwise it reports an error and closes. The intent
     * targets ChatActivity in one package and, if nothing resolves it, the same class in a second
     * package. If neither resolves, no activity starts, but the sheet is still dismissed.
     */
    private fun openChat() {
        if (myChatProfile == null ||
            otherChatProfile == null ||
            activity == null) {
            AppUtils.handleRequestError(context, 0)
            dismiss()
            return
        }

        //Open the open chat fragment in ChatActivity.
        val intent = Intent()
        intent.component = ComponentName("com.ralvenex.collaboration_chat", "com.ralvenex.collaboration_chat.activities.ChatActivity")
        intent.putExtra("openChatFragment", true)
        intent.putExtra("myChatProfile", myChatProfile)
        intent.putExtra("otherParticipantChatProfile", otherChatProfile)
        if (AppUtils.canHandleIntent(activity, intent)) {
            NavigationUtils.startActivity(activity, intent)
        } else {
            intent.component = ComponentName("com.ralvenex.collaboration_chat.private", "com.ralvenex.collaboration_chat.activities.ChatActivity")
            if (AppUtils.canHandleIntent(activity, intent)) {
                NavigationUtils.startActivity(activity, intent)
            }
        }
        dismiss()
    }

    /**
     * Load staff for the user we want to send the message to.
     */
    private fun loadStaffProfiles() {
        // Reuses the title and progress bar from the sender step, now labelled for the recipient.
        dialogTitle.visibility = View.VISIBLE
        dialogTitle.text = activity?.getString(R.string.send_to) ?: ""
        progressBar.visibility = View.VISIBLE
        val service = ApiClientProvider.getSessionInstance(activity).service
        // Searches by the single recipient id, and the result arrives asynchronously on the
        // callback below.
        service.getStaffSearch(AppUtils.buildStaffSearchRequest(listOf(userId), listOf(), 0)).enqueue(object : Callback<StaffSearchResult?> {
            override fun onResponse(call: Call<StaffSearchResult?>, response: Response<StaffSearchResult?>) {
                // Only code 200 counts as success, and any other code dismisses and logs. A null
                // body or a null user list skips onProfilesLoaded.
                if (response.code() == 200) {
                    val result = response.body()
                    val staffList = result?.users
                    val chatProfiles = mutableListOf<ChatProfile>()
                    staffList?.let {
                        for (staff: UserFromStaffSearchResult in it) {
                            // Each returned user contributes a personal profile named "first
                            // last", followed by the role profiles that pass the filters below.
                            val personalChatProfile = ChatProfile(staff.user.id, staff.user.firstName + " " + staff.user.lastName, ChatProfileType.PERSONAL_USER_ID)
                            chatProfiles.add(personalChatProfile)
                            for (assignment: Assignment in staff.user.assignmentInformation.assignments.orEmpty()) {
                                // Assignments without a role id, or with role chat disabled, are
                                // never offered.
                                if (assignment.assignmentRoleId == null || !assignment.allowRoleChat) {
                                    continue
                                }
                                // With no roleId, every chat-enabled role passes. With roleId 7,
                                // only assignments whose role id is 7 pass.
                                if (roleId == null || roleId!!.equals(assignment.assignmentRoleId)) {
                                    // A role equal to the chosen sender profile is skipped.
                                    // myChatProfile is non-null here because this method is only
                                    // called after it has been assigned.
                                    if (myChatProfile!!.id != assignment.assignmentRoleId) {
                                        val chatProfile = ChatProfile(assignment.assignmentRoleId!!, assignment.roleName, ChatProfileType.ROLE_ID)
                                        chatProfiles.add(chatProfile)
                                    }
                                }
                            }
                            // Team assignments go through the same three filters as the regular
                            // ones.
                            for (assignment: Assignment in staff.user.assignmentInformation.teamAssignments) {
                                if (assignment.assignmentRoleId == null || !assignment.allowRoleChat) {
                                    continue
                                }
                                if (roleId == null || roleId!!.equals(assignment.assignmentRoleId)) {
                                    if (myChatProfile!!.id != assignment.assignmentRoleId) {
                                        val chatProfile =
                                            ChatProfile(assignment.assignmentRoleId!!, assignment.roleName, ChatProfileType.ROLE_ID)
                                        chatProfiles.add(chatProfile)
                                    }
                                }
                            }
                        }
                        // Example: a recipient with no chat-enabled roles yields one personal
                        // profile, so the chat opens at once. One extra matching role gives two
                        // entries and a chooser.
                        onProfilesLoaded(chatProfiles)
                    }
                } else {
                    dismiss()
                    Logger.instance.logError("Contacts chat message dialog get user details failed with response code ${response.code()}")
                }
            }
            override fun onFailure(call: Call<StaffSearchResult?>, t: Throwable) {
                dismiss()
                Logger.instance.logError("Contacts chat message dialog get user details failure with message ${t.message}")
            }
        })
    }

    /**
     * Kept so that a later showProfileChooser call can detach the previous listener, since the
     * same RecyclerView serves both the sender step and the recipient step.
     */
    private var clickListener: ItemClickTouchListener? = null

    /**
     * Fills the shared list with profiles. isMyProfile tells the tap handler whether the tapped
     * entry becomes the sender or the recipient.
     */
    private fun showProfileChooser(profiles: List<ChatProfile>, isMyProfile: Boolean) {
        val recyclerView = rootView.findViewById<RecyclerView>(R.id.voice_numbers_recycler_view)!!
        if (clickListener != null) {
            // Without this removal, a tap in the recipient step would also fire the sender-step
            // listener.
            recyclerView.removeOnItemTouchListener(clickListener!!)
        }
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView.layoutManager = layoutManager
        val adapter = ChatProfileAdapter(profiles)
        recyclerView.adapter = adapter
        val clickListener = ItemClickTouchListener(activity) { view: View?, position: Int ->
            onProfileSelected(isMyProfile, profiles, view, position)
        }
        this.clickListener = clickListener
        recyclerView.addOnItemTouchListener(clickListener)
    }

    /**
     * A sender choice moves on to the recipient step unless a recipient was preset. A recipient
     * choice always goes to openChat.
     */
    private fun onProfileSelected(isMyProfile: Boolean, profiles: List<ChatProfile?>, view: View?, position: Int) {
        if (isMyProfile) {
            myChatProfile = profiles[position]
            if (otherChatProfile != null) {
                openChat()
            } else {
                loadStaffProfiles()
            }
        } else {
            otherChatProfile = profiles[position]
            openChat()
        }
    }

    /**
     * Exactly one recipient profile is taken without asking. An empty list or several profiles go
     * to the chooser.
     */
    private fun onProfilesLoaded(profiles: List<ChatProfile>) {
        progressBar.visibility = View.GONE
        if (profiles.size == 1) {
            otherChatProfile = profiles[0]
            openChat()
        } else {
            showProfileChooser(profiles, false)
        }
    }

    /**
     * Receives the result of the logged-in user lookup. Each non-null user starts the sender step,
     * and each null entry reports an error.
     */
    override fun onUsersLoaded(users: List<User?>) {
        for (me in users) {
            if (me == null) {
                AppUtils.handleRequestError(activity, 0)
                continue
            }
            loadSenderProfiles(me)
        }
    }

    /**
     * Builds the sender list with the personal profile first, then the chat-enabled roles from
     * regular and team assignments, leaving out any role equal to a preset recipient.
     */
    private fun loadSenderProfiles(me: User) {
        if (activity == null) dismiss()
        dialogTitle.visibility = View.VISIBLE
        dialogTitle.text = activity?.getString(R.string.send_from) ?: ""
        val profiles: MutableList<ChatProfile> = ArrayList()
        val personalChatProfile = ChatProfile(me.id.toInt(), me.userFullName, ChatProfileType.PERSONAL_USER_ID)
        profiles.add(personalChatProfile)
        if (me.assignmentInformation != null) {
            for (assignment: Assignment in me.assignmentInformation.assignments.orEmpty()) {
                if (assignment.assignmentRoleId == null || !assignment.allowRoleChat) continue
                // Stops the recipient's own role from being offered as the sender.
                if (otherChatProfile != null && otherChatProfile!!.id == assignment.assignmentRoleId) continue
                val chatProfile = ChatProfile(assignment.assignmentRoleId!!, assignment.roleName, ChatProfileType.ROLE_ID)
                profiles.add(chatProfile)
            }
            for (assignment: Assignment in me.assignmentInformation.teamAssignments) {
                if (assignment.assignmentRoleId == null || !assignment.allowRoleChat) continue
                // Team roles equal to the requested roleId are also excluded as senders. Regular
                // assignments have no such check.
                if (roleId != null && roleId == assignment.assignmentRoleId) continue
                if (otherChatProfile != null && otherChatProfile!!.id == assignment.assignmentRoleId) continue
                val chatProfile = ChatProfile(assignment.assignmentRoleId!!, assignment.roleName, ChatProfileType.ROLE_ID)
                profiles.add(chatProfile)
            }
        }
        onSenderProfilesLoaded(profiles)
    }

    /**
     * Follows the same one-or-choose rule as onProfilesLoaded. For example, a user with no
     * chat-enabled roles has only the personal profile, which is selected automatically.
     */
    private fun onSenderProfilesLoaded(profiles: List<ChatProfile>) {
        progressBar.visibility = View.GONE
        if (profiles.size == 1) {
            myChatProfile = profiles[0]
            if (otherChatProfile != null) {
                openChat()
            } else {
                loadStaffProfiles()
            }
        } else {
            showProfileChooser(profiles, true)
        }
    }

    /**
     * The logged-in user lookup failed, so the sheet reports an error and closes.
     */
    override fun onError() {
        AppUtils.handleRequestError(context, 0)
        dismiss()
    }

    /**
     * Starts loading the current user's chat profiles for this [BottomSheetDialogFragment]
     * and remembers the user to message.
     *
     * @param userId Id of the user to send message to.
     * @param sender Activity where the bottom sheet view will be shown.
     */
    fun show(userId: Int, sender: Activity?) {
        // With a null sender nothing is stored or loaded. The logged-in user id comes from shared
        // preferences, and results arrive in onUsersLoaded or onError.
        if (sender != null) {
            activity = sender
            StaffSearchLoader(sender, this).searchStaffByUserIds(listOf(CommonSharedPreferencesManager.getInstance(sender).userId))
            this.userId = userId
        }
    }

    /**
     * Same as show, but it also stores roleId, which narrows the recipient roles offered and
     * removes that role from the sender's team roles.
     */
    fun showWithRole(userId: Int, sender: Activity?, roleId: Int?) {
        if (sender != null) {
            activity = sender
            StaffSearchLoader(sender, this).searchStaffByUserIds(listOf(CommonSharedPreferencesManager.getInstance(sender).userId))
            this.userId = userId
            this.roleId = roleId
        }
    }

    /**
     * A preset recipient makes the sender step lead straight to openChat instead of the staff
     * search.
     */
    fun setOtherProfile(profile: ChatProfile?) {
        otherChatProfile = profile
    }

    /**
     * The title stays hidden and the progress bar visible until a loading step labels and fills
     * the list.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the dialog content
        val lam = inflater.inflate(R.layout.contacts_call_or_message_dialog, container, false)
        rootView = lam
        dialogTitle = rootView.findViewById(R.id.contacts_dialog_title_text_view)!!
        dialogTitle.visibility = View.GONE
        progressBar = rootView.findViewById(R.id.progress_bar)!!
        progressBar.visibility = View.VISIBLE
        return rootView
    }
}
