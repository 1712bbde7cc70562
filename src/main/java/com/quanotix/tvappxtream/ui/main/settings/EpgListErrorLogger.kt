package com.quanotix.tvappxtream.ui.main.settings

import io.reactivex.functions.Consumer

/**
 * Prints errors from the stream id sequence that drives the EPG requests.
 */
internal object EpgListErrorLogger : Consumer<Throwable> {
    /**
     * Only prints. An error ends the id sequence, so later ids are never requested.
     */
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
