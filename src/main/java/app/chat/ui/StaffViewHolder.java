/*
 * Shows a staff member's name in a list row with the doctor icon visible and the availability icon
 * hidden.
 */
package app.chat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.resources2.DrawableIds;
import app.resources2.ViewIds;

public class StaffViewHolder extends RecyclerView.ViewHolder {

    private final TextView staffNameView;
    private final ImageView iconView;

    public StaffViewHolder(View rootView) {

        super(rootView);

        staffNameView = rootView.findViewById(ViewIds.staff_name);
        iconView = rootView.findViewById(ViewIds.chat_icon_type);
        iconView.setVisibility(View.VISIBLE);
        iconView.setBackgroundResource(DrawableIds.doctor_icon);
        rootView.findViewById(ViewIds.availability_status_icon).setVisibility(View.GONE);
    }

    /**
     * Sets the icon's visibility and background again on every bind, so a recycled row always
     * shows the doctor icon.
     */
    public void bindName(String name) {
        staffNameView.setText(name);
        iconView.setVisibility(View.VISIBLE);
        iconView.setBackgroundResource(DrawableIds.doctor_icon);
    }
}
