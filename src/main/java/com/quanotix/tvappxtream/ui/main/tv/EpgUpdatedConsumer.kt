/*
 * Consumer for an EPG update signal. It logs the update and, 500 ms later on the current thread's
 * Looper, reselects the stored channel row through ChannelSetSelectionRunnable.
 */
package com.quanotix.tvappxtream.ui.main.tv

import android.os.Handler
import android.util.Log
import io.reactivex.functions.Consumer

internal class EpgUpdatedConsumer(val fragment: TvFragment , val position: Int) : Consumer<Unit>{
    override fun accept(t: Unit?) {
        Log.d("Epg", " Epg is Updated")
        Handler().postDelayed(
            ChannelSetSelectionRunnable(
                this
            ), 500)
    }
}
