/*
 * Shows one data-bound row per SeriesCategory. A row binding is inflated only when the widget
 * offers no view to reuse; otherwise it is taken from the view's tag. The list is read live by
 * getCount and getItem, so its size and order decide what the widget shows.
 */
package com.quanotix.tvappxtream.adapter.series

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.quanotix.tvappxtream.databinding.ItemSeriesCategoryBinding
import com.quanotix.tvappxtream.model.categories.getseriescategory.SeriesCategory

class SeriesCategoryAdapter(
    private val context: Context,
    private val datasource: List<SeriesCategory>
) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view carries its binding in the tag
        val itemSeriesCategoryBinding = if (convertView == null) {
            ItemSeriesCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
                .apply {
                    this.root.tag = this
                }
        } else {
            convertView.tag as ItemSeriesCategoryBinding
        }

        // Set on every call, including for reused rows, so a row never keeps the category from a
        // previous position.
        itemSeriesCategoryBinding.srsCategory = getItem(position) as SeriesCategory

        return itemSeriesCategoryBinding.root
    }

    override fun getItem(position: Int): Any {
        // An index outside 0 until the list size throws from the list itself.
        return datasource.get(position)
    }

    override fun getCount(): Int {
        return datasource.size
    }

    override fun getItemId(position: Int): Long {
        // Constant 0 for every position.
        return 0
    }

}
