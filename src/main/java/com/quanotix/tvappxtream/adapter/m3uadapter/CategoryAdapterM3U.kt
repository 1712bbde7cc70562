/*
 * Shows a list of M3U category names, one text row per string, and reuses rows through a holder
 * stored in the view tag. Each bind runs setUserSize on the text view before setting the name, so
 * a reused row gets it applied again.
 */
package com.quanotix.tvappxtream.adapter.m3uadapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import androidx.fragment.app.FragmentActivity

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.util.setUserSize

class CategoryAdapterM3U(private val context: FragmentActivity, private val datasource: List<String>) :
    BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View?
        val vh: M3UCategoryViewHolder

        // A row is inflated only when nothing can be reused. A reused row already carries its
        // holder in its tag.
        if (convertView == null) {
            val layoutInflater = LayoutInflater.from(context)
            view = layoutInflater.inflate(R.layout.item_live_category_m3u, parent, false)
            vh = M3UCategoryViewHolder(view)
            view?.tag = vh
        } else {
            view = convertView
            vh = view.tag as M3UCategoryViewHolder
        }

        val categoryName = datasource[position]
        setUserSize(vh.tv_live_category!!, context)

        vh.tv_live_category?.text = categoryName

        return view as View
    }

    override fun getItem(position: Int): Any {
        notifyDataSetChanged()
        return datasource[position]
    }

    /**
     * Every row reports id 0, so callers must use the position to index datasource.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getCount(): Int {
        return datasource.size
    }

    private class M3UCategoryViewHolder(row: View?) {
        var tv_live_category: TextView? = null

        init {
            this.tv_live_category = row?.findViewById(R.id.tv_live_category_m3u)
        }
    }
}
