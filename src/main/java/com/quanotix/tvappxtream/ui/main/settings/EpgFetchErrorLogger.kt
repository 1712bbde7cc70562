package com.quanotix.tvappxtream.ui.main.settings

import com.quanotix.tvappxtream.model.content.channel_info.Epg

import io.reactivex.functions.Consumer

/**
 * Prints EPG request failures.
 */
internal class EpgFetchErrorLogger(private val save: EpgSaveConsumer) : Consumer<Throwable> {
    /**
     * Prints. The failed stream adds no entry but still counts towards the completion check.
     */
    override fun accept(throwable: Throwable) {
        throwable.printStackTrace()
        save.accept(Epg(emptyList()))
    }
}
