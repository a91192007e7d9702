/*
 * Shows a fixed list of chat profiles in a RecyclerView, one row per profile. Each row inflates
 * the same bottom contact sheet layout into a ProfileDividerViewHolder. Binding hands the holder
 * its profile plus whether it is the final row.
 */
package app.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.ProfileDividerViewHolder
import app.resources.LayoutRes
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile

class ChatProfileAdapter(chatProfiles: List<ChatProfile>) :
    RecyclerView.Adapter<ProfileDividerViewHolder>() {
    private val chatProfiles: List<ChatProfile>

    init {
        this.chatProfiles = chatProfiles
    }

    override fun getItemCount(): Int {
        return chatProfiles.size
    }

    override fun onBindViewHolder(holder: ProfileDividerViewHolder, position: Int) {
        bindChatProfile(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProfileDividerViewHolder {
        var v = LayoutInflater.from(parent.getContext())
            .inflate(LayoutRes.bottom_contact_sheet_view_holder, parent, false)
        return ProfileDividerViewHolder(v)
    }

    private fun bindChatProfile(
        holder: ProfileDividerViewHolder,
        position: Int
    ) {
        val chatProfile = chatProfiles.get(position)
        // The flag is true only for the last position: with three profiles, positions 0 and 1 get
        // false and position 2 gets true.
        holder.bind(chatProfile, position == getItemCount() - 1)

    }
}
