/*
 * Jackson maps one JSON object from a video-on-demand category listing onto this data class,
 * binding each snake_case key to a camelCase property.
 */
package com.quanotix.tvappxtream.model.categories.vod

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored instead of failing the parse. Every property is nullable and has a
 * default of an empty string or zero, so an explicit JSON null still yields null. The
 * rating_5based value is typed Int while rating is kept as a String.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GetVodFromCategory(
    @JsonProperty("stream_icon")
    val streamIcon: String? = "",

    @JsonProperty("category_id")
    val categoryId: String? = "",

    @JsonProperty("stream_id")
    val streamId: Int? = 0,

    @JsonProperty("added")
    val added: String? = "",

    @JsonProperty("num")
    val num: Int? = 0,

    @JsonProperty("name")
    val name: String? = "",

    @JsonProperty("stream_type")
    val streamType: String? = "",

    @JsonProperty("rating")
    val rating: String? = "",

    @JsonProperty("rating_5based")
    val ratingBased: Int? = 0,

    @JsonProperty("direct_source")
    val directSource: String? = "",

    @JsonProperty("custom_sid")
    val customSid: String? = "",

    @JsonProperty("container_extension")
    val containerExtension: String? = ""
)
