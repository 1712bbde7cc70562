/*
 * Delayed task that hides the info bar and channel panel after a click and clears the fragment's
 * visible flag.
 */
package com.quanotix.tvappxtream.ui.main.tv

import com.quanotix.tvappxtream.util.gone

class HideInfoRunnable(val  listener: ChannelClickListener) : Runnable {
    override fun run() {
        listener.fragment.cl_infobar.gone()
        listener.fragment.cl_channels_component.gone()
        listener.fragment.visible = false
    }
}
