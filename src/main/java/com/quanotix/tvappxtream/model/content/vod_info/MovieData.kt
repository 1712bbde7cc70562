/*
 * Maps the movie part of a VOD info response: each JSON key named in @JsonProperty fills the
 * matching nullable property.
 */
package com.quanotix.tvappxtream.model.content.vod_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unlisted keys are ignored instead of failing the parse; streamId is the only non-string field.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
data class  MovieData(
    @JsonProperty("category_id")
    val categoryId: String?=""
,
    @JsonProperty("stream_id")
    val streamId: Int?=0
,
    @JsonProperty("added")
    val added: String?=""
,
    @JsonProperty("name")
    val name: String?=""
,
    @JsonProperty("direct_source")
    val directSource: String?=""
,
    @JsonProperty("custom_sid")
    val customSid: String?=""
,
    @JsonProperty("container_extension")
    val containerExtension: String?=""
)
