package app.chat.attachment

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.ralvenex.unitecollaboratecommon.models.users.VoiceNumber

/**
 * Voice number row of the call bottom sheet (bottom_contact_sheet_view_holder): label, number and
 * a divider that the last row hides.
 */
class ContactViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    private val labelTextView: TextView = itemView.findViewById(ResourceIds.label_text_view)!!
    private val valueTextView: TextView = itemView.findViewById(ResourceIds.value_text_view)!!
    private val divider: View = itemView.findViewById(ResourceIds.divider)!!

    /**
     * With showOrganizationName and a known organization the label reads "type or role
     * (organization)", as in VoiceNumberViewHolder.
     */
    fun bind(voiceNumber: VoiceNumber, isLast: Boolean, showOrganizationName: Boolean) {
        val organization = voiceNumber.roleInformation?.staffSearchOrganization
        labelTextView.text =
                if (showOrganizationName && organization != null) {
                    "${voiceNumber.getTypeOrRole(labelTextView.context)} (${organization.name})"
                } else {
                    voiceNumber.getTypeOrRole(labelTextView.context)
                }
        valueTextView.text = voiceNumber.number
        divider.visibility = if (isLast) View.INVISIBLE else View.VISIBLE
    }
}
