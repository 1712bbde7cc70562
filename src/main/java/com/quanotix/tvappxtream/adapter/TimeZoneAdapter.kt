/*
 * Shows TimeZone entries in a list or spinner, one row per entry, with each row showing the
 * entry's timeZoneText in the item_spinner view of spiner_item. Rows are recycled through a holder
 * stored in the view tag.
 */
package com.quanotix.tvappxtream.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.model.TimeZone

class TimeZoneAdapter(
    private val context: FragmentActivity,
    private val datasource: List<TimeZone>
) : BaseAdapter() {

    /**
     * getCount and getView index the same list, so every position passed here falls within
     * datasource. The label is rewritten on each call because a recycled row still holds its
     * previous text.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: TimeZoneViewHolder
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spiner_item, parent, false)
            holder = TimeZoneViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as TimeZoneViewHolder
        }
        val timeZone = datasource[position]
        holder.timeZone.text = timeZone.timeZoneText

        return convertView!!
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

    /**
     * findViewById runs once per inflated row rather than on each bind.
     */
    private class TimeZoneViewHolder(view: View) {
        val timeZone = view.findViewById<TextView>(R.id.item_spinner)
    }
}
