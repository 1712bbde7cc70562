/*
 * Wraps the streaming server's remote calls as LiveData and supplies fixed option lists for
 * settings screens. Each fetch method builds a fresh ApiClient and passes it the shared lazily
 * created ApiService plus the username and password read from MainActivity.sharedObject at call
 * time. The request runs on the io scheduler, the result is switched to the main thread and
 * written into a new MutableLiveData, which is returned at once and stays empty until a response
 * arrives. Most fetches clear the shared CompositeDisposable first, so they cancel any tracked
 * request still in flight. The last three methods return hard-coded lists and touch no shared
 * state.
 */
package com.quanotix.tvappxtream.ui.main

import android.annotation.SuppressLint

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.quanotix.tvappxtream.R
import com.quanotix.tvappxtream.data.remote.ApiClient
import com.quanotix.tvappxtream.data.remote.ApiService
import com.quanotix.tvappxtream.model.FontSize
import com.quanotix.tvappxtream.model.TimeZone
import com.quanotix.tvappxtream.model.categories.channel.GetChannelFromCategory
import com.quanotix.tvappxtream.model.categories.getlivechannelcategory.LiveCategory
import com.quanotix.tvappxtream.model.categories.getseriescategory.SeriesCategory
import com.quanotix.tvappxtream.model.categories.getvodcategory.VodCategory
import com.quanotix.tvappxtream.model.categories.series.GetSeriesFromCategory
import com.quanotix.tvappxtream.model.categories.vod.GetVodFromCategory
import com.quanotix.tvappxtream.model.content.channel_info.Epg
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTable
import com.quanotix.tvappxtream.model.content.channel_info.EpgList.EpgTableItem
import com.quanotix.tvappxtream.model.content.channel_info.EpgListingsItem
import com.quanotix.tvappxtream.model.content.gel_all_channels.Channels
import com.quanotix.tvappxtream.model.content.get_all_series.Series
import com.quanotix.tvappxtream.model.content.get_all_vods.Vods
import com.quanotix.tvappxtream.model.content.series_info.SeriesInfo
import com.quanotix.tvappxtream.model.content.vod_info.VodInfo
import com.quanotix.tvappxtream.model.user.User

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

/**
 * Holds one ApiService for its lifetime and one CompositeDisposable shared by the tracked fetches.
 * Because those fetches all clear that container, starting a second tracked fetch before the first
 * has emitted disposes the first subscription, and the LiveData it returned never gets a value.
 */
class MainRepo {
    /**
     * Built by ApiClient.Factory.create() on first access only, then reused by every fetch on this
     * instance.
     */
    private val apiService: ApiService by lazy { ApiClient.Factory.create() }
    /**
     * Overwritten with a new ApiClient at the start of each fetch and only used within that call;
     * reading it before any fetch has run throws UninitializedPropertyAccessException.
     */
    lateinit var apiClient: ApiClient
    /**
     * Holds the subscriptions of the tracked fetches; clear() disposes them but leaves the
     * container usable for the next add.
     */
    var disposables = CompositeDisposable()

