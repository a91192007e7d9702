/*
 * Shows a fixed list of message read records in a RecyclerView, one read-receipt row per record,
 * with each record handed to its row holder to render.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ReadReceiptViewHolder;
import app.resources2.AppLayouts;

import com.ralvenex.collaboration.models.chat.MessageReads;

import java.util.ArrayList;
import java.util.List;

public class MessageReadsAdapter extends RecyclerView.Adapter {

    private List reads = new ArrayList();

    public MessageReadsAdapter(List readList) {

        // Copies the records into its own list, so later changes to readList are not seen. Nothing
        // here changes the list afterwards.
        reads.addAll(readList);
    }

    public void bindMessageRead(ReadReceiptViewHolder holder, int position) {
        holder.bindReads((MessageReads) reads.get(position));
    }

    @Override
    public ReadReceiptViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppLayouts.read_by_view_holder, viewGroup, false);
        return new ReadReceiptViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Every holder comes from onCreateViewHolder, which only creates ReadReceiptViewHolder, so
        // the cast holds.
        bindMessageRead((ReadReceiptViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return reads.size();
    }
}
