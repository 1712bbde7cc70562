/*
 * Holds one side-data entry's type, read from the JSON key side_data_type; other keys are ignored.
 */
package com.quanotix.tvappxtream.model.content.vod_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown=true)
data class  SideDataListItem(
    @JsonProperty("side_data_type")
    val sideDataType: String?=""
)
