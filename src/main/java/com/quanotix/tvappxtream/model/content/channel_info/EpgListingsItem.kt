/*
 * Holds one programme-guide entry from the epg_listings array, keeping every value, timestamps
 * included, as the string received.
 */
package com.quanotix.tvappxtream.model.content.channel_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only id is non-nullable, defaulting to "0". The other fields default to empty strings, so
 * start_timestamp and stop_timestamp must be parsed before any time comparison.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class EpgListingsItem(
    @JsonProperty("start_timestamp")
    val startTimestamp: String? = "",

    @JsonProperty("stop_timestamp")
    val stopTimestamp: String? = "",

    @JsonProperty("start")
    val start: String? = "",

    @JsonProperty("description")
    val description: String? = "",

    @JsonProperty("epg_id")
    val epgId: String? = "",

    @JsonProperty("end")
    val end: String? = "",

    @JsonProperty("id")
    val id: String = "0",

    @JsonProperty("title")
    val title: String? = "",

    @JsonProperty("lang")
    val lang: String? = "",

    @JsonProperty("channel_id")
    val channelId: String? = ""
)
