/*
 * Shows one of two lists in a RecyclerView: doctor name strings, or the staff users of a role.
 * Once setDoctors has set a non-null list, doctors take precedence for both the row count and the
 * row type, and staff rows are no longer shown. The view type links onCreateViewHolder and
 * onBindViewHolder: type 1 gives a staff row bound to a User and the role id, and type 2 gives a
 * doctor row bound to a name.
 */
package app.chat;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.StaffViewHolder;
import app.chat.ui.StaffViewHolder2;
import app.resources2.AppLayouts;
import app.ui.StaffFragment;

import com.ralvenex.unitecollaboratecommon.models.users.User;

import java.util.ArrayList;
import java.util.List;

public class StaffListAdapter extends RecyclerView.Adapter {
    private final StaffFragment parentFragment;
    private List doctors = null;
    private List staff = null;
    private String groupName;
    private String title;
    private Integer roleId;

    public StaffListAdapter(StaffFragment fragment, String title, Integer roleId) {
        this.parentFragment = fragment;
        this.title = title;
        this.roleId = roleId;
    }

    public void setStaffList(List staff, String groupName) {
        this.staff = new ArrayList();
        // An empty or null group name keeps the previous one. Because groupName reaches holders
        // when they are created, holders made earlier keep the name they were given.
        if (!TextUtils.isEmpty(groupName)) {
            this.groupName = groupName;
        }
        this.staff.addAll(staff);
        notifyDataSetChanged();
    }

    public void setDoctors(List doctors) {
        // Stored as given, not copied.
        this.doctors = doctors;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // Doctors win over staff; with neither set, the list is empty.
        if (doctors != null) {
            return doctors.size();
        } else if (staff != null) {
            return staff.size();
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Every row gets the same type, chosen by whether a doctor list is set. Example: after
        // setDoctors with 3 names, all 3 rows are type 2.
        if (doctors != null) {
            return 2;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type decides which list is read, so a position indexes only the list that
        // getItemCount counted.
        if (getItemViewType(position) == 1) {
            ((StaffViewHolder2) holder).bind((User) staff.get(position), this.roleId);
        } else if (getItemViewType(position) == 2) {
            ((StaffViewHolder) holder).bindName((String) doctors.get(position));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(viewGroup.getContext());
        if (viewType == 1) {
            View view = inflater.inflate(AppLayouts.staff_view_holder, viewGroup, false);
            return new StaffViewHolder2(view, groupName, parentFragment, title);
        } else if (viewType == 2) {
            View view = inflater.inflate(AppLayouts.doctor_view_holder, viewGroup, false);
            return new StaffViewHolder(view);
        } else {
            return null;
        }
    }
}
