/*
 * Feeds a list view with channel rows, each bound through a generated binding that shows the
 * channel's fields. When a channel has a programme start, the row also gets an EPG line and a
 * progress bar. The adapter keeps the caller's mutable list and replaces its contents when
 * updated, so the adapter and the caller share one list.
 */
package com.quanotix.tvappxtream.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter

import androidx.fragment.app.FragmentActivity

import com.quanotix.tvappxtream.databinding.ItemChannelsFromCategoryBinding
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import com.quanotix.tvappxtream.util.decodeBase64
import com.quanotix.tvappxtream.util.getDateCurrentTimeZone
import com.quanotix.tvappxtream.util.getTimeZone
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.setUserSize
import com.quanotix.tvappxtream.util.visible

import java.util.concurrent.TimeUnit

class ChannelsAdapter(private var context: FragmentActivity, private val datasource: MutableList<Channels>) : BaseAdapter() {

    /**
     * Clears and refills the list passed at construction, then redraws, so the caller sees the new
     * contents too.
     */
    fun updateChannelList(channelList: MutableList<Channels>) {
        datasource.clear()
        datasource.addAll(channelList)
        this.notifyDataSetChanged()
    }

    override fun getItem(position: Int): Any {
        return datasource[position]
    }

    override fun getCount(): Int {
        return datasource.size
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    @SuppressLint("SetTextI18n")
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val binding: ItemChannelsFromCategoryBinding

        if (convertView == null) {
            binding = ItemChannelsFromCategoryBinding.inflate(LayoutInflater.from(context), parent, false)
            // Keeping the binding in the root's tag lets a recycled row reuse it through
            // convertView instead of inflating again.
            binding.root.tag = binding
        } else {
            binding = convertView.tag as ItemChannelsFromCategoryBinding
        }

        binding.channelfromcategory = getItem(position) as Channels

        binding.tvChannelNumber.setUserSize(context)
        binding.tvChannelName.setUserSize(context)

        // Only rows with a non-blank start get the time text and progress bar, and those rows need
        // non-null start and stop timestamps or the !! calls throw.
        if (datasource[position].start?.isNotBlank() == true) {


            // Characters 10 to 15 of each formatted time are joined as "start -  stop" and
            // followed by the decoded title.
            binding.tvEpgData.text = getDateCurrentTimeZone(datasource[position].startTimestamp!!.toLong(), getTimeZone(context))!!
                    .substring(10, 16) + " -  " +
                    getDateCurrentTimeZone(datasource[position].stopTimestamp!!.toLong(), getTimeZone(context))!!
                            .substring(10, 16) + " " + decodeBase64(datasource[position].title.toString())
            // The bar is shown again here because a recycled row may have hidden it.
            binding.pbTime.visible()

            //TRABALHANDO COM TIMESTAMP
            val start = datasource[position].startTimestamp!!.toLong()

            val end = datasource[position].stopTimestamp!!.toLong()

            // The current epoch seconds, like the timestamps.
            val current = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())

            binding.pbTime.max = 100
            // This is elapsed over duration as a percentage, e.g. 1800 / 3600 * 100 = 50.
            binding.pbTime.progress = (((current - start).toDouble() / (end - start)) * 100).toInt()
        } else {
            // A recycled row may still show another channel's programme.
            binding.tvEpgData.text = ""
            // Hiding the bar keeps a recycled row from showing another channel's progress.
            binding.pbTime.gone()
        }

        return binding.root
    }
}
