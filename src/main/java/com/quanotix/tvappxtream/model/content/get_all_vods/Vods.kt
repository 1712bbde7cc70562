/*
 * Describes one video-on-demand entry, both as JSON read by Jackson and as a Room row in the
 * "allvods" table. Each property binds to its snake_case JSON key, and every property is nullable
 * with an empty-string, zero or 0.0 default.
 */
package com.quanotix.tvappxtream.model.content.get_all_vods

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Rows are keyed by "num" rather than "stream_id", so two entries with the same num address the
 * same row. JSON keys not listed here are skipped instead of failing the read.
 */
@Entity(tableName = "allvods")
@JsonIgnoreProperties(ignoreUnknown = true)
data class Vods(
    @JsonProperty("stream_icon")
    val streamIcon: String? = "",

    @JsonProperty("category_id")
    val categoryId: String? = "",

    @JsonProperty("stream_id")
    val streamId: Int?  = 0,

    @JsonProperty("added")
    val added: String?  = "",

    @PrimaryKey
    @JsonProperty("num")
    val num: Int?  = 0,

    @JsonProperty("name")
    val name: String?  = "",

    @JsonProperty("stream_type")
    val streamType: String?  = "",

    @JsonProperty("rating")
    val rating: String?  = "",

    @JsonProperty("rating_5based")
    val ratingBased: Double? = 0.0,

    @JsonProperty("direct_source")
    val directSource: String?  = "",

    @JsonProperty("custom_sid")
    val customSid: String? = "",

    @JsonProperty("container_extension")
    val containerExtension: String? = ""
)
