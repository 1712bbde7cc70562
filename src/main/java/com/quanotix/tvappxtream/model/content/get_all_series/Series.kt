/*
 * Describes one series record read from JSON by Jackson, with each property bound to its
 * snake_case or camelCase JSON key through @JsonProperty; every property is nullable.
 */
package com.quanotix.tvappxtream.model.content.get_all_series

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys in the payload that match no property are skipped rather than failing the read.
 * backdropPath is typed Any? and is the only property without a default, so whatever JSON value
 * arrives for that key is kept without being converted to one fixed type.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Series(
    @JsonProperty("youtube_trailer")
    val youtubeTrailer: String? = "",
    @JsonProperty("releaseDate")
    val releaseDate: String? = "",
    @JsonProperty("director")
    val director: String? = "",
    @JsonProperty("num")
    val num: Int? = 0,
    @JsonProperty("rating")
    val rating: String? = "",
    @JsonProperty("series_id")
    val seriesId: Int? = 0,
    @JsonProperty("cover")
    val cover: String? = "",
    @JsonProperty("backdrop_path")
    val backdropPath: Any?,
    @JsonProperty("cast")
    val cast: String? = "",
    @JsonProperty("category_id")
    val categoryId: String? = "",
    @JsonProperty("plot")
    val plot: String? = "",
    @JsonProperty("name")
    val name: String? = "",
    @JsonProperty("genre")
    val genre: String? = "",
    @JsonProperty("episode_run_time")
    val episodeRunTime: String? = "",
    @JsonProperty("last_modified")
    val lastModified: String? = "",
    @JsonProperty("rating_5based")
    val ratingBased: Int? = 0
)
