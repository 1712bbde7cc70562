/*
 * Deferred task for a channel selection that has settled. It loads the channel's EPG list and its
 * current programme title and description, then records the channel's stream id as the selected
 * one.
 */
package com.quanotix.tvappxtream.ui.main.tv

class ChannelSelectRunnable(
    private val listener: ChannelSelectedListener,
    private val position: Int
    ) : Runnable
{
    override fun run() {
        val fragment = listener.fragment

        fragment.getEpgListForChannel(fragment.channelList[position].streamId.toString(), position)

        fragment.getChannelEpg(
            position, fragment.tv_epg_title,
            fragment.tv_epg_desc)

        fragment.selectedStreamId = fragment.channelList[position].streamId!!
    }
}
