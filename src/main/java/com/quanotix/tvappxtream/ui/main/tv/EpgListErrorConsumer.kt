/*
 * Error consumer for the EPG list pipeline that ignores the throwable entirely.
 */
package com.quanotix.tvappxtream.ui.main.tv

import io.reactivex.functions.Consumer

object EpgListErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable?) {

    }
}
