package com.quanotix.tvappxtream.model.categories.getlivechannelcategory

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Undeclared JSON keys are skipped. Missing keys keep their defaults, while explicit nulls stay
 * null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class LiveCategory(

    // The display name of the channel category
    @JsonProperty("category_name")
    val categoryName: String? = "",

    // The ID of the category
    @JsonProperty("category_id")
    val categoryId: String? = "",

    // The ID of the parent category
    @JsonProperty("parent_id")
    val parentId: Int? = 0
)
