/*
 * Error consumer that writes the throwable's stack trace to standard error and does nothing else.
 */
package com.quanotix.tvappxtream.ui.main.tv

import io.reactivex.functions.Consumer

object EpgErrorPrinter : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
