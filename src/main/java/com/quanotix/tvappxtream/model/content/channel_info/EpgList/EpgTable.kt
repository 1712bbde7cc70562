/*
 * Maps a JSON object's epg_listings array to a nullable list of EpgTableItem, and Jackson ignores
 * any other keys.
 */
package com.quanotix.tvappxtream.model.content.channel_info.EpgList

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class EpgTable(
    @JsonProperty("epg_listings") val epgListings: List<EpgTableItem>?
)
