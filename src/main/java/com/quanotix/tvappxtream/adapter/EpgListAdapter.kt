/*
 * Binds the program-guide rows of one channel to a list view. getCount and getView read only the
 * first EpgTable in datasource, so that table's epgListings supplies every row. For each row,
 * getView reuses or inflates item_epg_table_data and formats the start timestamp with the zone
 * from getTimeZone. It then decodes the title and puts the button in one of three badge states:
 * live, REC or hidden.
 */
package com.quanotix.tvappxtream.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTable
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTableItem
import com.quanotix.tvappxtream.util.decodeBase64
import com.quanotix.tvappxtream.util.getDateCurrentTimeZone
import com.quanotix.tvappxtream.util.getTimeZone
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.setUserSize
import com.quanotix.tvappxtream.util.visible

class EpgListAdapter(
    private val context: FragmentActivity,
    private val datasource: MutableList<EpgTable>
) : BaseAdapter() {
    /**
     * A null convertView means there is no spare row, so one is inflated with attachToRoot false,
     * because the list view attaches it itself, and its holder is stored in the tag. A recycled
     * row hands back that holder, which skips the findViewById lookups.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: EpgTableViewHolder
        var convertView = convertView
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            convertView = inflater.inflate(R.layout.item_epg_table_data, parent, false)
            holder = EpgTableViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as EpgTableViewHolder
        }
        // Position indexes the first table's listings, and getCount returns that same list's size,
        // so positions stay in range while the data is unchanged.
        val epgListings = datasource[0].epgListings
        val item: EpgTableItem = epgListings?.get(position)!!
        // Sizing is applied on every bind because a recycled row keeps whatever state it had
        // before.
        holder.epgStart!!.setUserSize(context)
        holder.epgTitle!!.setUserSize(context)
        // Branch order matters: a row with nowPlaying == 1 gets the live badge even when
        // hasArchive is also 1. The badge text is cleared so that a recycled row that showed REC
        // loses that label.
        if (item.nowPlaying == 1) {
            holder.epgRec?.text = ""

            holder.epgRec?.setBackgroundResource(R.drawable.liveicon)
            holder.epgRec?.visible()
            // Only the six characters at indices 10 to 15 of the formatted date are shown, and a
            // formatted string shorter than 16 characters makes substring throw.
            holder.epgStart?.text = getDateCurrentTimeZone(
                item.startTimestamp!!.toLong(), getTimeZone(
                    context
                )
            )!!.substring(10, 16)
            // The title is passed through decodeBase64 in all three branches, so every row is
            // decoded the same way.
            holder.epgTitle?.text = item.title.toString().decodeBase64()
            Log.e("Live Current Hour", getDateCurrentTimeZone(item.startTimestamp!!.toLong()))
            Log.e("Live Current Hour", item.start.toString())
            Log.e("Value Hour", getTimeZone(context).toString())
            Log.e(
                "Live Procces Hour", getDateCurrentTimeZone(
                    item.startTimestamp!!.toLong(), getTimeZone(
                        context
                    )
                )
            )
        } else {
            // Non-live rows with hasArchive == 1 show the REC badge and text, and any other value,
            // including null, falls through to hiding the button.
            if (item.hasArchive == 1) {
                holder.epgRec?.visible()

                holder.epgRec?.setBackgroundResource(R.drawable.ic_rec)
                holder.epgRec?.text = "REC"
                holder.epgStart?.text = getDateCurrentTimeZone(
                    item.startTimestamp!!.toLong(), getTimeZone(
                        context
                    )
                )!!.substring(10, 16)
                holder.epgTitle?.text = item.title.toString().decodeBase64()
                Log.e("Current Hour", getDateCurrentTimeZone(item.startTimestamp!!.toLong()))
                Log.e("Value Hour", getTimeZone(context).toString())
                Log.e(
                    "Procces Hour", getDateCurrentTimeZone(
                        item.startTimestamp!!.toLong(), getTimeZone(
                            context
                        )
                    )
                )
            } else {
                // Hiding the button here is what removes a live or REC badge left on a recycled
                // row.
                holder.epgRec?.gone()
                holder.epgStart?.text = getDateCurrentTimeZone(
                    item.startTimestamp!!.toLong(), getTimeZone(
                        context
                    )
                )!!.substring(10, 16)
                holder.epgTitle?.text = item.title.toString().decodeBase64()
                Log.e("Current Hour", getDateCurrentTimeZone(item.startTimestamp!!.toLong()))
                Log.e("Value Hour", getTimeZone(context).toString())
                Log.e(
                    "Procces Hour", getDateCurrentTimeZone(
                        item.startTimestamp!!.toLong(), getTimeZone(
                            context
                        )
                    )
                )
            }
        }
        return convertView!!
    }

    override fun getCount(): Int {
        return datasource.firstOrNull()?.epgListings?.size ?: 0
    }

    override fun getItem(position: Int): Any {
        return datasource[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Lookups run once per inflated row. The fields are nullable because the view or any
     * findViewById result may be null, which is why getView uses safe calls on them.
     */
    private class EpgTableViewHolder(view: View?) {
        var epgStart: TextView? = null
        var epgTitle: TextView? = null
        var epgRec: Button? = null

        init {
            epgStart = view?.findViewById(R.id.tv_start_time_epg)
            epgTitle = view?.findViewById(R.id.tv_title_table_epg)
            epgRec = view?.findViewById(R.id.btn_rec)
        }
    }
}
