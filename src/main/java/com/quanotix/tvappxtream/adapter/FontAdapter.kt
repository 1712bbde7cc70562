/*
 * Supplies FontSize entries to a spinner-style list, one text row per entry, using the spiner_item
 * layout. getView takes a recycled row's holder from its tag, or inflates a new row and stores a
 * holder on it, then writes the entry's textSize into item_spinner.
 */
package com.quanotix.tvappxtream.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.model.FontSize

class FontAdapter(
    private val context: FragmentActivity,
    private val datasource: List<FontSize>
) : BaseAdapter() {

    /**
     * The holder kept in the tag lets a recycled row skip findViewById. The text is set on every
     * call so a reused row does not keep another entry's label.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val holder: FontDataViewHolder
        var convertView = convertView
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.spiner_item, parent, false)
            holder = FontDataViewHolder(convertView)
            convertView.tag = holder
        } else {
            holder = convertView.tag as FontDataViewHolder
        }
        val fontSize = datasource[position]
        holder.fontSize.text = fontSize.textSize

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

    private class FontDataViewHolder(view: View) {
        val fontSize = view.findViewById<TextView>(R.id.item_spinner)
    }
}
