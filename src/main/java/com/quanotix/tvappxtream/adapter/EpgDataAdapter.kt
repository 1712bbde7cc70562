/*
 * Lists EPG entries in a view using an inflated layout and a holder that caches the row's three
 * TextViews. Each row shows characters 10 to 15 of the start and end strings and the
 * base64-decoded title. A null start or end gives that view null text.
 */
package com.quanotix.tvappxtream.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.model.content.channel_info.EpgListingsItem
import com.quanotix.tvappxtream.util.decodeBase64

class EpgDataAdapter(private val context: Context, private val datasource: List<EpgListingsItem>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val result: View
        val viewHolder: EpgDataViewHolder
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            result = inflater.inflate(R.layout.item_data_epg, parent, false)
            viewHolder = EpgDataViewHolder(result)
            // The holder goes in the tag so a recycled view skips the id lookups.
            result.tag = viewHolder
        } else {
            result = convertView
            viewHolder = convertView.tag as EpgDataViewHolder
        }

        val item = datasource[position]

        // A non-null start or end shorter than 16 characters makes substring throw.
        viewHolder.epgStartTime?.text = item.start?.substring(10, 16)
        viewHolder.epgEndTime?.text = item.end?.substring(10, 16)
        viewHolder.epgTitle?.text = decodeBase64(item.title.toString())

        return result
    }

    override fun getItem(position: Int): Any {
        notifyDataSetChanged()
        return datasource[position]
    }

    override fun getCount(): Int {
        return datasource.size
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Lookups run once per inflated row, and a missing id leaves its field null so the safe calls
     * skip setting text.
     */
    private class EpgDataViewHolder(view: View?) {
        var epgStartTime: TextView? = view?.findViewById<TextView>(R.id.tv_epg_start_time)
        var epgEndTime: TextView? = view?.findViewById<TextView>(R.id.tv_epg_end_time)
        var epgTitle: TextView? = view?.findViewById<TextView>(R.id.tv_epg_title)
    }
}
