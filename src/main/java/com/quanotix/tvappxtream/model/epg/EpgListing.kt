package com.quanotix.tvappxtream.model.epg

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * One listing of get_short_epg; startTime, endTime and epgChannelId are set by Settings before it
 * is stored.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EpgListing(
    @JsonProperty("id")
    val id: String = "0",
    @JsonProperty("epg_id")
    val epgId: String? = "",
    @JsonProperty("title")
    val title: String? = "",
    @JsonProperty("lang")
    val lang: String? = "",
    @JsonProperty("description")
    val description: String? = "",
    @JsonProperty("start_timestamp")
    val startTimestamp: String? = "",
    @JsonProperty("stop_timestamp")
    val stopTimestamp: String? = ""
) {
    var startTime: String? = ""
    var endTime: String? = ""
    var epgChannelId: String? = ""
}
