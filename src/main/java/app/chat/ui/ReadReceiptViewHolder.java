/*
 * Shows one read-receipt row: the reader's full name with an availability icon at its start, and
 * the formatted time the message was read. The constructor looks up the two text views once, and
 * bindReads fills them from a MessageReads entry.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.ViewIds;

import com.ralvenex.collaboration.models.chat.MessageReads;
import com.ralvenex.unitecollaboratecommon.utils.AppUtils;

public class ReadReceiptViewHolder extends RecyclerView.ViewHolder {

    private TextView userTextView;

    private TextView readTimeView;

    public ReadReceiptViewHolder(View itemView) {
        super(itemView);

        this.userTextView = itemView.findViewById(ViewIds.user_text_view);
        this.readTimeView = itemView.findViewById(ViewIds.read_date_time);
    }

    /**
     * Only availability codes 0, 1, 3 and 9 set a drawable. Any other code clears the status
     * icon, so a recycled row does not keep the last user's status icon.
     */
    public void bindReads(MessageReads read) {
        // The availability icon is only changed when a user is attached; in that case the name
        // below also falls back to empty text.
        if (read.getUser() != null) {
            // availability codes: 0 online, 1 busy, 3 do not disturb, 9 offline
            switch (read.getUser().getAvailabilityInfo()) {
                case 0:
                    // The icon goes in the start slot, and the zeros leave the top, end and bottom
                    // slots empty.
                    userTextView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_online_small,0,0,0);
                    break;
                case 9:
                    userTextView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_offline_small,0,0,0);
                    break;
                case 3:
                    userTextView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_dnd_small,0,0,0);
                    break;
                case 1:
                    userTextView.setCompoundDrawablesWithIntrinsicBounds(DrawableIds.ic_busy_small,0,0,0);
                    break;
                default:
                    userTextView.setCompoundDrawablesWithIntrinsicBounds(0,0,0,0);
                    break;
            }
        }

        userTextView.setText(
                read.getUser() != null ? read.getUser().getUserFullName() : "");
        // A read time of zero shows "-" for no recorded read; any other value is formatted by
        // AppUtils using the row's context.
        readTimeView.setText(read.getReadTime() == 0L ? "-" :
                AppUtils.formatTimestamp(userTextView.getContext(), read.getReadTime()));
    }
}
