/*
 * Top-level series response pairing the Episodes structure with series-wide Info, ignoring any
 * other JSON keys.
 */
package com.quanotix.tvappxtream.model.content.series_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
data class SeriesInfo(
    @JsonProperty("episodes") val episodes: Episodes?,
    @JsonProperty("info") val info: Info?
) {
}
