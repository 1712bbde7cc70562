/*
 * Holds a series' descriptive metadata as read from JSON by Jackson. Text fields are nullable
 * strings that default to empty when the class is built in Kotlin.
 */
package com.quanotix.tvappxtream.model.content.series_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped rather than failing the read. backdropPath is typed Any? so it
 * accepts whatever JSON shape arrives, and it has no default. rating stays a string, while
 * rating_5based maps to a Double.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Info(
    @JsonProperty("youtube_trailer") val youtubeTrailer: String? = "",
    @JsonProperty("releaseDate") val releaseDate: String? = "",
    @JsonProperty("director") val director: String? = "",
    @JsonProperty("rating") val rating: String? = "",
    @JsonProperty("cover") val cover: String? = "",
    @JsonProperty("backdrop_path") val backdropPath: Any?,
    @JsonProperty("cast") val cast: String? = "",
    @JsonProperty("category_id") val categoryId: String? = "",
    @JsonProperty("plot") val plot: String? = "",
    @JsonProperty("name") val name: String? = "",
    @JsonProperty("genre") val genre: String? = "",
    @JsonProperty("episode_run_time") val episodeRunTime: String? = "",
    @JsonProperty("last_modified") val lastModified: String? = "",
    @JsonProperty("rating_5based") val ratingBased: Double? = 0.0,
)
