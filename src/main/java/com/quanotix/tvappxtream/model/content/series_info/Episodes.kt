/*
 * Reads a JSON object whose keys are the strings "1" through "12", binding each key to its own
 * nullable list of Item.
 */
package com.quanotix.tvappxtream.model.content.series_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Because of ignoreUnknown, any key outside that range, such as "13", is dropped silently rather
 * than raising an error, and its items are lost.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Episodes(
    @JsonProperty("1")
    val list1: List<Item>?,
    @JsonProperty("2")
    val list2: List<Item>?,
    @JsonProperty("3")
    val list3: List<Item>?,
    @JsonProperty("4")
    val list4: List<Item>?,
    @JsonProperty("5")
    val list5: List<Item>?,
    @JsonProperty("6")
    val list6: List<Item>?,
    @JsonProperty("7")
    val list7: List<Item>?,
    @JsonProperty("8")
    val list8: List<Item>?,
    @JsonProperty("9")
    val list9: List<Item>?,
    @JsonProperty("10")
    val list10: List<Item>?,
    @JsonProperty("11")
    val list11: List<Item>?,
    @JsonProperty("12")
    val list12: List<Item>?
)
