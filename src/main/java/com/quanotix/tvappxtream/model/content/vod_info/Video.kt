/*
 * Holds the metadata of one video stream as read from JSON, with each snake_case key bound to a
 * camelCase property by its JsonProperty annotation. Every property is nullable, so a key sent as
 * JSON null maps to null instead of failing. Several numeric-looking values, such as bit_rate,
 * duration and nb_frames, are typed as String, so callers must parse them themselves. Nested
 * objects go to Tags and Disposition. These two are the only parameters without a Kotlin default,
 * so code that builds a Video directly must always pass them.
 */
package com.quanotix.tvappxtream.model.content.vod_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * With ignoreUnknown set, JSON keys not listed below are skipped during deserialization instead of
 * raising an error.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Video(
    @JsonProperty("pix_fmt") val pixFmt: String? = "",
    @JsonProperty("r_frame_rate") val rFrameRate: String? = "",
    @JsonProperty("start_pts") val startPts: Int? = 0,
    @JsonProperty("duration_ts") val durationTs: Long? = 0,
    @JsonProperty("duration") val duration: String? = "",
    @JsonProperty("divx_packed") val divxPacked: String? = "",
    @JsonProperty("bit_rate") val bitRate: String? = "",
    @JsonProperty("sample_aspect_ratio") val sampleAspectRatio: String? = "",
    @JsonProperty("codec_tag_string") val codecTagString: String? = "",
    @JsonProperty("avg_frame_rate") val avgFrameRate: String? = "",
    @JsonProperty("nb_frames") val nbFrames: String? = "",
    @JsonProperty("codec_long_name") val codecLongName: String? = "",
    @JsonProperty("height") val height: Int? = 0,
    @JsonProperty("chroma_location") val chromaLocation: String? = "",
    @JsonProperty("time_base") val timeBase: String? = "",
    @JsonProperty("coded_height") val codedHeight: Int? = 0,
    @JsonProperty("level") val level: Int? = 0,
    @JsonProperty("profile") val profile: String? = "",
    @JsonProperty("index") val index: Int? = 0,
    @JsonProperty("max_bit_rate") val maxBitRate: String? = "",
    @JsonProperty("quarter_sample") val quarterSample: String? = "",
    @JsonProperty("codec_name") val codecName: String? = "",
    @JsonProperty("tags") val tags: Tags?,
    @JsonProperty("start_time") val startTime: String? = "",
    @JsonProperty("disposition") val disposition: Disposition?,
    @JsonProperty("codec_tag") val codecTag: String? = "",
    @JsonProperty("has_b_frames") val hasBFrames: Int? = 0,
    @JsonProperty("refs") val refs: Int? = 0,
    @JsonProperty("codec_time_base") val codecTimeBase: String? = "",
    @JsonProperty("width") val width: Int? = 0,
    @JsonProperty("display_aspect_ratio") val displayAspectRatio: String? = "",
    @JsonProperty("coded_width") val codedWidth: Int? = 0,
    @JsonProperty("codec_type") val codecType: String? = ""
)
