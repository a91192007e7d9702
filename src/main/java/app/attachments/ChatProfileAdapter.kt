/*
 * Shows chat profiles in rows through ProfileViewHolder. Each row is passed a flag that says
 * whether its profileName appears more than once in the adapter's list. getProfileAt lets callers
 * read the profile behind a position.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.ProfileViewHolder
import app.resources.LayoutRes
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile
import java.util.ArrayList
import java.util.LinkedHashSet

class ChatProfileAdapter(chatProfiles: List<ChatProfile>) :
    RecyclerView.Adapter<ProfileViewHolder>() {

    /**
     * Passing the list through LinkedHashSet drops duplicates, judged by ChatProfile equality, and
     * keeps first-seen order. Positions and getProfileAt index this copy, not the input list.
     */
    private val profiles = ArrayList(LinkedHashSet(chatProfiles))

    /**
     * Whether more than one profile in the list has this profile's name.
     */
    private fun hasDuplicateName(profile: ChatProfile): Boolean {
        // The count includes the profile itself, so a result above 1 means another entry shares
        // the name. The whole list is scanned on every bind.
        return profiles.stream().filter({ c -> haveSameName(profile, c) }).count() > 1
    }

    /**
     * Check if two profiles have the same name.
     */
    private fun haveSameName(profile: ChatProfile, c: ChatProfile): Boolean {
        return profile.profileName == c.profileName
    }

    fun getProfileAt(i: Int): ChatProfile = profiles[i]

    override fun onBindViewHolder(holder: ProfileViewHolder, position: Int) {
        holder.bind(profiles[position], hasDuplicateName(profiles[position]))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.role_chat_view_holder, parent, false)
        return ProfileViewHolder(view)
    }

    override fun getItemCount(): Int = profiles.size
}
