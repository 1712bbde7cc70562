/*
 * Binds M3U channel entries to rows that show a number, name, EPG URL text, logo and progress bar.
 * Rows are reused through a holder kept in the view tag. The number comes from the position rather
 * than the entry. The logo loads through Glide, with the live TV icon as both placeholder and
 * error image.
 */
package com.quanotix.tvappxtream.adapter.m3uadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.bumptech.glide.Glide
import com.bumptech.glide.Priority
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.daimajia.numberprogressbar.NumberProgressBar
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.util.setUserSize
import com.quanotix.tvappxtream.util.SimpleM3UParser

class ChannelAdapterM3U(private val context: FragmentActivity, private val datasource: List<SimpleM3UParser.M3U_Entry>) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View?
        val vh: M3UChannelViewHolder

        // A row is inflated only when none can be reused, so the five holder lookups run once per
        // new row.
        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.item_channels_from_category_m3u, parent, false)
            vh = M3UChannelViewHolder(view)
            view?.tag = vh
        } else {
            view = convertView
            vh = view.tag as M3UChannelViewHolder
        }

        val channel = datasource[position]
        setUserSize(vh.tvChannelNumber!!, context)
        setUserSize(vh.tvChannelName!!, context)

        // Position 0 shows 1 and position 4 shows 5, so the numbers follow list order.
        vh.tvChannelNumber?.text = (position + 1).toString()
        vh.tvChannelName?.text = channel.name
        vh.tvChannelEpg?.text = channel.tvgEpgUrl
        // Loading into the same ImageView makes Glide cancel the reused row's earlier request, so
        // an old logo does not land on the new channel.
        Glide.with(vh.ivChannelIcon!!.context)
            .load(channel.tvgLogo)
            .placeholder(R.drawable.ic_live_tv)
            .error(R.drawable.ic_live_tv)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .priority(Priority.HIGH).into(vh.ivChannelIcon!!)

        // Set progress bar attributes
        vh.pbProgress!!.max = 100
        // Every row gets the same 99 of 100, whatever the entry.
        vh.pbProgress!!.progress = 99

        return view as View
    }

    override fun getItem(position: Int): Any {
        notifyDataSetChanged()
        return datasource[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return datasource.size
    }

    /**
     * Each field is null when the row is null or the id is missing from the layout. getView forces
     * the number, name, icon and bar with !!, so those ids must exist in the row layout.
     */
    private class M3UChannelViewHolder(row: View?) {
        var tvChannelName: TextView? = null
        var tvChannelNumber: TextView? = null
        var ivChannelIcon: ImageView? = null
        var tvChannelEpg: TextView? = null
        var pbProgress: NumberProgressBar? = null

        init {
            this.tvChannelName = row?.findViewById(R.id.tv_channel_name_m3u)
            this.tvChannelNumber = row?.findViewById(R.id.tv_channel_number_m3u)
            this.ivChannelIcon = row?.findViewById(R.id.iv_channel_logo_m3u)
            this.tvChannelEpg = row?.findViewById(R.id.tv_epg_data_m3u)
            this.pbProgress = row?.findViewById(R.id.pb_time_m3u)
        }
    }
}
