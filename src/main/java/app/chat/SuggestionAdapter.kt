/*
 * Lists mention suggestions for a chat, lets the user narrow them by display name, and reports a
 * tapped row through SuggestionClickListener. The constructor drops the signed-in user's own entry
 * and keeps the result as the unfiltered source, while a second list holds what is on screen.
 * filterSuggestions rebuilds the on-screen list and refreshes the whole adapter, and binding reads
 * only from that list. Every element is cast to Suggestion, so the list is expected to hold only
 * that type.
 */
package app.chat

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.RecyclerView
import app.resources2.DrawableIds
import app.ui.binding.CareTeamItemBinding
import com.ralvenex.collaboration.models.chat.Suggestion
import com.ralvenex.unitecollaboratecommon.utils.AppUtils
import com.ralvenex.unitecollaboratecommon.utils.CommonSharedPreferencesManager
import com.linkedin.android.spyglass.suggestions.interfaces.Suggestible

class SuggestionAdapter(
    context: Context,
    data: List<Suggestible?>,
    private val listener: SuggestionClickListener
) : RecyclerView.Adapter<SuggestionAdapter.SuggestionViewHolder>() {


    companion object;

    interface SuggestionClickListener {
        fun onSuggestionClick(suggestion: Suggestion)
    }

    /**
     * What the adapter currently shows; getItemCount and binding read this list, and
     * filterSuggestions replaces it.
     */
    private var items: List<Suggestible?> = data
    /**
     * Source list for filtering; after init it is never reassigned, so each query starts from the
     * full set.
     */
    private var filteredItems: List<Suggestible?> = data

    init {
        // Drop the current user from the suggestions
        for (suggestible in data) {
            // Compares against the user id stored in shared preferences; the loop stops at the
            // first match, so at most one entry is dropped.
            if (CommonSharedPreferencesManager
                    .getInstance(context).userId == (suggestible as Suggestion).id
            ) {
                (items as MutableList<Suggestible?>).remove(suggestible)
                break
            }
        }
        filteredItems = items
    }

    fun filterSuggestions(query: String) {
        // Filtering starts from filteredItems rather than items, so typing "ann" and then deleting
        // back to "an" widens the results again. If the source list is empty, the call does
        // nothing and the adapter is not refreshed.
        filteredItems.let {
            if (it.isNotEmpty()) {

                val filteredList: MutableList<Suggestible?> = ArrayList()

                // An empty query restores every suggestion.
                if (query.isEmpty()) {
                    filteredList.addAll(it)
                } else {
                    for (itemList in it) {
                        // Case-insensitive search
                        if ((itemList as Suggestion).displayName.contains(query, true)) {
                            filteredList.add(itemList)
                        }
                    }
                }

                // Convert the MutableList back to a List
                items = filteredList.toList()


                notifyDataSetChanged()
            }
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: SuggestionViewHolder, position: Int) {
        bindSuggestion(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SuggestionViewHolder {
        val binding: CareTeamItemBinding =
            CareTeamItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false)

        return SuggestionViewHolder(binding)
    }

    inner class SuggestionViewHolder(private val binding: CareTeamItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        fun bind(suggestion: Suggestion, listener: SuggestionClickListener) {

            AppUtils.setAvailabilityIcon(
                suggestion.availabilityInfo,
                binding.userIcon.availabilityStatusIcon
            )
            AppUtils.loadAvatar(binding.root.context,suggestion.id,
                binding.userIcon.chatIcon,
                ResourcesCompat.getDrawable(
                    binding.root.resources, DrawableIds.doctor_icon_new,
                    null
                )
            )

            binding.staffName.text = suggestion.displayName

            // Shows "-" when the title is null or empty.
            binding.role.text = if (!TextUtils.isEmpty(suggestion.title)) suggestion.title else "-"
            binding.root.setOnClickListener { view: View? ->
                listener.onSuggestionClick(
                    suggestion
                )
            }
            binding.userIcon.availabilityStatusIcon.visibility = View.VISIBLE
        }
    }


    private fun bindSuggestion(
        holder: SuggestionAdapter.SuggestionViewHolder,
        position: Int
    ) {
        val suggestion: Suggestion = items.get(position) as Suggestion
        holder.bind(suggestion, listener)
    }
}
