/*
 * Shows a list of voice numbers as contact rows, telling each row whether it is the last one and
 * whether another number in the list has the same user role id.
 */
package app.attachments;

import app.resources.LayoutRes;
import app.chat.attachment.ContactViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.unitecollaboratecommon.models.users.VoiceNumber;

import java.util.List;

public class VoiceNumberAdapter extends RecyclerView.Adapter<ContactViewHolder> {

    private final List numbers;

    public VoiceNumberAdapter(List numbers) {
        this.numbers = numbers;
    }

    @Override
    public ContactViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutRes.bottom_contact_sheet_view_holder, parent, false);
        return new ContactViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ContactViewHolder holder, int position) {
        bindVoiceNumber(holder, position);
    }

    @Override
    public int getItemCount() {
        return numbers.size();
    }

    public void bindVoiceNumber(ContactViewHolder holder, int position) {
        // The second argument is true only for the final row; for a three-item list only position
        // 2 passes true.
        holder.bind((VoiceNumber) numbers.get(position), position == getItemCount() - 1, hasDuplicateRole((VoiceNumber) numbers.get(position)));
    }

    /**
     * Counts the list entries, the number itself included, whose user role id equals this one's; a
     * count above 1 means a duplicate. With ids 7, 7 and 9, both 7s return true and 9 returns
     * false. A number without role information matches nothing and returns false.
     */
    private boolean hasDuplicateRole(VoiceNumber voiceNumber) {
        return numbers.stream().filter(n -> voiceNumber.getRoleInformation() != null && ((VoiceNumber) n).getRoleInformation() != null
                && voiceNumber.getRoleInformation().getUserRoleId() == ((VoiceNumber) n).getRoleInformation().getUserRoleId()).count() > 1;
    }
}
