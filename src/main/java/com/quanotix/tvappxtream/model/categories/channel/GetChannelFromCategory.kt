package com.quanotix.tvappxtream.model.categories.channel

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys in the JSON that are not declared here are skipped instead of failing the whole parse. A
 * missing key keeps its empty-string or zero default, but a key sent as null still yields null, so
 * callers must handle both.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class GetChannelFromCategory(

    // The channel's icon image.
    @JsonProperty("stream_icon")
    val streamIcon: String? = "",

    // ID of the category to which this channel belongs.
    @JsonProperty("category_id")
    val categoryId: String? = "",

    // Identifier of the stream.
    @JsonProperty("stream_id")
    val streamId: Int? = 0,

    // When this channel was added.
    @JsonProperty("added")
    val added: String? = "",

    // Number of the channel.
    @JsonProperty("num")
    val num: Int? = 0,

    // Name of the channel.
    @JsonProperty("name")
    val name: String? = "",

    // Type of the stream.
    @JsonProperty("stream_type")
    val streamType: String? = "",

    // Direct source of the stream.
    @JsonProperty("direct_source")
    val directSource: String? = "",

    // Custom station ID.
    @JsonProperty("custom_sid")
    val customSid: String? = "",

    // Duration of the TV archive (catch-up).
    @JsonProperty("tv_archive_duration")
    val tvArchiveDuration: Int? = 0,

    // EPG (Electronic Program Guide) channel ID.
    @JsonProperty("epg_channel_id")
    val epgChannelId: String? = "",

    // TV archive (catch-up) flag of the channel.
    @JsonProperty("tv_archive")
    val tvArchive: Int? = 0
)