    /**
     * Loads the account record for the stored credentials. It is the only tracked fetch with no
     * delay operator. The return type is nullable, but a non-null LiveData is always returned.
     */
    @SuppressLint("CheckResult")
    fun getUser(): LiveData<User>? {
        apiClient = ApiClient()
        val data = MutableLiveData<User>()
        // Disposes every subscription still held, so any earlier tracked request whose result has
        // not yet arrived is abandoned.
        disposables.clear()

        // The Disposable returned by subscribe is added here, so a later clear() on this container
        // can cancel this request.
        disposables.add(
                apiClient.getUser(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password
                )
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            // setValue must run on the main thread, which the
                            // observeOn(mainThread) above guarantees; subscribeOn(io) still moves
                            // the upstream work to an io thread even though it is written after
                            // observeOn.
                            data.value = it
                        }, {
                            // On failure the stack trace is printed and no value is set, so
                            // observers are never told that the request failed.
                            it.printStackTrace()
                        })
        )
        // Returned before the network call finishes; callers must observe it rather than read
        // value right away, which is null at this point.
        return data
    }


    /**
     * Loads the live channel categories. The 10-microsecond delay shifts each emission onto the
     * default delay scheduler before the switch to the main thread.
     */
    @SuppressLint("CheckResult")
    fun getTvCategories(): LiveData<List<LiveCategory>>? {
        apiClient = ApiClient()
        val data = MutableLiveData<List<LiveCategory>>()
        // Clearing here cancels any tracked fetch from another method that is still pending, not
        // only an earlier call to this method.
        disposables.clear()
        disposables.add(
                apiClient.getLiveCategories(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password
                )
                        .delay(10, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }

    /**
     * Same flow as the live categories, for video-on-demand categories.
     */
    @SuppressLint("CheckResult")
    fun getVodCategories(): LiveData<List<VodCategory>>? {
        apiClient = ApiClient()
        val data = MutableLiveData<List<VodCategory>>()
        disposables.clear()
        disposables.add(
                apiClient.getVodCategories(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password
                )
                        .delay(10, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }

    /**
     * Same flow, for series categories, delivered as a list.
     */
    @SuppressLint("CheckResult")
    fun getSeriesCategories(): LiveData<List<SeriesCategory>>? {
        apiClient = ApiClient()
        val data = MutableLiveData<List<SeriesCategory>>()
        disposables.clear()
        disposables.add(
                apiClient.getSeriesCategories(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password
                )
                        .delay(10, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }
    /**
     * Unlike getSeriesCategories, the call emits a single SeriesCategory object instead of a list,
     * and the LiveData is typed to match.
     */
    @SuppressLint("CheckResult")
    fun getSeriesCategoriesWithoutList(): LiveData<SeriesCategory>? {
        apiClient = ApiClient()
        val data = MutableLiveData<SeriesCategory>()
        disposables.clear()
        disposables.add(
                apiClient.getSeriesCategorieswithoutList(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password
                )
                        .delay(10, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }

    /**
     * Loads every live stream. This is the only tracked fetch whose delay runs on the trampoline
     * scheduler: the 30 ms wait is spent on the thread that emitted, here an io thread, before the
     * value is handed to the main thread.
     */
    @SuppressLint("CheckResult")
    fun getAllLive(): LiveData<List<Channels>>? {
        apiClient = ApiClient()
        val data = MutableLiveData<List<Channels>>()
        disposables.clear()
        disposables.add(
                apiClient.getLiveStreams(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password
                )
                        .delay(30, TimeUnit.MILLISECONDS, Schedulers.trampoline())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }
    /**
     * Single-object variant of getAllLive; it uses the common 10-microsecond delay rather than the
     * 30 ms trampoline delay.
     */
    @SuppressLint("CheckResult")
    fun getAllLiveWithoutList(): LiveData<Channels>? {
        apiClient = ApiClient()
        val data = MutableLiveData<Channels>()
        disposables.clear()
        disposables.add(
                apiClient.getLiveStreamsWithoutList(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password
                )
                        .delay(10, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }

    /**
     * Loads every video-on-demand item as a list, with the common tracked flow.
     */
    @SuppressLint("CheckResult")
    fun getAllVods(): LiveData<List<Vods>>? {
        apiClient = ApiClient()
        val data = MutableLiveData<List<Vods>>()
        disposables.clear()
        disposables.add(
                apiClient.getAllVods(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password
                )
                        .delay(10, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }


    /**
     * Loads every series. This fetch neither clears nor joins the shared container, so other
     * fetches cannot cancel it and it cannot cancel them.
     */
    @SuppressLint("CheckResult")
    fun getAllSeries(): LiveData<List<Series>>? {
        apiClient = ApiClient()
        val data = MutableLiveData<List<Series>>()

        // The Disposable from subscribe is discarded; the CheckResult suppression above keeps lint
        // from flagging the unused result.
        apiClient.getAllSeries(
                apiService,
                username = MainActivity.sharedObject.username,
                password = MainActivity.sharedObject.password
        )
                .delay(10, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    data.value = it
                }, {
                    it.printStackTrace()
                })

        return data
    }

    /**
     * Loads the live streams of one category. Its delay is 1000 microseconds, that is 1 ms,
     * against the 10 microseconds the other category fetches use.
     */
    @SuppressLint("CheckResult")
    fun getChannelFromCategory(categoryId: String): LiveData<List<GetChannelFromCategory>>? {
        apiClient = ApiClient()
        val data = MutableLiveData<List<GetChannelFromCategory>>()
        // A category change that calls this again clears the previous category request, so only
        // the newest call's LiveData can receive a result.
        disposables.clear()
        disposables.add(
                apiClient.getLiveStreamFromCategories(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password,
                        categoryId = categoryId,
                )
                        .delay(1000, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }

    /**
     * Loads the video-on-demand items of the given category with the common 10-microsecond delay.
     */
    @SuppressLint("CheckResult")
    fun getVodsFromCategory(categoryId: String): LiveData<List<GetVodFromCategory>>? {
        apiClient = ApiClient()
        val data = MutableLiveData<List<GetVodFromCategory>>()
        disposables.clear()
        disposables.add(
                apiClient.getVodFromCategories(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password,
                        categoryId = categoryId,
                )
                        .delay(10, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }

    /**
     * Loads the series of the given category; same tracked flow as the other category fetches.
     */
    @SuppressLint("CheckResult")
    fun getSeriesFromCategory(categoryId: String): LiveData<List<GetSeriesFromCategory>>? {
        apiClient = ApiClient()
        val data = MutableLiveData<List<GetSeriesFromCategory>>()
        disposables.clear()
        disposables.add(
                apiClient.getSeriesFromCategories(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password,
                        categoryId = categoryId,
                )
                        .delay(10, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }

    /**
     * Loads programme guide data for one stream. It is untracked like getAllSeries, so several
     * guide requests can be in flight together and none is cancelled by other fetches. The 80 ms
     * trampoline delay blocks the emitting io thread for that long before the hop to the main
     * thread.
     */
    @SuppressLint("CheckResult")
    fun getLiveEpgData(streamId: String): LiveData<Epg>? {
        apiClient = ApiClient()
        val data = MutableLiveData<Epg>()
        // streamId is passed positionally after the named credentials, so it binds to the next
        // parameter of ApiClient.getEpgData in declaration order.
        apiClient.getEpgData(
                apiService,
                username = MainActivity.sharedObject.username,
                password = MainActivity.sharedObject.password,
                streamId
        )
                .delay(80, TimeUnit.MILLISECONDS, Schedulers.trampoline())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    data.value = it
                }, {
                    it.printStackTrace()
                })
        return data
    }

    /**
     * Loads details for one series by id; tracked, so a newer tracked fetch cancels it if it is
     * still pending.
     */
    @SuppressLint("CheckResult")
    fun getSeriesInfo(seriesId: String): LiveData<SeriesInfo>? {
        apiClient = ApiClient()
        val data = MutableLiveData<SeriesInfo>()
        disposables.clear()
        disposables.add(
                apiClient.getSeriesInfo(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password,
                        seriesId
                )
                        .delay(10, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }

    /**
     * Loads details for one video-on-demand item; same tracked flow as getSeriesInfo.
     */
    @SuppressLint("CheckResult")
    fun getVodInfo(vodId: String): LiveData<VodInfo>? {
        apiClient = ApiClient()
        val data = MutableLiveData<VodInfo>()
        disposables.clear()
        disposables.add(
                apiClient.getVodInfo(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password,
                        vodId
                )
                        .delay(10, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }
    /**
     * Calls a different ApiClient method than getVodInfo, yet delivers the same VodInfo type
     * through the same tracked flow.
     */
    @SuppressLint("CheckResult")
    fun getVodInfowithOutList(vodId: String): LiveData<VodInfo>? {
        apiClient = ApiClient()
        val data = MutableLiveData<VodInfo>()
        disposables.clear()
        disposables.add(
                apiClient.getVodInfowithOutList(
                        apiService,
                        username = MainActivity.sharedObject.username,
                        password = MainActivity.sharedObject.password,
                        vodId
                )
                        .delay(10, TimeUnit.MICROSECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribeOn(Schedulers.io())
                        .subscribe({
                            data.value = it
                        }, {
                            it.printStackTrace()
                        })
        )
        return data
    }

    /**
     * Loads the guide table for one stream with no delay and no tracking. It returns
     * MutableLiveData, so callers can also write into it.
     */
    @SuppressLint("CheckResult")
    fun getEpgTableList(streamId: String): MutableLiveData<EpgTable>? {
        apiClient = ApiClient()
        val data = MutableLiveData<EpgTable>()
        apiClient.getEpgTableList(
                apiService,
                username = MainActivity.sharedObject.username,
                password = MainActivity.sharedObject.password,
                streamId
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    data.value = it
                }, {
                    it.printStackTrace()
                })
        return data
    }
    /**
     * Same untracked flow as getEpgTableList, but the call emits a list of EpgTableItem instead of
     * one EpgTable.
     */
    @SuppressLint("CheckResult")
    fun getEpgTableListItem(streamId: String): MutableLiveData<List<EpgTableItem>>? {
        apiClient = ApiClient()
        val data = MutableLiveData<List<EpgTableItem>>()
        apiClient.getEpgTableListItem(
                apiService,
                username = MainActivity.sharedObject.username,
                password = MainActivity.sharedObject.password,
                streamId
        ).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    data.value = it
                }, {
                    it.printStackTrace()
                })
        return data
    }

    /**
     * Loads a single guide listing for one stream. It is untracked and keeps the 10-microsecond
     * delay that the other guide-table calls lack.
     */
    @SuppressLint("CheckResult")
    fun getEpgItem(streamId: String): MutableLiveData<EpgListingsItem>? {
        apiClient = ApiClient()
        val data = MutableLiveData<EpgListingsItem>()
        apiClient.getEpgItem(
                apiService,
                username = MainActivity.sharedObject.username,
                password = MainActivity.sharedObject.password,
                streamId
        )
                .delay(10, TimeUnit.MICROSECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe({
                    data.value = it
                }, {
                    it.printStackTrace()
                })
        return data
    }

    /**
     * Builds a new list of 28 tz-database zone ids on every call: thirteen "+" ids, then fifteen
     * "-" ids. Entries are ordered by the number in the id, not by actual offset.
     */
    fun getGmtList(): List<String> {
        val gmtList: MutableList<String> = mutableListOf()
        // In the Etc zones the sign is inverted relative to UTC, so Etc/GMT+5 is five hours behind
        // UTC; this list keeps the ids exactly as the tz database spells them.
        gmtList.add("Etc/GMT+0")
        gmtList.add("Etc/GMT+1")
        gmtList.add("Etc/GMT+2")
        gmtList.add("Etc/GMT+3")
        gmtList.add("Etc/GMT+4")
        gmtList.add("Etc/GMT+5")
        gmtList.add("Etc/GMT+6")
        gmtList.add("Etc/GMT+7")
        gmtList.add("Etc/GMT+8")
        gmtList.add("Etc/GMT+9")
        gmtList.add("Etc/GMT+10")
        gmtList.add("Etc/GMT+11")
        gmtList.add("Etc/GMT+12")
        // Etc/GMT-0 names the same zero offset as Etc/GMT+0, so the list holds two entries for
        // UTC.
        gmtList.add("Etc/GMT-0")
        gmtList.add("Etc/GMT-1")
        gmtList.add("Etc/GMT-2")
        gmtList.add("Etc/GMT-3")
        gmtList.add("Etc/GMT-4")
        gmtList.add("Etc/GMT-5")
        gmtList.add("Etc/GMT-6")
        gmtList.add("Etc/GMT-7")
        gmtList.add("Etc/GMT-8")
        gmtList.add("Etc/GMT-9")
        gmtList.add("Etc/GMT-10")
        gmtList.add("Etc/GMT-11")
        gmtList.add("Etc/GMT-12")
        gmtList.add("Etc/GMT-13")
        // The "-" side reaches 14 while the "+" side stops at 12, because the Etc ids run from
        // UTC+14 (Etc/GMT-14) to UTC-12 (Etc/GMT+12).
        gmtList.add("Etc/GMT-14")
        return gmtList
    }

    /**
     * Returns 11 font choices in a fixed order. Each pairs a display label with a dimension
     * resource id, and each later entry points to the next resource in the _5sdp to _15sdp series.
     */
    fun getFontSize(): List<FontSize> {
        // Index 0 is "Default" with R.dimen._5sdp, and index 10 is "%100 Bigger" with
        // R.dimen._15sdp; index n uses _(5+n)sdp, so adding or reordering entries shifts every
        // index after it.
        return mutableListOf(
                FontSize("Default", R.dimen._5sdp),
                FontSize("%10 Bigger", R.dimen._6sdp),
                FontSize("%20 Bigger", R.dimen._7sdp),
                FontSize("%30 Bigger", R.dimen._8sdp),
                FontSize("%40 Bigger", R.dimen._9sdp),
                FontSize("%50 Bigger", R.dimen._10sdp),
                FontSize("%60 Bigger", R.dimen._11sdp),
                FontSize("%70 Bigger", R.dimen._12sdp),
                FontSize("%80 Bigger", R.dimen._13sdp),
                FontSize("%90 Bigger", R.dimen._14sdp),
                FontSize("%100 Bigger",R.dimen._15sdp),
        )
    }

    /**
     * Returns 15 offset choices. Each pairs a label with an integer whose sign and value match the
     * number in that label, for example "GMT -3" with -3.
     */
    fun getTimeZone(): List<TimeZone> {
        // The order is 0, then +1 to +7, then -1 to -7, not numeric, so index 8 is -1 and index 14
        // is -7; code that selects by index must use this order.
        return mutableListOf(
                TimeZone("GMT 0", 0),
                TimeZone("GMT +1", 1),
                TimeZone("GMT +2", 2),
                TimeZone("GMT +3", 3),
                TimeZone("GMT +4", 4),
                TimeZone("GMT +5", 5),
                TimeZone("GMT +6", 6),
                TimeZone("GMT +7", 7),
                TimeZone("GMT -1", -1),
                TimeZone("GMT -2", -2),
                TimeZone("GMT -3", -3),
                TimeZone("GMT -4", -4),
                TimeZone("GMT -5", -5),
                TimeZone("GMT -6", -6),
                TimeZone("GMT -7", -7),
        )
    }

}
