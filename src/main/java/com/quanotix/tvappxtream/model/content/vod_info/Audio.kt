/*
 * Holds one audio stream's description as decoded from JSON by Jackson, with each snake_case key
 * mapped onto a camelCase property through its JsonProperty name. Every property is nullable, so
 * callers must handle missing values. Several numeric-looking values, such as bit rate, sample
 * rate, duration, start time and frame count, are kept as strings, so callers have to parse them.
 * Only startPts, durationTs, index, channels and bitsPerSample are typed as Int.
 */
package com.quanotix.tvappxtream.model.content.vod_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Keys not declared below are skipped instead of failing the decode. tags, disposition and
 * sideDataList have no default values, so Kotlin code that builds this class directly must pass
 * all three, even if only as null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Audio(
    @JsonProperty("loro_surmixlev") val loroSurmixlev: String? = "",
    @JsonProperty("r_frame_rate") val rFrameRate: String? = "",
    @JsonProperty("ltrt_surmixlev") val ltrtSurmixlev: String? = "",
    @JsonProperty("start_pts") val startPts: Int? = 0,
    @JsonProperty("channel_layout") val channelLayout: String? = "",
    @JsonProperty("duration_ts") val durationTs: Int? = 0,
    @JsonProperty("ltrt_cmixlev") val ltrtCmixlev: String? = "",
    @JsonProperty("duration") val duration: String? = "",
    @JsonProperty("bit_rate") val bitRate: String? = "",
    @JsonProperty("codec_tag_string") val codecTagString: String? = "",
    @JsonProperty("avg_frame_rate") val avgFrameRate: String? = "",
    @JsonProperty("nb_frames") val nbFrames: String? = "",
    @JsonProperty("codec_long_name") val codecLongName: String? = "",
    @JsonProperty("time_base") val timeBase: String? = "",
    @JsonProperty("index") val index: Int? = 0,
    @JsonProperty("codec_name") val codecName: String? = "",
    @JsonProperty("tags") val tags: Tags?,
    @JsonProperty("loro_cmixlev") val loroCmixlev: String? = "",
    @JsonProperty("start_time") val startTime: String? = "",
    @JsonProperty("disposition") val disposition: Disposition?,
    @JsonProperty("codec_tag") val codecTag: String? = "",
    @JsonProperty("sample_rate") val sampleRate: String? = "",
    @JsonProperty("channels") val channels: Int? = 0,
    @JsonProperty("sample_fmt") val sampleFmt: String? = "",
    @JsonProperty("dmix_mode") val dmixMode: String? = "",
    @JsonProperty("codec_time_base") val codecTimeBase: String? = "",
    @JsonProperty("side_data_list") val sideDataList: List<SideDataListItem>?,
    @JsonProperty("bits_per_sample") val bitsPerSample: Int? = 0,
    @JsonProperty("codec_type") val codecType: String? = ""
)
