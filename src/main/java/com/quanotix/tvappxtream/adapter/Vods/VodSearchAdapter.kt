/*
 * Feeds a list of VOD search results. getView inflates or reuses a row, loads the cover with Glide
 * and sets up focus and click handling on the cover. Focus and click write the chosen item's
 * fields into MainActivity.sharedObject, and a click then opens the detail screen with the stream
 * id in a Bundle. setFilter swaps the list that getCount, getItem and getView read. getFilter
 * returns a FilterVodHelper built over the constructor's list and this adapter.
 */
package com.quanotix.tvappxtream.adapter.Vods

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.Toast

import androidx.navigation.Navigation

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.filter.FilterVodHelper
import com.quanotix.tvappxtream.model.content.get_all_vods.Vods
import com.quanotix.tvappxtream.ui.main.MainActivity

class VodSearchAdapter(private val context: Context, private var dataSource: ArrayList<Vods>) :
    BaseAdapter() ,Filterable{
    /**
     * Every getView call creates a new Bundle here, so this holds the bundle of the last row
     * drawn. A click writes its own stream id into it just before navigating, so the id passed on
     * belongs to the clicked row.
     */
    lateinit var streamId:Bundle
    var mFilter:FilterVodHelper = FilterVodHelper(dataSource,this)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        streamId = Bundle()
        val view: View?
        val vh: VodSearchViewHolder

        // A row is inflated only when there is none to reuse. Its holder is stored in the view
        // tag, so reused rows skip the findViewById lookup.
        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.item_vod_search_item, parent, false)
            vh = VodSearchViewHolder(view)
            view?.tag = vh
        } else {
            view = convertView
            vh = view.tag as VodSearchViewHolder
        }
        val vods = dataSource[position]
        // The cover loads only when an icon URL is present. The default image is shown while
        // loading, when the load fails and when there is no icon.
        if(!vods.streamIcon.isNullOrBlank()){
            Glide.with(view!!.context)
                .load(vods.streamIcon)
                .placeholder(R.drawable.default_image)
                .error(R.drawable.default_image)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.HIGH).into(vh.iv_cover!!)
        } else {
            // A recycled row drops the last item's cover and its pending load.
            Glide.with(view!!.context).clear(vh.iv_cover!!)
            vh.iv_cover?.setImageResource(R.drawable.default_image)
        }
        vh.iv_cover?.setOnClickListener {
            Toast.makeText(
                it.context,
                vods.name.toString(),
                Toast.LENGTH_SHORT
            ).show()
        }
        // Focus highlights the cover and records its icon and name as the current search
        // selection. Losing focus resets the background to transparent.
        vh.iv_cover?.setOnFocusChangeListener { v, hasFocus ->
            if (hasFocus) {
                v.setBackgroundResource(R.drawable.ic_content_item_select)
                MainActivity.sharedObject.searchVodImage = vods.streamIcon.toString()
                MainActivity.sharedObject.searchVodName = vods.name.toString()
            } else {
                v.setBackgroundResource(android.R.color.transparent)
            }
        }
        // Saves the item's extension, id, icon, name and list position for the detail screen. It
        // then navigates through the NavController found from this row's view.
        vh.iv_cover?.setOnClickListener {
            MainActivity.sharedObject.container_extension = vods.containerExtension.toString()
            MainActivity.sharedObject.streamId = vods.streamId.toString()
            MainActivity.sharedObject.image = vods.streamIcon.toString()
            MainActivity.sharedObject.name = vods.name.toString()
            MainActivity.sharedObject.lastVodPosition = position
            streamId.putString("streamId",vods.streamId.toString())
            Navigation.findNavController(view!!).navigate(R.id.action_vodSearchFragment_to_vodDetailFragment,streamId)
        }
        return view as View
    }

    override fun getItem(position: Int): Any {
        return dataSource[position]
    }

    /**
     * Every row reports id 0, so ids cannot tell items apart.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }
    override fun getCount(): Int {
        return dataSource.size
    }

    private class VodSearchViewHolder(row: View?) {
        var iv_cover: ImageView? = null
        init {
            this.iv_cover = row?.findViewById<ImageView?>(R.id.iv_item_vod_cover_search)
        }
    }
    /**
     * This only replaces the list. The rows redraw when notifyDataSetChanged is called.
     */
    fun setFilter(arrayList: ArrayList<Vods>){
        this.dataSource = arrayList
    }
    override fun getFilter(): Filter {
        return mFilter
    }

}
