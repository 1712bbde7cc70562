/*
 * One series entry from a category listing, which Jackson fills from the JSON keys named in each
 * @JsonProperty, all snake_case except releaseDate. Most values are strings, including rating;
 * num, seriesId and ratingBased are integers.
 */
package com.quanotix.tvappxtream.model.categories.series

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are skipped. backdropPath is Any? with no default, so direct construction must pass
 * it, and Jackson keeps whatever JSON shape arrives.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GetSeriesFromCategory(

	@param:JsonProperty("youtube_trailer")
	val youtubeTrailer: String? = "",

	@param:JsonProperty("releaseDate")
	val releaseDate: String? = "",

	@param:JsonProperty("director")
	val director: String? = "",

	@param:JsonProperty("num")
	val num: Int? = 0,

	@param:JsonProperty("rating")
	val rating: String? = "",

	@param:JsonProperty("series_id")
	val seriesId: Int? = 0,

	@param:JsonProperty("cover")
	val cover: String? = "",

	@param:JsonProperty("backdrop_path")
	val backdropPath: Any?,

	@param:JsonProperty("cast")
	val cast: String? = "",

	@param:JsonProperty("category_id")
	val categoryId: String? = "",

	@param:JsonProperty("plot")
	val plot: String? = "",

	@param:JsonProperty("name")
	val name: String? = "",

	@param:JsonProperty("genre")
	val genre: String? = "",

	@param:JsonProperty("episode_run_time")
	val episodeRunTime: String? = "",

	@param:JsonProperty("last_modified")
	val lastModified: String? = "",

	@param:JsonProperty("rating_5based")
	val ratingBased: Int? = 0
)
