/*
 * RxJava error consumer that prints any throwable's stack trace and then swallows it.
 */
package com.quanotix.tvappxtream.ui.main.tv

import io.reactivex.functions.Consumer

object EpgErrorLogger : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
