package app.chat.attachment;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources.ResourceIds;

/**
 * One row of an options sheet: the option's text.
 */
public class AttachmentOptionViewHolder extends RecyclerView.ViewHolder {
    private final TextView optionText;

    public AttachmentOptionViewHolder(View itemView) {
        super(itemView);
        optionText = itemView.findViewById(ResourceIds.predefined_message_text);
    }

    public void setOptionText(String text) {
        optionText.setText(text);
    }

    /** The id UI tests find the row by (its content description). */
    public void setAccessibilityId(String id) {
        optionText.setContentDescription(id);
    }
}
