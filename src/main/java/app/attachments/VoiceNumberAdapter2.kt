/*
 * Shows voice numbers through VoiceNumberViewHolder. Each row gets the adapter-wide enabled flag
 * and a flag for whether another number in the list has the same role. The list is used as given,
 * without deduplication, so positions and getVoiceNumberAt match the input list.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.chat.attachment.VoiceNumberViewHolder
import app.resources.LayoutRes
import com.ralvenex.unitecollaboratecommon.models.users.VoiceNumber

class VoiceNumberAdapter2(
    private val voiceNumbers: List<VoiceNumber>,
    private val enabled: Boolean
) :
    RecyclerView.Adapter<VoiceNumberViewHolder>() {

    /**
     * Whether more than one voice number in the list shares this number's role.
     */
    private fun hasDuplicateRole(voiceNumber: VoiceNumber): Boolean {
        // The count includes the number itself, so a result above 1 means another entry matches. A
        // number without roleInformation matches nothing, not even itself, and so gives false.
        return voiceNumbers.stream()
            .filter { v -> haveSameRole(voiceNumber, v) }
            .count() > 1
    }

    /**
     * Check if two voice numbers have role information with the same user role id.
     */
    private fun haveSameRole(voiceNumber: VoiceNumber, v: VoiceNumber): Boolean {
        // Both sides must have roleInformation, so two numbers that both lack it never count as
        // the same role.
        return voiceNumber.roleInformation != null && v.roleInformation != null
                && voiceNumber.roleInformation.userRoleId == v.roleInformation.userRoleId
    }

    fun getVoiceNumberAt(i: Int): VoiceNumber = voiceNumbers[i]

    override fun onBindViewHolder(holder: VoiceNumberViewHolder, position: Int) {
        holder.bind(voiceNumbers[position], enabled, hasDuplicateRole(voiceNumbers[position]))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VoiceNumberViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.voice_number_view_holder, parent, false)
        return VoiceNumberViewHolder(view)
    }

    override fun getItemCount(): Int = voiceNumbers.size
}
