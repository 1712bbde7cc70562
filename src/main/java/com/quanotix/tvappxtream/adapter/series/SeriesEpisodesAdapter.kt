/*
 * Lists episodes as plain text rows without data binding. Each new row gets a holder that looks up
 * the name TextView once, and reused rows recover that holder from their tag. Only the episode
 * number and title of each Item are shown.
 */
package com.quanotix.tvappxtream.adapter.series

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.TextView

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.model.content.series_info.Item

class SeriesEpisodesAdapter(private val context: Context, private val list: List<Item>) : BaseAdapter() {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val result: View
        val viewHolder: EpisodeViewHolder
        if (convertView == null) {
            result = LayoutInflater.from(context).inflate(R.layout.item_series_episode, parent, false)
            viewHolder = EpisodeViewHolder(result)
            result.tag = viewHolder
        } else {
            result = convertView
            viewHolder = convertView.tag as EpisodeViewHolder
        }

        val item = list[position]
        // For an Item with episodeNum 3 and title "Pilot" this writes "Episode:3-Pilot", and a
        // null field prints as "null". If the layout has no such view, episodeName is null and the
        // text is not set.
        viewHolder.episodeName?.text = "Episode:${item.episodeNum}-${item.title}"

        return result
    }

    override fun getItem(position: Int): Any {
        return list[position]
    }

    override fun getCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    /**
     * Holds the looked-up TextView so reused rows avoid calling findViewById again.
     */
    private class EpisodeViewHolder(view: View?) {
        var episodeName: TextView? = view?.findViewById<TextView>(R.id.tv_episode_name)
    }
}
