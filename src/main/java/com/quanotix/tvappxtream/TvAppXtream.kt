/*
 * Application subclass whose onCreate only defers to the superclass.
 */
package com.quanotix.tvappxtream

import android.app.Application

class TvAppXtream : Application() {

    override fun onCreate() {
        super.onCreate()
    }
}
