/*
 * Lists FavouriteDatas records in an AdapterView through ItemVodFavContentBinding rows. getCount
 * and getItem both read the list passed to the constructor. getView reuses a recycled row through
 * the binding kept in its tag, and inflates a new row only when none is given.
 */
package com.quanotix.tvappxtream.adapter.Vods

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.quanotix.tvappxtream.data.local.models.FavouriteDatas
import com.quanotix.tvappxtream.databinding.ItemVodFavContentBinding

class VodFavAdapter(
    private var context: Context,
    private val datable: List<FavouriteDatas>
) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view carries its binding in the tag
        val binding = if (convertView == null) {
            ItemVodFavContentBinding.inflate(LayoutInflater.from(context), parent, false).apply {
                this.root.tag = this
            }
        } else {
            convertView.tag as ItemVodFavContentBinding
        }

        // No executePendingBindings follows, so data binding applies the new record to the row's
        // views on the next frame rather than immediately.
        binding.vodFav = getItem(position) as FavouriteDatas

        return binding.root

    }

    override fun getItem(position: Int): Any {
        return datable.get(position)
    }

    override fun getCount(): Int {
        return datable.size
    }

    override fun getItemId(position: Int): Long {
        return 0L
    }

}
