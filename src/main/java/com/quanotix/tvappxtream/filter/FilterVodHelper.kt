/*
 * Narrows a list of VOD items to those whose name contains the query text, ignoring case, and
 * shows the result in a search adapter. performFiltering builds the results, and publishResults
 * passes them to the adapter and then calls notifyDataSetChanged. Each non-empty query replaces
 * matches with a new list. A null or empty query publishes currentAllVods unchanged.
 */
package com.quanotix.tvappxtream.filter

import android.annotation.SuppressLint
import android.widget.Filter
import com.quanotix.tvappxtream.adapter.Vods.VodSearchAdapter
import com.quanotix.tvappxtream.model.content.get_all_vods.Vods

class FilterVodHelper(
    var allVods: List<Vods>,
    adapter: VodSearchAdapter
) : Filter() {
    var currentAllVods: List<Vods> = allVods
    var currentAdapter : VodSearchAdapter = adapter
    @SuppressLint("DefaultLocale")
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results=FilterResults()
        if (!constraint.isNullOrEmpty()){
            val filterText=constraint.toString().toLowerCase()
            matches= ArrayList()
            for (vod in currentAllVods){
                // Both sides are lowercased, so "Ice" matches "Ice Age". An item with no name
                // matches no query.
                if (vod.name?.toLowerCase()?.contains(filterText) == true){
                    matches.add(vod)
                }
            }
            results.values=matches
            results.count=matches.size
        }else{
            results.values=currentAllVods
            results.count=currentAllVods.size
        }
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        currentAdapter.setFilter(results?.values as ArrayList<Vods>)
        currentAdapter.notifyDataSetChanged()
    }

    lateinit var matches: ArrayList<Vods>
}
