/*
 * Responds to a channel row being highlighted rather than clicked. Each selection stores
 * positionChn, hides the progress bar view and shows the info bar. When channelList passes
 * control(), the header number, name, logo and programme progress update at once, while the
 * heavier EPG lookups in ChannelSelectRunnable wait 500 ms.
 */
package com.quanotix.tvappxtream.ui.main.tv

import android.view.View
import android.widget.AdapterView
import com.daimajia.numberprogressbar.NumberProgressBar
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.util.control
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.loadImage
import com.quanotix.tvappxtream.util.visible
import java.util.concurrent.TimeUnit

class ChannelSelectedListener(val fragment: TvFragment)
    : AdapterView.OnItemSelectedListener{
    override fun onItemSelected(
        parent: AdapterView<*>?,
        view: View,
        position: Int,
        l: Long
    ) {
        fragment.positionChn = position
        val time = fragment.exoplayer.currentPosition.toString()
        val progressBar = fragment.infoView.findViewById<NumberProgressBar>(R.id.pb_time)
        progressBar.gone()
        // Past the first row the category list is hidden; at row 0 its visibility is left as it
        // was.
        if (fragment.lv_channel.selectedItemPosition > 0) {
            fragment.lv_channel_category.gone()
        }
        if (fragment.channelList.control()) {
            // Replacing the pending runnable means fast scrolling runs the EPG lookups only for
            // the row where the selection settles.
            fragment.handler.removeCallbacks(fragment.runnable)
            fragment.runnable = ChannelSelectRunnable(this, position)
                fragment.handler.postDelayed(fragment.runnable, 500)
            fragment.tv_channel_number.text = fragment.channelList[position].num.toString()
            fragment.tv_channel_name.text = fragment.channelList[position].name
            fragment.iv_channel_logo.loadImage(fragment.channelList[position].streamIcon)
            // A null or empty timestamp leaves the bar unchanged, because NullPointerException and
            // NumberFormatException are caught.
            try {
                // Elapsed over duration in seconds. For example, 1800 of 3600 seconds gives 50.
                val startTime = fragment.channelList[position].startTimestamp!!.toLong()
                val stopTime = fragment.channelList[position].stopTimestamp!!.toLong()
                val currentTime = TimeUnit.MILLISECONDS.toSeconds(System.
                    currentTimeMillis())
                val calc = (((currentTime - startTime).toDouble()/ (stopTime - startTime).toDouble()) *100)
                fragment.pb_time.progress = calc.toInt()
            }catch (e: NullPointerException){
            }catch (e: NumberFormatException){}
        }
        // Shown on every selection, even when channelList fails control() and the header keeps the
        // previous channel's values.
        fragment.cl_infobar.visible()
    }

    override fun onNothingSelected(p0: AdapterView<*>?) {

        }
    }
