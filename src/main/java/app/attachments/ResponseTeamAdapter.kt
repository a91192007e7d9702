/*
 * Lists response teams inside an assignment row, each showing "group : role" and a location line.
 * The constructor accepts a null list, but getItemCount and onBindViewHolder dereference it with
 * !!, so the list must be non-null once the RecyclerView asks for the count.
 */
package app.attachments

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutRes
import app.resources.ResourceIds
import com.ralvenex.uniteidentityprovider.models.staffsearch.ResponseTeam

class ResponseTeamAdapter(private val teams: List<ResponseTeam>?) :
    RecyclerView.Adapter<ResponseTeamAdapter.ResponseTeamViewHolder>() {

    override fun onBindViewHolder(holder: ResponseTeamViewHolder, position: Int) {
        // The image is made visible on every bind and is never hidden in this adapter.
        holder.teamImage.visibility = View.VISIBLE
        // For example, groupName "Rapid" and roleName "Lead" give "Rapid : Lead". After the !!
        // here, teams is smart-cast to non-null for the rest of the method.
        holder.titleText.text = teams!![position].groupName + " : " + teams[position].roleName

        // Without a parent, the location name is shown alone; otherwise the text reads "parent >
        // location", e.g. "North > Ward 4".
        if (teams[position].parentName.isNullOrEmpty()) {
            teams[position].locationName
            holder.locationText.text = teams[position].locationName
        } else {
            holder.locationText.text =
                "" + teams[position].parentName + " > " + teams[position].locationName
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResponseTeamViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.assignment_response_list_item, parent, false)
        return ResponseTeamViewHolder(view)
    }

    override fun getItemCount(): Int = teams!!.size

    class ResponseTeamViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        var titleText: TextView = view.findViewById(ResourceIds.response_parent)!!
        var locationText: TextView = view.findViewById(ResourceIds.response_children)!!
        var teamImage: ImageView = view.findViewById(ResourceIds.response_team_image)!!
    }
}
