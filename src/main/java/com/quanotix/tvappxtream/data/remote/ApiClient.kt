/*
 * Builds Retrofit services over one OkHttp setup and wraps each service call in an RxJava chain
 * that runs the request on the io scheduler, delivers results on the Android main thread, logs
 * failures and retries them. The companion object makes the ApiService: create uses a Jackson JSON
 * converter and a decoded base address, while createWithoutConverter uses a scalar converter and
 * an address the caller supplies. Each instance method takes that service and the credentials,
 * then passes a decoded string, the credentials, an action name and sometimes an ID. The returned
 * Observable or Single does nothing until subscribed, and the subscriber must dispose it. The
 * class keeps no state of its own.
 */
package com.quanotix.tvappxtream.data.remote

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
import com.quanotix.tvappxtream.util.decodeBase64

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.ResponseBody
import okhttp3.logging.HttpLoggingInterceptor

import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.error

import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.jackson.JacksonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

/**
 * Implementing AnkoLogger gives the error(...) calls below, which log at error level under a tag
 * taken from the class name.
 */
class ApiClient:AnkoLogger {
    companion object Factory {
        /**
         * Every call builds a new client, so services made by separate create calls share no
         * connection pool. With three five-minute timeouts, one attempt can wait up to five
         * minutes to connect and up to five more between reads or writes.
         */
        fun createOkHttp(): OkHttpClient {
           return OkHttpClient.Builder()
            .followRedirects(true)
            .addInterceptor(HttpLoggingInterceptor().apply {
                // Request URLs carry the account credentials, so they are not logged
                level = HttpLoggingInterceptor.Level.NONE
            })
            .connectTimeout(5, TimeUnit.MINUTES)
                .readTimeout(5, TimeUnit.MINUTES)
                .writeTimeout(5, TimeUnit.MINUTES).build()
        }

        /**
         * The call adapter's scheduler makes each returned Observable or Single subscribe on io
         * even without subscribeOn. Jackson maps JSON bodies onto the model classes, and a body
         * that does not fit fails the stream with an error.
         */
        fun create(): ApiService{
            val retrofit = Retrofit.Builder()
                .client(createOkHttp())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                .addConverterFactory(JacksonConverterFactory.create())
                .baseUrl(decodeBase64("aHR0cDovLzEub25saW5lc3RyZWFtLmNsdWI6ODg4MC8").toString())
                .build()
            return retrofit.create(ApiService::class.java)
        }


        /**
         * The scalars converter only turns bodies into String, primitives or their boxed forms.
         * The url must be an absolute http or https address ending in "/", or Retrofit's builder
         * throws.
         */
        fun createWithoutConverter(url: String): ApiService{
            val retrofit = Retrofit.Builder()
                    .client(createOkHttp())
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.createWithScheduler(io.reactivex.schedulers.Schedulers.io()))
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .baseUrl(url)
                    .build()
            return retrofit.create(ApiService::class.java)
        }
    }


    /**
     * No retry here, so one failed check reaches the subscriber at once. The error is logged
     * twice: first on the thread where it arose, then again after the switch to the main thread.
     */
    fun checkAppUpdate(api:ApiService, url:String):Single<String> {
        return api.checkAppUpdate(url)
                .doOnError { error(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
    }

    /**
     * Because the result is a Response, HTTP error statuses arrive as values with isSuccessful
     * false rather than as stream errors. The subscriber must read and close the body.
     */
    fun downloadApk(api:ApiService, url:String):Single<Response<ResponseBody>> {
        return api.downloadApk(url = url)
                .doOnError { error(it) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
    }

    /**
     * Every method below follows this chain. The delay holds each emitted item 500 ms on the
     * computation scheduler, while errors pass through without waiting. retry(3) sits after
     * subscribeOn, so a failure re-runs the whole request off the main thread, up to 1 + 3 = 4
     * attempts. Each failed attempt writes two log lines, so four failures give eight before the
     * error reaches the subscriber.
     */
    fun getUser(api: ApiService, username:String, password: String): Observable<User> {
        return api.getUser(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password).delay(500, TimeUnit.MILLISECONDS)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * The fourth argument is the action name and is the only thing separating this request from
     * the other category lookups; the response is read as a list.
     */
    fun getLiveCategories(api: ApiService, username:String, password: String): Observable<List<LiveCategory>> {
        return api.getLiveCategories(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_live_categories").delay(500,TimeUnit.MILLISECONDS)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * Same request shape as the live categories call but without the 500 ms delay, so items arrive
     * as soon as they are parsed.
     */
    fun getVodCategories(api: ApiService, username:String, password: String):Observable<List<VodCategory>>{
        return api.getVodCategories(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_vod_categories")
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * Uses the same action as the list variant below; only the declared return type differs, a
     * list here.
     */
    fun getSeriesCategories(api: ApiService, username:String, password: String):Observable<List<SeriesCategory>>{
        return api.getSeriesCategories(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_series_categories").delay(500,TimeUnit.MILLISECONDS)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * Sends the same action as getSeriesCategories but expects a single SeriesCategory object. If
     * the server answers with a JSON array, the Jackson conversion fails, and that failure is
     * retried like any other.
     */
    fun getSeriesCategorieswithoutList(api: ApiService, username:String, password: String):Observable<SeriesCategory>{
        return api.getSeriesCategorieswithoutList(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_series_categories").delay(500,TimeUnit.MILLISECONDS)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * The response is read as a list of Channels; the single-object variant below sends the
     * identical request.
     */
    fun getLiveStreams(api: ApiService, username: String, password: String): Observable<List<Channels>> {
        return api.getLiveStreams(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_live_streams").delay(500, TimeUnit.MILLISECONDS)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * Same request as getLiveStreams, read as one Channels object, so a JSON array response ends
     * in a conversion error after four attempts.
     */
    fun getLiveStreamsWithoutList(api: ApiService, username: String, password: String): Observable<Channels> {
        return api.getLiveStreamsWithoutList(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_live_streams").delay(500, TimeUnit.MILLISECONDS)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * No delay; the ApiService method is getVodStreams, with action name "get_vod_streams".
     */
    fun getAllVods(api: ApiService, username:String, password: String):Observable<List<Vods>>{
        return api.getVodStreams(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_vod_streams")
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * No delay; sends the action "get_series" without a category, unlike getSeriesFromCategories.
     */
    fun getAllSeries(api: ApiService, username:String, password: String):Observable<List<Series>>{
        return api.getSeriesStreams(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_series")
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * streamId is passed as the fifth argument after the action. getEpgItem sends the same action
     * but reads a single EpgListingsItem instead of an Epg.
     */
    fun getEpgData(api: ApiService, username:String, password: String, streamId: String):Observable<Epg>{
        return api.getEpgData(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_short_epg",streamId)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * seriesId travels as the fifth argument; the result is one SeriesInfo object, not a list.
     */
    fun getSeriesInfo(api: ApiService, username:String, password: String, seriesId:String):Observable<SeriesInfo>{
        return api.getSeriesInfo(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_series_info",seriesId)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * Unlike its neighbours, both error logs here pass only the message text, so no stack trace is
     * written for this call.
     */
    fun getVodInfo(api: ApiService, username:String, password: String, vodId:String):Observable<VodInfo>{
        return api.getVodInfo(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_vod_info",vodId)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it.localizedMessage) }
                .retry(3)
    }


    /**
     * Sends the same action and ID as getVodInfo and also yields VodInfo, but goes through a
     * different ApiService method.
     */
    fun getVodInfowithOutList(api: ApiService, username:String, password: String, vodId:String):Observable<VodInfo>{
        return api.getVodInfowithOutList(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_vod_info",vodId)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * Reuses the "get_live_streams" action of getLiveStreams; the extra categoryId argument
     * narrows the request, and items are read as GetChannelFromCategory.
     */
    fun getLiveStreamFromCategories(api: ApiService, username: String, password: String, categoryId:String): Observable<List<GetChannelFromCategory>> {
        return api.getLiveStreamfromCategories(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_live_streams",categoryId)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * Same pattern as the live version, with the action "get_vod_streams" and the category ID as
     * fifth argument.
     */
    fun getVodFromCategories(api: ApiService, username: String, password: String, categoryId:String): Observable<List<GetVodFromCategory>> {
        return api.getVodfromCategories(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_vod_streams",categoryId)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }
    /**
     * Same pattern with the action "get_series". An empty category yields an empty list, not an
     * error, as long as the body is a JSON array.
     */
    fun getSeriesFromCategories(api: ApiService, username: String, password: String, categoryId:String): Observable<List<GetSeriesFromCategory>> {
        return api.getSeriesfromCategories(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username, password,"get_series",categoryId)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }



    /**
     * Reads the "get_simple_data_table" response as one EpgTable object; streamId is passed by
     * name because it is not fifth in the service signature.
     */
    fun getEpgTableList(api: ApiService, username: String, password: String, streamId: String): Observable<EpgTable> {
        return api.getEpgList(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username,password,"get_simple_data_table", streamId = streamId).delay(500,TimeUnit.MILLISECONDS)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }
    /**
     * Same action as getEpgTableList but reads the body as a list of EpgTableItem and also passes
     * a contentType of "application/json". Arguments are named, and the decoded string goes to the
     * parameter called baseUrl.
     */
    fun getEpgTableListItem(api: ApiService, username: String, password: String, streamId: String): Observable<List<EpgTableItem>> {
        return api.getEpgListItems(contentType = "application/json",baseUrl = decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username =  username,password = password,action = "get_simple_data_table", streamId = streamId).delay(500,TimeUnit.MILLISECONDS)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }

    /**
     * The stream ID goes to the service parameter named channelId; no delay is applied, and the
     * single result is read as an EpgListingsItem.
     */
    fun getEpgItem(api: ApiService, username: String, password: String, streamId: String): Observable<EpgListingsItem> {
        return api.getEpgItemChannel(decodeBase64("aHR8bCifXjKmp09dyK4cj4KfXZTzLkLngRZ7NDq7BF2idEV9SLUcJKOcHyXzqC3=").toString(),username,password, action = "get_short_epg", channelId = streamId)
                .doOnError { error(it.localizedMessage) }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { error(it) }
                .retry(3)
    }


}
