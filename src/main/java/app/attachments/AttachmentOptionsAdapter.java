/*
 * Feeds a RecyclerView with one row per attachment option, inflating the bottom-message option
 * layout and binding each row's text and an accessibility id that is derived from its position.
 */
package app.attachments;

import app.resources.LayoutRes;
import app.chat.attachment.AttachmentOptionViewHolder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class AttachmentOptionsAdapter extends RecyclerView.Adapter<AttachmentOptionViewHolder> {

    private final String optionPrefix = "attachmentOption";
    /**
     * Untyped list: bindOption casts each element to String, so every element must be a String or
     * binding throws ClassCastException.
     */
    private final List options;

    public AttachmentOptionsAdapter(List options) {
        this.options = options;
    }

    @Override
    public AttachmentOptionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(LayoutRes.bottom_message_options_view_holder, parent, false);
        return new AttachmentOptionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(AttachmentOptionViewHolder holder, int position) {
        bindOption(holder, position);
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    public void bindOption(AttachmentOptionViewHolder holder, int position) {
        holder.setOptionText((String) options.get(position));
        // Prefix plus adapter position, so the third row gets "attachmentOption2"; ids follow
        // position, not the option text.
        holder.setAccessibilityId(optionPrefix + position);
    }
}
