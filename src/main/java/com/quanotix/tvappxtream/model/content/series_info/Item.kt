/*
 * Describes one episode read from JSON: season and episode number, title, identifiers, source and
 * container extension, plus a nested Info block.
 */
package com.quanotix.tvappxtream.model.content.series_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Only info lacks a default, so Kotlin callers must pass it explicitly, even as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Item(
    @JsonProperty("added") val added: String? = "",
    @JsonProperty("season") val season: Int? = 0,
    @JsonProperty("id") val id: String? = "",
    @JsonProperty("episode_num") val episodeNum: Int? = 0,
    @JsonProperty("title") val title: String? = "",
    @JsonProperty("direct_source") val directSource: String? = "",
    @JsonProperty("custom_sid") val customSid: String? = "",
    @JsonProperty("container_extension") val containerExtension: String? = "",
    @JsonProperty("info") val info: Info?
)
