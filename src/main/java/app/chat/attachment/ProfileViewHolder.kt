/*
 * Binds one chat profile to a two-line row: a personal or role label chosen by profile type, and
 * the profile name, with the organization added only when requested and present.
 */
package app.chat.attachment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import app.resources.StringResources
import com.ralvenex.unitecollaboratecommon.models.chat.ChatProfile

class ProfileViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val labelTextView: TextView = view.findViewById(ResourceIds.label_text_view)!!
    private val valueTextView: TextView = view.findViewById(ResourceIds.value_text_view)!!

    fun bind(chatProfile: ChatProfile, showOrganizationName: Boolean) {
        labelTextView.text =
                when (chatProfile.chatProfileType) {
                    ChatProfile.ChatProfileType.PERSONAL_USER_ID ->
                            labelTextView.context.getString(StringResources.personal)

                    else -> labelTextView.context.getString(StringResources.role)
                }

        // With the flag on, name "Nurse" and organization "Ward 3" give "Nurse (Ward 3)", while a
        // null organization gives just "Nurse".
        valueTextView.text =
                if (showOrganizationName && chatProfile.organizationName != null)
                        "${chatProfile.profileName} (${chatProfile.organizationName})"
                else chatProfile.profileName
    }
}
