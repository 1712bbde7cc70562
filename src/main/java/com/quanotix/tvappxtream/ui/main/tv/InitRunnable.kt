/*
 * Runnable whose run method does nothing, so posting it has no effect.
 */
package com.quanotix.tvappxtream.ui.main.tv

object InitRunnable : Runnable{
    override fun run() {
    }
}
