package com.quanotix.tvappxtream.util

import com.google.gson.Gson
import com.quanotix.tvappxtream.model.epg.EpgListing

/**
 * Reads the JSON array of EPG listings that Settings takes from a short EPG answer.
 */
class StringReaderJson {
    fun readJsonStream(json: String): List<EpgListing> =
        Gson().fromJson(json, Array<EpgListing>::class.java).toList()
}
