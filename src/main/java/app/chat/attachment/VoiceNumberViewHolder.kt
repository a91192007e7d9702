/*
 * Binds one voice number to a row: a label from the number's type or role, optionally followed by
 * its role's organization name, the raw number, and a call button shown only when calling is
 * supported. Each bind sets all three views, so a recycled row carries nothing over.
 */
package app.chat.attachment

import android.view.View
import android.widget.ImageButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.ResourceIds
import com.ralvenex.unitecollaboratecommon.models.users.VoiceNumber
import com.ralvenex.uniteidentityprovider.models.staffsearch.StaffSearchOrganization

class VoiceNumberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    private val labelTextView: TextView = view.findViewById(ResourceIds.label_text_view)!!
    private val valueTextView: TextView = view.findViewById(ResourceIds.value_text_view)!!
    private val callButton: ImageButton = view.findViewById(ResourceIds.call_button)!!

    fun bind(
            voiceNumber: VoiceNumber,
            isCallSupported: Boolean,
            showOrganizationName: Boolean
    ) {
        // This is null when the number has no role information or the role has no organization,
        // and either case drops the suffix from the label.
        val organization: StaffSearchOrganization? = voiceNumber.roleInformation?.staffSearchOrganization

        labelTextView.text =
                if (showOrganizationName && organization != null) {
                    "${voiceNumber.getTypeOrRole(labelTextView.context)} (${organization.name})"
                } else {
                    voiceNumber.getTypeOrRole(labelTextView.context)
                }

        valueTextView.text = voiceNumber.number

        if (isCallSupported.not()) {
            callButton.visibility = View.GONE
        } else {
            callButton.visibility = View.VISIBLE
        }
    }
}
