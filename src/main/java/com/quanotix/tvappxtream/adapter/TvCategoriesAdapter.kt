/*
 * Binds LiveCategory entries to rows built from the item_live_category data-binding layout. Each
 * new row keeps its binding object in the root view's tag, so a recycled row reuses that binding.
 * getView then sets the livecategory variable and applies user sizing to the label.
 */
package com.quanotix.tvappxtream.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.fragment.app.FragmentActivity

import com.quanotix.tvappxtream.databinding.ItemLiveCategoryBinding
import com.quanotix.tvappxtream.model.categories.getlivechannelcategory.LiveCategory
import com.quanotix.tvappxtream.util.setUserSize

class TvCategoriesAdapter(
    private val context: FragmentActivity,
    private val datasource: MutableList<LiveCategory>
) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val binding: ItemLiveCategoryBinding

        if (convertView == null) {
            binding = ItemLiveCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
            binding.root.tag = binding
        } else {
            binding = convertView.tag as ItemLiveCategoryBinding
        }

        // getItem returns Any, which makes the cast below necessary; the cast holds because
        // datasource is typed as a list of LiveCategory.
        val item = getItem(position)

        binding.livecategory = item as LiveCategory
        binding.tvLiveCategory.setUserSize(context)
        // For a recycled row, binding.root is the same view that was passed in as convertView.
        return binding.root
    }

    override fun getCount(): Int {
        return datasource.size
    }

    override fun getItem(position: Int): Any {
        return datasource[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

}
