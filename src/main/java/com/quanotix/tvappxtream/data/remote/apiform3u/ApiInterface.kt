package com.quanotix.tvappxtream.data.remote.apiform3u

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Downloads an M3U playlist from its full URL.
 */
interface ApiInterface {
    @Streaming
    @GET
    fun downloadFile(@Url fileUrl: String): Call<ResponseBody>
}
