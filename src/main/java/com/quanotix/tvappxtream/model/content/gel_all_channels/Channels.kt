/*
 * Maps one channel record, parsed from JSON by Jackson, to a Room row in the "allchannels" table.
 * Every field is nullable and defaults to an empty string or zero; the last six are var, so
 * programme details can be set after the object is built.
 */
package com.quanotix.tvappxtream.model.content.gel_all_channels

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped instead of failing the parse. Rows are keyed by num, not streamId,
 * so a record without num gets key 0 and shares it with any other such record.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@Entity(tableName = "allchannels")
data class Channels(
    @JsonProperty("stream_icon")
    val streamIcon: String? = "",
    @JsonProperty("category_id")
    val categoryId: String? = "",
    @JsonProperty("stream_id")
    val streamId: Int? = 0,
    @JsonProperty("added")
    val added: String? = "",
    @PrimaryKey
    @JsonProperty("num")
    val num: Int? = 0,
    @JsonProperty("name")
    val name: String? = "",
    @JsonProperty("stream_type")
    val streamType: String? = "",
    @JsonProperty("direct_source")
    val directSource: String? = "",
    @JsonProperty("custom_sid")
    val customSid: String? = "",
    @JsonProperty("tv_archive_duration")
    val tvArchiveDuration: Int? = 0,
    @JsonProperty("epg_channel_id")
    val epgChannelId: String? = "",
    @JsonProperty("tv_archive")
    val tvArchive: Int? = 0,
    @JsonProperty("title")
    var title: String? = "",
    @JsonProperty("description")
    var description: String? = "",
    @JsonProperty("start")
    var start: String? = "",
    @JsonProperty("end")
    var end: String? = "",
    @JsonProperty("start_timestamp")
    var startTimestamp: String? = "",
    @JsonProperty("stop_timestamp")
    var stopTimestamp: String? = ""

)
