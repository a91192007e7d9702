/*
 * Shows staff grouped by role. Each row is one role, with its name as a header and its users bound
 * below it, and the selected category, owning staff fragment and role id are passed to the row
 * holder. setRoles replaces the roles and redraws.
 */
package app.chat;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.AssignedStaffViewHolder;
import app.resources2.AppLayouts;
import app.ui.StaffFragment;

import com.ralvenex.collaboration.models.assignmentstaff.userassignments.Role;

import java.util.ArrayList;
import java.util.List;

//list of users divided by roles
public class RoleListAdapter extends RecyclerView.Adapter {
    private final StaffFragment parentFragment;
    /**
     * Null until setRoles is called; getItemCount reports zero until then.
     */
    private List roles = null;
    private String title;
    private String selectedCategory;

    public RoleListAdapter(StaffFragment fragment, String title) {
        this.parentFragment = fragment;
        this.title = title;
    }

    public void setRoles(List roles, String selectedCategory) {
        // A fresh copy, so later changes to the caller's list are not shown until setRoles is
        // called again.
        this.roles = new ArrayList();
        this.selectedCategory = selectedCategory;
        this.roles.addAll(roles);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(AppLayouts.role_staff, viewGroup, false);
        // The title is fixed per adapter and handed to each holder when it is created.
        return new AssignedStaffViewHolder(view, title);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AssignedStaffViewHolder viewHolder = (AssignedStaffViewHolder) holder;
        viewHolder.bindHeader(((Role) roles.get(position)).getName());
        viewHolder.bindStaff(((Role) roles.get(position)).getUsers(), selectedCategory, parentFragment, ((Role) roles.get(position)).getRoleId());
    }

    @Override
    public int getItemCount() {
        return this.roles != null ? this.roles.size() : 0;
    }
}
