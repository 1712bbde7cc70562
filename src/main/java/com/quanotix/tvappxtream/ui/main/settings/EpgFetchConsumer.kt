package com.quanotix.tvappxtream.ui.main.settings

import com.quanotix.tvappxtream.data.remote.ApiClient
import com.quanotix.tvappxtream.data.remote.ApiService
import com.quanotix.tvappxtream.ui.main.MainActivity

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

/**
 * Requests EPG data for each stream id; EpgSaveConsumer counts the answers.
 */
internal class EpgFetchConsumer (
    val fragment: SettingsFragment,
    val count: Ref.IntRef,
    private val apiClient: Ref.ObjectRef<ApiClient?>,
    private val apiService: Ref.ObjectRef<ApiService?>
) : Consumer<String> {

    /**
     * Each call starts its own request, kept in the fragment's epgDisposables, which the fragment
     * disposes when its view goes. apiClient and apiService must be set first, or !! throws.
     */
    override fun accept(streamId: String) {
        val save = EpgSaveConsumer(this, streamId)
        fragment.epgDisposables.add(apiClient.element!!.getEpgData(
            apiService.element!!,
            MainActivity.sharedObject.username,
            MainActivity.sharedObject.password,
            streamId
        )
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeOn(Schedulers.io())
            .subscribe(
                save,
                EpgFetchErrorLogger(save)
            ))
    }
}
