/*
 * Carries handler name and language strings from a JSON tags object; unlisted keys are ignored
 * during parsing.
 */
package com.quanotix.tvappxtream.model.content.vod_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown=true)
data class  Tags(
    @JsonProperty("handler_name")
    val handlerName: String?="",
    @JsonProperty("language")
    val language: String?=""
)
