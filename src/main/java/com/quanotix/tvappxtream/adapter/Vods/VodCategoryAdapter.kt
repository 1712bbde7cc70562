/*
 * Adapts the VodCategory list given at construction to an AdapterView, and offers no way to
 * replace that list. getCount gives its size. getView inflates an ItemVodCategoryBinding row only
 * when no recycled view is offered, and then sets the category at that position as the row's
 * vodCategory variable.
 */
package com.quanotix.tvappxtream.adapter.Vods

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.quanotix.tvappxtream.databinding.ItemVodCategoryBinding
import com.quanotix.tvappxtream.model.categories.getvodcategory.VodCategory

class VodCategoryAdapter(
    private val context: Context,
    private val datasource: List<VodCategory>
) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view carries its binding in the tag
        val itemVodCategoryBinding = if (convertView == null) {
            ItemVodCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
                .apply {
                    this.root.tag = this
                }
        } else {
            convertView.tag as ItemVodCategoryBinding
        }

        // The cast is needed because getItem is declared to return Any. Position must be below
        // getCount, or the list access throws.
        itemVodCategoryBinding.vodCategory = getItem(position) as VodCategory

        return itemVodCategoryBinding.root
    }

    override fun getItem(position: Int): Any {
        return datasource.get(position)
    }

    override fun getCount(): Int {
        return datasource.size
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

}
