/*
 * Presents stored favourites, one FavouriteDatas per row, through a data-bound row layout. The
 * binding is kept on the root view's tag for reuse. The adapter keeps the list it was given and
 * does not watch it for changes.
 */
package com.quanotix.tvappxtream.adapter.series

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import com.quanotix.tvappxtream.data.local.models.FavouriteDatas
import com.quanotix.tvappxtream.databinding.ItemFavSeriesContentBinding

class SeriesFavAdapter(
    private var context: Context,
    private val datable: List<FavouriteDatas>
) : BaseAdapter() {
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A recycled view carries its binding in the tag
        val binding = if (convertView == null) {
            ItemFavSeriesContentBinding.inflate(LayoutInflater.from(context), parent, false).apply {
                this.root.tag = this
            }
        } else {
            convertView.tag as ItemFavSeriesContentBinding
        }

        // Overwritten on each call, so a reused row shows the favourite at this position.
        binding.seriesFavContent = getItem(position) as FavouriteDatas

        return binding.root

    }

    override fun getItem(position: Int): Any {
        return datable.get(position)
    }

    override fun getCount(): Int {
        return datable.size
    }

    override fun getItemId(position: Int): Long {
        // All rows share id 0.
        return 0L
    }

}
