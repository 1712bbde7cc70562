package com.quanotix.tvappxtream.ui.main.settings

import io.reactivex.functions.Consumer

/**
 * Prints EPG request failures.
 */
internal object EpgFetchErrorLogger : Consumer<Throwable> {
    /**
     * Only prints. The failed stream adds no entry and skips the completion check.
     */
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
    }
}
