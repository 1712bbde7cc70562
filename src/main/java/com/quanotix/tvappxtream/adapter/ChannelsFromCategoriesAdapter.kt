/*
 * Shows category channel entries in a list view by reusing the channel row layout. Each
 * GetChannelFromCategory is copied into a Channels holding only icon, number and name, so these
 * rows carry no programme data. Rows are recycled through the binding kept in the view tag.
 */
package com.quanotix.tvappxtream.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.fragment.app.FragmentActivity

import com.quanotix.tvappxtream.databinding.ItemChannelsFromCategoryBinding
import com.quanotix.tvappxtream.model.categories.channel.GetChannelFromCategory
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import com.quanotix.tvappxtream.util.setUserSize

class ChannelsFromCategoriesAdapter(private val context: FragmentActivity, private val datasource: List<GetChannelFromCategory>) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding: ItemChannelsFromCategoryBinding

        if (convertView == null) {
            binding = ItemChannelsFromCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
            binding.root.tag = binding
        } else {
            binding = convertView.tag as ItemChannelsFromCategoryBinding
        }

        val item = getItem(position) as GetChannelFromCategory
        // The fields not named here take the Channels constructor defaults.
        binding.channelfromcategory = Channels(streamIcon = item.streamIcon, num = item.num, name = item.name)

        binding.tvChannelNumber.setUserSize(context)
        binding.tvChannelName.setUserSize(context)

        return binding.root
    }

    override fun getItem(position: Int): Any {
        return datasource[position]
    }

    override fun getCount(): Int {
        return datasource.size
    }

    /**
     * Every row reports id 0.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }
}
