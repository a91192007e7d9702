/*
 * Lists staff assignments, one row each, with an optional team caption, the role and the
 * organization path. An assignment with a non-empty responseTeamList gets a bordered background
 * and a nested list driven by a new ResponseTeamAdapter. Other rows hide that list and restore the
 * background captured when the holder was created. Because holders are recycled, every bind sets
 * the visibility, background and text in both branches.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DrawableIds
import app.resources.LayoutRes
import app.resources.ResourceIds
import app.resources.StringResources
import com.ralvenex.uniteidentityprovider.models.staffsearch.Assignment

class AssignmentAdapter(private val assignments: List<Assignment>) :
    RecyclerView.Adapter<AssignmentAdapter.AssignmentViewHolder>() {

    override fun onBindViewHolder(holder: AssignmentViewHolder, position: Int) {
        // The caption shows only for a non-empty teamName and is otherwise hidden, so a recycled
        // row never keeps an older team name.
        if (!assignments[position].teamName.isNullOrEmpty()) {
            holder.captionText.visibility = View.VISIBLE
            holder.captionText.text = assignments[position].teamName
        }else{
            holder.captionText.visibility = View.GONE
        }


        // Both branches set the role and organization text the same way; they differ only in
        // background and nested-list visibility.
        if (assignments[position].responseTeamList != null && !assignments[position].responseTeamList.isNullOrEmpty()) {
            holder.itemLayout.background = ContextCompat.getDrawable(
                holder.itemLayout.context,
                DrawableIds.white_rectangle_grey_border_rounded_corners
            )

            // A roleType of 3 appends the on_call_role_type string after a space, so roleName
            // "Nurse" becomes "Nurse " followed by that string.
            if (assignments[position].roleType == 3) {
                holder.roleText.text = assignments[position].roleName + " " + holder.roleText.context.getString(
                    StringResources.on_call_role_type
                )
            } else {
                holder.roleText.text = assignments[position].roleName
            }

            // The text is the organization name alone, or "parent > name". For example, parentName
            // "North" with name "Ward 4" gives "North > Ward 4". staffSearchOrganization must be
            // non-null here, or the !! throws.
            if (assignments[position].parentName.isNullOrEmpty()) {
                holder.organizationText.text =
                    assignments[position].staffSearchOrganization!!.name
            } else {
                holder.organizationText.text =
                    assignments[position].parentName + " > " + assignments[position].staffSearchOrganization!!.name
            }
            holder.teamsRecycler.visibility = View.VISIBLE
            // A fresh adapter and layout manager are made on every bind, so the nested list shows
            // this position's teams and not those of the row's earlier item.
            val teamsAdapter =
                ResponseTeamAdapter(assignments[position].responseTeamList)
            holder.teamsRecycler.layoutManager = LinearLayoutManager(holder.teamsRecycler.context)
            holder.teamsRecycler.adapter = teamsAdapter
        } else {
            holder.teamsRecycler.visibility = View.GONE
            // Undoes the bordered drawable that an earlier bind may have put on this recycled
            // holder.
            holder.itemLayout.background = holder.defaultBackground
            if (assignments[position].roleType == 3) {
                holder.roleText.text = assignments[position].roleName + " " + holder.roleText.context.getString(
                    StringResources.on_call_role_type
                )
            } else {
                holder.roleText.text = assignments[position].roleName
            }

            if (assignments[position].parentName.isNullOrEmpty()) {
                holder.organizationText.text =
                    assignments[position].staffSearchOrganization!!.name
            } else {
                holder.organizationText.text =
                    assignments[position].parentName + " > " + assignments[position].staffSearchOrganization!!.name
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AssignmentViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.assignment_list_item, parent, false)
        return AssignmentViewHolder(view)
    }

    override fun getItemCount(): Int = assignments.size

    class AssignmentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var captionText: TextView = view.findViewById(ResourceIds.caption)!!
        var roleText: TextView = view.findViewById(ResourceIds.parent)!!
        var organizationText: TextView = view.findViewById(ResourceIds.children)!!
        var teamsRecycler: RecyclerView = view.findViewById(ResourceIds.response_users_recycler_view)!!
        var itemLayout: RelativeLayout = view.findViewById(ResourceIds.item_list_layout)!!
        /**
         * Read at construction, before any bind changes it, so it holds the background the layout
         * was inflated with.
         */
        val defaultBackground = itemLayout.background
    }
}
