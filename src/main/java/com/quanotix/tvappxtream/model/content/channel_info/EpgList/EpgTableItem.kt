/*
 * Each instance is one listing entry that serves both as a Jackson JSON target and as a row of the
 * Room table allepg, so a parsed listing can be stored without conversion. Unknown JSON keys are
 * ignored, times are kept as the strings received, and every field except id is nullable with a
 * default value.
 */
package com.quanotix.tvappxtream.model.content.channel_info.EpgList

import androidx.annotation.NonNull
import androidx.room.Entity
import androidx.room.PrimaryKey

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The id field is the primary key, so every stored row needs a distinct id, and the constructor's
 * default for id is "0".
 */
@Entity(tableName = "allepg")
@JsonIgnoreProperties(ignoreUnknown = true)
data class EpgTableItem(
    @JsonProperty("start_timestamp")
    val startTimestamp: String? = "",
    @JsonProperty("now_playing")
    val nowPlaying: Int? = 0,
    @JsonProperty("stop_timestamp")
    val stopTimestamp: String? = "",
    @JsonProperty("start")
    val start: String? = "",
    @JsonProperty("description")
    val description: String? = "",
    @JsonProperty("epg_id")
    val epgId: String? = "",
    @JsonProperty("end")
    val end: String? = "",
    @PrimaryKey
    @JsonProperty("id")
    @NonNull
    val id: String = "0",
    @JsonProperty("title")
    val title: String? = "",
    @JsonProperty("lang")
    val lang: String? = "",
    @JsonProperty("channel_id")
    val channelId: String? = "",
    @JsonProperty("has_archive")
    val hasArchive: Int? = 0
)
