/*
 * Feeds a list widget one data-bound row per Series in the given list. getCount and getItem read
 * that list directly, so each position is the same index in the list.
 */
package com.quanotix.tvappxtream.adapter.series

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.quanotix.tvappxtream.databinding.ItemAllSeriesBinding
import com.quanotix.tvappxtream.model.content.get_all_series.Series

class SeriesAllContentAdapter(private var context: Context, private var dataSource : List<Series>) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view carries its binding in the tag
        val binding = if (convertView == null) {
            ItemAllSeriesBinding.inflate(LayoutInflater.from(context),parent,false).apply {
                root.tag = this
            }
        } else {
            convertView.tag as ItemAllSeriesBinding
        }
        // The Series is set on every call, because a reused row would otherwise still show the
        // series from its earlier position.
        binding.allSeriesContent = getItem(position) as Series
        return binding.root
    }

    override fun getItem(position: Int): Any {
        return dataSource.get(position)
    }

    override fun getCount(): Int {
        return dataSource.size
    }

    /**
     * Every row reports id 0, so ids cannot tell rows apart.
     */
    override fun getItemId(position: Int): Long {
         return 0L
    }

}
