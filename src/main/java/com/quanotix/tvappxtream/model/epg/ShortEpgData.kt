package com.quanotix.tvappxtream.model.epg

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

/**
 * The get_short_epg answer. Settings turns it back to JSON with Gson and reads "epg_listings".
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ShortEpgData(
    @JsonProperty("epg_listings")
    @SerializedName("epg_listings")
    val epgListings: List<EpgListing> = emptyList()
)
