/*
 * Combining BiFunction that passes the Channels argument through unchanged and discards the Long
 * tick, so the result depends only on the channels.
 */
package com.quanotix.tvappxtream.ui.main.tv

import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import io.reactivex.functions.BiFunction

object ChannelWithEpgCombiner : BiFunction<Channels, Long, Channels> {
    override fun apply(
        channels: Channels,
        tick: Long
    ): Channels {
        return channels
    }
}
