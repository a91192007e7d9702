/*
 * Shows one section of an assigned-staff screen: a header text above a nested vertical list of
 * staff with dividers between rows. The constructor sets up the inner list's layout manager and
 * divider decoration once for each holder. Each bindStaff call then builds a fresh
 * StaffListAdapter from the fragment, the stored staff key and the patient-tagged flag, and hands
 * it the users and the source id.
 */
package app.chat.ui;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import app.resources2.ViewIds;

import app.chat.StaffListAdapter;

import app.ui.StaffFragment;

import java.util.List;

public class AssignedStaffViewHolder extends RecyclerView.ViewHolder {
    private final TextView headerText;
    private final RecyclerView staffList;
    private String staffKey;
    /**
     * Fixed at construction and passed to every adapter this holder creates.
     */
    public AssignedStaffViewHolder(View itemView, String staffKey) {
        super(itemView);
        this.staffKey = staffKey;
        headerText = itemView.findViewById(ViewIds.assigned_staff_header);
        staffList = itemView.findViewById(ViewIds.assigned_staff);

        staffList.setLayoutManager(new LinearLayoutManager(staffList.getContext()));
        staffList.addItemDecoration(new DividerItemDecoration(staffList.getContext(),
                DividerItemDecoration.VERTICAL));

    }

    /**
     * A new adapter is created on every bind, so no rows from an earlier binding carry over when
     * the holder is recycled; userList is passed through unchanged as a raw List.
     */
    public void bindStaff(List userList,String sourceId, StaffFragment staffFragment, int patientTagged) {
        StaffListAdapter adapter = new StaffListAdapter(staffFragment,staffKey, patientTagged);
        staffList.setAdapter(adapter);
        adapter.setStaffList(userList, sourceId);
    }

    public void bindHeader(String staffType) {
        headerText.setText(staffType);
    }
}
