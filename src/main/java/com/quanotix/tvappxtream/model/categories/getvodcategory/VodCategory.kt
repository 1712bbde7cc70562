/*
 * One VOD category, which Jackson reads from JSON and Room stores as a row of the vodcategory
 * table.
 */
package com.quanotix.tvappxtream.model.categories.getvodcategory

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(
    tableName = "vodcategory",
)
/**
 * categoryId is the Room primary key, so each stored row needs a distinct id.
 */
data class VodCategory(
	@param:JsonProperty("category_name")
	val categoryName: String? = "",

	@PrimaryKey
	@param:JsonProperty("category_id")
	val categoryId: String? = "",

	@param:JsonProperty("parent_id")
	val parentId: Int? = 0
)
