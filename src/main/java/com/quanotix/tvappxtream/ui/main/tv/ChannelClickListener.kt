/*
 * Handles a click on a channel row by switching playback to it. Playback is reset first: the
 * VideoView is shown, the ExoPlayer view is hidden and stopped, and the pending runnable is
 * cancelled. When channelList passes control(), a channel whose name passes checkAdult goes to
 * showParentalDialog. Any other channel is saved with sharedPref and played through either
 * VideoView or ExoPlayer, according to the stored player_pos, and the header shows its number,
 * name, logo and programme progress. A HideInfoRunnable then hides the info panels 500 ms later,
 * whichever branch ran.
 */
package com.quanotix.tvappxtream.ui.main.tv

import android.os.Handler
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import com.daimajia.numberprogressbar.NumberProgressBar
import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.util.checkAdult
import com.quanotix.tvappxtream.util.control
import com.quanotix.tvappxtream.util.getSharedInt
import com.quanotix.tvappxtream.util.gone
import com.quanotix.tvappxtream.util.loadImage
import com.quanotix.tvappxtream.util.setPath
import com.quanotix.tvappxtream.util.sharedPref
import com.quanotix.tvappxtream.util.showParentalDialog
import com.quanotix.tvappxtream.util.visible
import java.util.concurrent.TimeUnit

class ChannelClickListener(val fragment: TvFragment) : AdapterView.OnItemClickListener{
    override fun onItemClick(
        parent: AdapterView<*>?,
        view: View?,
        position: Int,
        id: Long
    ) {
        fragment.vv_tv!!.visible()
        fragment.fullscreen_exoplayer_view.gone()
        // Stopping ExoPlayer here means the previous stream does not keep playing when the new one
        // goes to the VideoView.
        fragment.exoplayer.stop()
        fragment.selectedChannelPosition = position
        val progressBar = fragment.infoView.findViewById<NumberProgressBar>(R.id.pb_time)
        progressBar.gone()
        val controllerTitle = fragment.infoView.findViewById<TextView>(R.id.tv_controller_info)
        controllerTitle.gone()
        // Cancelling the fragment's pending runnable keeps a delayed channel or category selection
        // task from firing after the click.
        fragment.handler.removeCallbacks(fragment.runnable)
        if(fragment.channelList.control()) {
            fragment.nowPlaying = true

            if (fragment.channelList[position].name.toString().checkAdult()) {
                showParentalDialog(
                    fragment.activity!!,
                    position,
                    fragment.channelList,
                    fragment.infoView,
                    fragment.vv_tv, fragment.playerService)
                // This branch does not call sharedPref or start a player itself; it only hides the
                // EPG list.
                fragment.lv_epg_data_channel.gone()

            } else {
                //Setting channel data and decide whether to play with VideoView or ExoPlayer
                sharedPref(
                    fragment.channelList[position].streamId!!,
                    fragment.activity!!,
                    fragment.channelList[position].num!!)

                val playerPos = getSharedInt("player_pos", fragment.activity!!)
                // A player_pos of 0 plays through the VideoView's setPath, and any other value
                // goes to exoVideoSet.
                if (playerPos == 0) {
                    fragment.vv_tv?.setPath(
                        fragment.channelList[position].streamId!!)
                } else {
                    fragment.exoVideoSet(
                        fragment.channelList[position].streamId!!) // Start exo player
                }

                fragment.tv_channel_number.text = fragment.channelList[position].num.toString()
                fragment.tv_channel_name.text = fragment.channelList[position].name
                fragment.iv_channel_logo.loadImage(fragment.channelList[position].streamIcon)
                fragment.selectedStreamId = fragment.channelList[position].streamId!!
                try {
                    // Uses the same elapsed-over-duration progress as on selection. A null or
                    // empty startTimestamp or stopTimestamp skips it.
                    val startTime = fragment.channelList[position].startTimestamp!!.toLong()
                    val stopTime = fragment.channelList[position].stopTimestamp!!.toLong()
                    val currentTime = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
                    // Times are in epoch seconds, so a current time past stopTime gives more than
                    // 100.
                    val calc = (((currentTime - startTime).toDouble() / (stopTime - startTime).toDouble()) * 100)
                    fragment.pb_time.progress = calc.toInt()
                } catch (e: NullPointerException) {
                } catch (e: NumberFormatException) {
                }
            }
        }
        // Posted on every click, even when channelList fails control(); the no-argument Handler
        // uses the calling thread's Looper.
        Handler().postDelayed(HideInfoRunnable(this), 500)
    }
}
