/*
 * Shows a fixed list of OrganizationMini items, one row each, with an optional parent name above
 * the child name. onCreateViewHolder inflates a row, and its holder looks up both text views once.
 * onBindViewHolder then fills them for each position, and getItemCount limits positions to the
 * list size.
 */
package app.attachments

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.resources.LayoutRes
import app.resources.ResourceIds
import com.ralvenex.uniteidentityprovider.models.organizationmini.OrganizationMini

class AffiliateOrganizationAdapter(private val items: List<OrganizationMini>) :
    RecyclerView.Adapter<AffiliateOrganizationAdapter.AffiliateOrganizationViewHolder>() {

    override fun onBindViewHolder(holder: AffiliateOrganizationViewHolder, position: Int) {
        // A null or empty parentName hides the parent line with GONE, so it takes no space.
        // Visibility is set in both branches because a recycled row keeps the state left by the
        // previous item.
        if (items[position].parentName != null && !items[position].parentName.isNullOrEmpty()) {
            holder.parentText.visibility = View.VISIBLE
            // The name is wrapped in a font tag and parsed as HTML so that it shows in that
            // colour.
            holder.parentText.text =
                Html.fromHtml("<font color=#435a65>" + items[position].parentName + "</font>")
        } else {
            holder.parentText.visibility = View.GONE
        }
        holder.childrenText.text = items[position].childrenName
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AffiliateOrganizationViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(LayoutRes.affiliated_organization_list_item, parent, false)
        return AffiliateOrganizationViewHolder(view)
    }

    override fun getItemCount(): Int = items.size

    class AffiliateOrganizationViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        /**
         * The !! makes construction fail at once if the inflated layout lacks these ids.
         */
        var parentText: TextView = view.findViewById(ResourceIds.parent_org)!!
        var childrenText: TextView = view.findViewById(ResourceIds.children_org)!!
    }
}
