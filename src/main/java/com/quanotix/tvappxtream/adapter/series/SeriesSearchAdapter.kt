/*
 * Shows series search results as cover images and returns mFilter as its Filter. Focusing a cover
 * writes its cover and name into MainActivity.sharedObject. Clicking a cover writes its series id
 * there, then navigates to the series detail screen. setFilter swaps the list that getView,
 * getItem and getCount read.
 */
package com.quanotix.tvappxtream.adapter.series

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView

import androidx.navigation.Navigation

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.filter.FilterSeriesHelper
import com.quanotix.tvappxtream.model.content.get_all_series.Series
import com.quanotix.tvappxtream.ui.main.MainActivity
import com.quanotix.tvappxtream.util.loadImage

class SeriesSearchAdapter(private val context: Context, private var dataSource: ArrayList<Series>) :
    BaseAdapter() ,Filterable{
    /**
     * Built once from the list passed at construction; a later setFilter replaces the adapter's
     * list but not the one handed here.
     */
    var mFilter:FilterSeriesHelper = FilterSeriesHelper(dataSource,this)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View?
        val vh: SeriesSearchViewHolder

        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.item_series_search_item, parent, false)
            vh = SeriesSearchViewHolder(view)
            view?.tag = vh
        } else {
            view = convertView
            vh = view.tag as SeriesSearchViewHolder
        }
        val series = dataSource[position]
        loadImage(vh.iv_cover!!, series.cover)
        // The focused cover is the one the search screen previews.
        vh.iv_cover?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.ic_content_item_select)
                // A null cover or name is stored as the text "null", since toString on a null
                // reference gives that.
                MainActivity.sharedObject.searchVodImage = series.cover.toString()
                MainActivity.sharedObject.searchVodName = series.name.toString()
            } else {
                v.setBackgroundResource(android.R.color.transparent)
            }
        }
        // Listeners are replaced on every getView, so a reused cover acts on the series now at
        // this position, not the one it first showed.
        vh.iv_cover?.setOnClickListener {
            // Set before navigate, so it already holds this series' id when the detail screen
            // opens.
            MainActivity.sharedObject.streamId = series.seriesId.toString()
            Navigation.findNavController(view!!).navigate(R.id.seriesDetailFragment)
        }
        return view as View
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }
    override fun getCount(): Int {
        return dataSource.size
    }

    private class SeriesSearchViewHolder(row: View?) {
        var iv_cover: ImageView? = row?.findViewById<ImageView?>(R.id.iv_item_series_cover_search)
    }

    /**
     * Does not call notifyDataSetChanged, so the widget shows the new list only after that is
     * called.
     */
    fun setFilter(arrayList: ArrayList<Series>){
        this.dataSource = arrayList
    }
    override fun getFilter(): Filter {
        return mFilter
    }

}
