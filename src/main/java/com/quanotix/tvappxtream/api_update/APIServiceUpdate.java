/*
 * Retrofit definition of a single GET request to app.php that returns the raw response body.
 */
package com.quanotix.tvappxtream.api_update;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;

public interface APIServiceUpdate {
    @GET("app.php")
    Call<ResponseBody> getUpdateInfo();
}
