/*
 * Wraps the epg_listings array; both the list and each entry may be null, so check before
 * iterating.
 */
package com.quanotix.tvappxtream.model.content.channel_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class Epg(
        @JsonProperty("epg_listings")
        val epgListings: List<EpgListingsItem?>?
)
