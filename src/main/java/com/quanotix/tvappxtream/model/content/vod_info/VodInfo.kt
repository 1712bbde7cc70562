/*
 * Top-level VOD info response that pairs the movie_data object with the info object; either may be
 * null.
 */
package com.quanotix.tvappxtream.model.content.vod_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown=true)
data class  VodInfo(
    @JsonProperty("movie_data")
    val movieData: MovieData?,

    @JsonProperty("info")
    val info: Info?
)
