package com.quanotix.tvappxtream.ui.main.settings

import android.util.Log

import com.quanotix.tvappxtream.data.local.models.EpgMediator
import com.quanotix.tvappxtream.model.content.channel_info.Epg
import com.quanotix.tvappxtream.ui.main.MainActivity

import io.reactivex.functions.Consumer

/**
 * Adds the first listing of one stream's EPG response to the shared mediator list and
 * hands the list to the repository once every stream has answered.
 */
internal class EpgSaveConsumer (
    private val parent: EpgFetchConsumer,
    private val streamId: String
) : Consumer<Epg> {

    override fun accept(epg: Epg) {
        val listings = epg.epgListings
        // Throws if epgListings is null. An empty list adds nothing but still reaches the
        // completion check below.
        if (!listings!!.isEmpty()) {
            // Only the first listing is kept. A null listing or field becomes the text "null"
            // through toString().
            MainActivity.sharedObject.epgMediatorList.add(
                EpgMediator(
                    streamId.toInt(),
                    listings[0]?.title.toString(),
                    listings[0]?.description.toString(),
                    listings[0]?.start.toString(),
                    listings[0]?.end.toString(),
                    listings[0]?.startTimestamp.toString(),
                    listings[0]?.stopTimestamp.toString()
                )
            )
        }

        parent.count.element++
        Log.e(
            "ChannelSize / CurrentChannel",
            "${parent.fragment.streamListSettings.size}  ${parent.count.element}"
        )

        // count rises as the answers arrive, so only the last answer passes this check. A failed
        // request reaches it through EpgFetchErrorLogger.
        if (parent.fragment.streamListSettings.size == parent.count.element) {
            (parent.fragment.activity as MainActivity).setRepoToEpg(MainActivity.sharedObject.epgMediatorList)
        }
    }
}
