/*
 * Moves the channel list selection to the position stored on the EpgUpdatedConsumer that posted
 * it.
 */
package com.quanotix.tvappxtream.ui.main.tv

internal class ChannelSetSelectionRunnable(private val listener: EpgUpdatedConsumer) : Runnable {
    override fun run() {
        listener.fragment.lv_channel
            .setSelection(listener.position)
    }
}
