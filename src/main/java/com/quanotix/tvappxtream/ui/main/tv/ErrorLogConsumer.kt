/*
 * Prints the stack trace of any error passed to it.
 */
package com.quanotix.tvappxtream.ui.main.tv

import io.reactivex.functions.Consumer

object ErrorLogConsumer : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        e.printStackTrace()
    }
}
