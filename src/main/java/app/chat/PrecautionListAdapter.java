/*
 * Shows a growing list of patient precautions in a RecyclerView, one precaution row each.
 * addPrecautions appends to the held list and redraws. Nothing here removes entries, so a
 * precaution passed in twice appears twice.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.PrecautionViewHolder;
import app.resources2.AppLayouts;

import com.ralvenex.collaboration.models.patient.Precaution;

import java.util.ArrayList;
import java.util.List;

//list for precautions
public class PrecautionListAdapter extends RecyclerView.Adapter {
    /**
     * Starts empty; only addPrecautions fills it.
     */
    private List precautions = new ArrayList();

    public void bindPrecaution(PrecautionViewHolder holder, int position) {
        holder.bindPrecaution((Precaution) precautions.get(position));
    }

    @Override
    public PrecautionViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppLayouts.precaution_item, viewGroup, false);
        return new PrecautionViewHolder(view);
    }

    public void addPrecautions(List assignedPrecautions) {
        precautions.addAll(assignedPrecautions);
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // onCreateViewHolder only creates PrecautionViewHolder, so the cast holds.
        bindPrecaution((PrecautionViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        return precautions.size();
    }
}
