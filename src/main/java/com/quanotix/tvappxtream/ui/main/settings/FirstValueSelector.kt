package com.quanotix.tvappxtream.ui.main.settings

import io.reactivex.functions.BiFunction

/**
 * Zip selector that keeps the first value and drops the second.
 */
internal object FirstValueSelector : BiFunction<String, Long, String> {
    /**
     * Only the String passes downstream; the Long is discarded.
     */
    override fun apply(first: String, @Suppress("UNUSED_PARAMETER") second: Long): String {
        return first
    }
}
