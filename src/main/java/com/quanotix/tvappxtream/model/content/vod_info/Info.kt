/*
 * Models a media item's descriptive metadata decoded from JSON, grouping text fields such as plot,
 * cast, genre and release date with nested Video and Audio stream records.
 */
package com.quanotix.tvappxtream.model.content.vod_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Video, durationSecs and audio have no defaults, so Kotlin callers must pass them; durationSecs
 * is typed Any? so Jackson keeps whatever JSON type arrives, number or string, as an untyped
 * value.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Info(

	@JsonProperty("youtube_trailer")
    val youtubeTrailer: String? = "",

	@JsonProperty("tmdb_id")
    val tmdbId: String? =  "",

	@JsonProperty("director")
    val director: String? =  "",

	@JsonProperty("movie_image")
    val movieImage: String? = "",

	@JsonProperty("rating")
    val rating: String? =  "",

	@JsonProperty("bitrate")
    val bitrate: Int? =  0,

	@JsonProperty("releasedate")
    val releasedate: String? =  "",

	@JsonProperty("video")
    val video: Video?,

	@JsonProperty("duration_secs")
    val durationSecs: Any?,

	@JsonProperty("duration")
    val duration: String? =  "",

	@JsonProperty("cast")
    val cast: String? = "",

	@JsonProperty("plot")
    val plot: String? = "",

	@JsonProperty("genre")
    val genre: String? =  "",

	@JsonProperty("audio")
    val audio: Audio?
)
