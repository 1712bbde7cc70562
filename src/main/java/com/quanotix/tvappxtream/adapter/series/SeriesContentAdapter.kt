/*
 * Binds each GetSeriesFromCategory in the given list to a row view. The row's binding is kept in
 * the view tag, so a reused view skips inflation. getView, getItem and getCount all read the same
 * constructor list, so an empty list yields no rows.
 */
package com.quanotix.tvappxtream.adapter.series

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.quanotix.tvappxtream.databinding.ItemSeriesContentBinding
import com.quanotix.tvappxtream.model.categories.series.GetSeriesFromCategory

class SeriesContentAdapter(private val context: Context , private val datasource : List<GetSeriesFromCategory>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view carries its binding in the tag
        val binding = if (convertView == null) {
            ItemSeriesContentBinding.inflate(LayoutInflater.from(context),parent,false).apply {
                root.tag = this
            }
        } else {
            convertView.tag as ItemSeriesContentBinding
        }

        // Set even on reused rows, so the binding shows this position's entry.
        binding.seriesContent = getItem(position) as GetSeriesFromCategory

        return binding.root

    }

    override fun getItem(position: Int): Any {
        return datasource.get(position)
    }

    override fun getCount(): Int {
        return datasource.size
    }

    override fun getItemId(position: Int): Long {
        // Returns 0 whatever the position.
        return 0L
    }
}
