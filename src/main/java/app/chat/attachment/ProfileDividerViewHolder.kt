/*
 * Binds one chat profile to a row that shows a label picked by profile type, the profile name with
 * an optional organization suffix, and a divider that can be hidden. Every view is set on each
 * bind, so a recycled row keeps nothing from its previous profile.
 */
package app.chat.attachment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import app.resources.StringResources
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile

class ProfileDividerViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val labelTextView: TextView = itemView.findViewById(ResourceIds.label_text_view)!!
    private val valueTextView: TextView = itemView.findViewById(ResourceIds.value_text_view)!!
    private val divider: View = itemView.findViewById(ResourceIds.divider)!!

    fun bind(
            chatProfile: ChatProfile,
            hidden: Boolean,
            showOrganizationName: Boolean = false
    ) {
        labelTextView.text =
                when (chatProfile.chatProfileType) {
                    ChatProfile.ChatProfileType.PERSONAL_USER_ID ->
                            labelTextView.context.getString(StringResources.personal)

                    else -> labelTextView.context.getString(StringResources.role)
                }

        valueTextView.text =
                if (showOrganizationName && chatProfile.organizationName != null)
                        "${chatProfile.profileName} (${chatProfile.organizationName})"
                else chatProfile.profileName

        // INVISIBLE, unlike GONE, keeps the divider's space, so hidden and shown rows stay the
        // same height.
        if (hidden) {
            divider.visibility = View.INVISIBLE
        } else {
            divider.visibility = View.VISIBLE
        }
    }
}
