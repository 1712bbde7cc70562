/*
 * Checks each channel it receives and, if that channel's stored programme has already ended,
 * fetches fresh EPG data synchronously and adds the first listing to the fragment's mediator list.
 * The counter and the API client and service are held in Ref wrappers, so the caller and this
 * consumer share the same values. When the counter equals the fragment's channel list size, the
 * collected list goes to refreshEpg.
 */
package com.quanotix.tvappxtream.ui.main.tv

import android.util.Log
import com.quanotix.tvappxtream.data.local.models.EpgMediator
import com.quanotix.tvappxtream.data.remote.ApiClient
import com.quanotix.tvappxtream.data.remote.ApiService
import com.quanotix.tvappxtream.model.content.channel_info.Epg
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import com.quanotix.tvappxtream.ui.main.MainActivity
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import kotlin.jvm.internal.Ref

class EpgUpdateConsumer(
    private val fragment: TvFragment,
    private val count: Ref.IntRef,
    private val apiClient: Ref.ObjectRef<ApiClient>,
    private val apiService: Ref.ObjectRef<ApiService>
): Consumer<Channels> {

    override fun accept(channels: Channels) {
        // Counted before any check, so channels with no stop time or a current programme still
        // move the count toward the final refresh.
        count.element++

        Log.i("Channel Name", channels.name.toString())
        // While the millisecond clock has thirteen digits, its first ten digits are whole seconds,
        // which matches the seconds-based stop timestamp.
        Log.v("Current Time", System.currentTimeMillis().toString().take(10))
        Log.e("Item Time", channels.stopTimestamp.toString())

        if (!channels.stopTimestamp.isNullOrEmpty()) {
            // Refetch EPG only when the stored programme has already ended (timestamps in seconds)
            if (channels.stopTimestamp!!.toLong() <= System.currentTimeMillis().toString().take(
                    10
                ).toLong()
            ) {
                Log.e("Updated Channel Name", channels.name.toString())

                // The request uses the shared credentials from MainActivity and passes the
                // channel's stream id as a string.
                apiClient.element.getEpgData(
                    apiService.element,
                    MainActivity.sharedObject.username,
                    MainActivity.sharedObject.password,
                    channels.streamId.toString()
                )
                    .observeOn(Schedulers.io()).subscribeOn(Schedulers.io())
                    // Waits for the answer, so the refresh after the last channel includes it.
                    .blockingSubscribe(object : Consumer<Epg> {
                        override fun accept(epg: Epg) {
                            // Only the first listing is kept, and a null or empty listing adds
                            // nothing, so that channel gets no mediator entry.
                            if (!epg.epgListings.isNullOrEmpty()) {
                                fragment.epgMediatorList.add(
                                    EpgMediator(
                                        channels.streamId!!,
                                        epg.epgListings?.get(0)?.title.toString(),
                                        epg.epgListings?.get(0)?.description.toString(),
                                        epg.epgListings?.get(0)?.start.toString(),
                                        epg.epgListings?.get(0)?.end.toString(),
                                        epg.epgListings?.get(0)?.startTimestamp.toString(),
                                        epg.epgListings?.get(0)?.stopTimestamp.toString()
                                    )
                                )
                                Log.e("Updated Channel Name", channels.name.toString())
                            }
                        }
                    }, Consumer {
                        it.printStackTrace()

                    })

            } else {
                Log.e("Ok", "Allready New")
            }

        }
        Log.d("Channel Count " + fragment.allChannelList.size + " /", "" + count.element)

        // The equality check fires the refresh once, when the counter reaches the channel list
        // size.
        if (fragment.allChannelList.size == count.element) {
            fragment.refreshEpg(fragment.epgMediatorList)

            Log.d("Channel Count", "" + count.element)
        }

    }
}
