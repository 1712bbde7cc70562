package com.quanotix.tvappxtream.api_update;

import retrofit2.Retrofit;

public class RetrofitClientUpdate {

    /**
     * The update server; UpdateChecker sets it before asking for a client.
     */
    public static String BASE_URL;

    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .build();
    }
}
