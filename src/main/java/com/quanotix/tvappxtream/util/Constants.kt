/*
 * Holds the fixed strings for building request addresses and queries: action names for categories,
 * stream lists, item info and the programme guide, plus query parameter prefixes. Most prefixes
 * end in "=", so a value can be added directly after them.
 */
package com.quanotix.tvappxtream.util

object Constants {
    /**
     * DURATION already carries its value, while START and STREAM end with "=" and need one
     * appended.
     */
    const val DURATION = "duration=60"
    const val START = "start="
    const val STREAM = "stream="
    const val TIMESHIFT_PATH = "timeshift/"
    /**
     * TIMESHIFT ends with "?" so query parameters follow directly, whereas TIMESHIFT_PATH ends
     * with "/" for further path segments.
     */
    const val TIMESHIFT= "streaming/timeshift.php?"
    const val MOVIE_PARAMS = "movie"
    const val SERIES_PARAMS = "series"
    const val LIVE_PARAMS = "live"
    const val USERNAMESTREAM = "username="
    const val PASSWORDSTREAM = "password="

    const val  URL = "aHR0cDovLzEub25saW5lc3RyZWFtLmNsdWI6ODg4MC9wbGF5ZXJfYXBpLnBocD8="
    const val BASE_URL = "aHR0cDovLzEub25saW5lc3RyZWFtLmNsdWI6ODg4MC8"

    const val   USERNAME = "YOUR_USERNAME"
    const val   PASSWORD = "YOUR_PASSWORD"



    const val ARG_STREAM_ID = "streamId"

    const val ARG_CATEGORY_ID = "categoryId"

    const val LIVE_CATEGORY = "get_live_categories"
    const val VOD_CATEGORY = "get_vod_categories"
    const val ALL_LIVE_CHANNEL = "get_live_streams"
    const val ALL_VOD = "get_vod_streams"
    const val ALL_SERIES = "get_series"

    const val SERIES_CATEGORY = "get_series_categories"

    const val VOD_INFO = "get_vod_info"

    const val SERIES_INFO = "get_series_info"

    const val EPG_DATA = "get_short_epg"
    const val EPG_LIST = "get_simple_data_table"
}
