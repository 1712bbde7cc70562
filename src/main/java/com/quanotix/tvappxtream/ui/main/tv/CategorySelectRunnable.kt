/*
 * Deferred task that asks the fragment to load the channel list for the category at its stored
 * position.
 */
package com.quanotix.tvappxtream.ui.main.tv

internal class CategorySelectRunnable(private val listener: CategorySelectedListener, private val position: Int) : Runnable {
    override fun run() {
        listener.fragment.getChannelList(position)
    }
}
