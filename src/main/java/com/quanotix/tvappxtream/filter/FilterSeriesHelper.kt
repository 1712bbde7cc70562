/*
 * Narrows a list of series to those whose name contains the query text, ignoring case, and shows
 * the result in a search adapter. The Filter base class calls performFiltering to build the
 * results, then calls publishResults, which passes them to the adapter and asks it to redraw. Each
 * non-empty query replaces matches with a new list. An empty query publishes currentAllSeries as
 * it stands.
 */
package com.quanotix.tvappxtream.filter

import android.annotation.SuppressLint
import android.widget.Filter
import com.quanotix.tvappxtream.adapter.series.SeriesSearchAdapter
import com.quanotix.tvappxtream.model.content.get_all_series.Series

class FilterSeriesHelper(
    var allSeries: List<Series>,
    adapter: SeriesSearchAdapter
) : Filter() {
    var currentAllSeries: List<Series> = allSeries
    var currentAdapter : SeriesSearchAdapter = adapter
    @SuppressLint("DefaultLocale")
    override fun performFiltering(constraint: CharSequence?): FilterResults {
        val results=FilterResults()
        // A null or empty query keeps every series, so clearing the search brings back the full
        // list.
        if (!constraint.isNullOrEmpty()){
            // For example, the query "Man" becomes "man" and matches a series named "Batman".
            val filterText=constraint.toString().toLowerCase()
            // A new list for each query, so matches from an earlier query are not carried over.
            matches= ArrayList()
            for (series in currentAllSeries){
                // Lowercasing both sides makes the substring match ignore case. A series without a
                // name matches no query.
                if (series.name?.toLowerCase()?.contains(filterText) == true){
                    matches.add(series)
                }
            }
            results.values=matches
            results.count=matches.size
        }else{
            results.values=currentAllSeries
            results.count=currentAllSeries.size
        }
        return results
    }

    override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        currentAdapter.setFilter(results?.values as ArrayList<Series>)
        currentAdapter.notifyDataSetChanged()
    }

    lateinit var matches: ArrayList<Series>
}
