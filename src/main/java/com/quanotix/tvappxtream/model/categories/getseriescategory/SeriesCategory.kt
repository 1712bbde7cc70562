/*
 * Carries one series category that Jackson reads from a JSON object with snake_case keys.
 */
package com.quanotix.tvappxtream.model.categories.getseriescategory

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown keys are ignored, so extra server fields don't fail parsing; every field is nullable.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SeriesCategory(
	@param:JsonProperty("category_name")
	val categoryName: String? = "",

	@param:JsonProperty("category_id")
	val categoryId: String? = "",

	@param:JsonProperty("parent_id")
	val parentId: Int? = 0
)
