/*
 * Declares the Retrofit endpoints for the Xtream-style player API and for app updates. Methods
 * with a @Url parameter ignore Retrofit's base URL and use the given string, then append each
 * @Query argument as a URL-encoded query parameter. getEpg instead resolves a fixed relative path
 * against the base URL. The return type picks the call adapter: Call must be executed or enqueued
 * by the caller, while Single and Observable need an RxJava call adapter. Each Observable here
 * emits one converted body and then completes.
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
import com.quanotix.tvappxtream.model.epg.ShortEpgData
import com.quanotix.tvappxtream.model.user.User
import com.quanotix.tvappxtream.util.Constants

import io.reactivex.Observable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * The Xtream player API: every call goes to the full endpoint URL given first, with the account
 * and the action as query parameters.
 */
interface ApiService {
    /**
     * The action is fixed at compile time through a constant, so the request path looks like
     * player_api.php?action=…&username=…&password=…&stream_id=….
     */
    @GET("player_api.php?action=" + Constants.EPG_DATA)
    fun getEpg(@Query("username") username: String, @Query("password") password: String, @Query("stream_id") streamId: String): Call<ShortEpgData>

    /**
     * The whole URL is given per call, and the body is delivered as a String.
     */
    @GET
    fun checkAppUpdate(@Url url: String): Single<String>

    @Streaming
    @GET
    fun downloadApk(@Url url: String): Single<Response<ResponseBody>>

    /**
     * Sends only the account credentials with no action parameter. The reply is converted to User.
     */
    @GET
    fun getUser(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String): Observable<User>

    /**
     * The caller's action value picks which listing the server returns. The body must be a JSON
     * array to convert to a List.
     */
    @GET
    fun getLiveCategories(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String): Observable<List<LiveCategory>>

    @GET
    fun getVodCategories(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String): Observable<List<VodCategory>>

    @GET
    fun getSeriesCategories(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String): Observable<List<SeriesCategory>>

    /**
     * Expects a single object instead of a list. If the server sends an array, conversion fails
     * and the Observable signals an error.
     */
    @GET
    fun getSeriesCategorieswithoutList(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String): Observable<SeriesCategory>

    @GET
    fun getLiveStreams(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String): Observable<List<Channels>>

    /**
     * This is the single-object form of getLiveStreams.
     */
    @GET
    fun getLiveStreamsWithoutList(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String): Observable<Channels>

    @GET
    fun getVodStreams(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String): Observable<List<Vods>>

    @GET
    fun getSeriesStreams(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String): Observable<List<Series>>

    /**
     * The stream_id sent to the server selects the channel whose guide data is returned.
     */
    @GET
    fun getEpgData(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String, @Query("stream_id") streamId: String): Observable<Epg>

    @GET
    fun getSeriesInfo(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String, @Query("series_id") seriesId: String): Observable<SeriesInfo>

    @GET
    fun getVodInfo(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String, @Query("vod_id") vodId: String): Observable<VodInfo>

    /**
     * Sends the same parameters as getVodInfo and converts to the same VodInfo type.
     */
    @GET
    fun getVodInfowithOutList(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String, @Query("vod_id") vodId: String): Observable<VodInfo>

    /**
     * The category_id filters the listing to one category. This is shared with
     * getVodfromCategories and getSeriesfromCategories.
     */
    @GET
    fun getLiveStreamfromCategories(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String, @Query("category_id") categoryId: String): Observable<List<GetChannelFromCategory>>

    @GET
    fun getVodfromCategories(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String, @Query("category_id") categoryId: String): Observable<List<GetVodFromCategory>>

    @GET
    fun getSeriesfromCategories(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String, @Query("category_id") categoryId: String): Observable<List<GetSeriesFromCategory>>

    /**
     * Converts the reply as one EpgTable object. getEpgListItems sends the same query but expects
     * a list.
     */
    @GET
    fun getEpgList(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String, @Query("stream_id") streamId: String): Observable<EpgTable>

    /**
     * The caller's contentType is sent as a request header. A GET has no body, so it only
     * describes the request to the server.
     */
    @GET
    fun getEpgListItems(@Header("Content-Type") contentType: String, @Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String, @Query("stream_id") streamId: String): Observable<List<EpgTableItem>>

    /**
     * channelId is sent under the stream_id query name.
     */
    @GET
    fun getEpgItemChannel(@Url baseUrl: String, @Query("username") username: String, @Query("password") password: String, @Query("action") action: String, @Query("stream_id") channelId: String): Observable<EpgListingsItem>
}
