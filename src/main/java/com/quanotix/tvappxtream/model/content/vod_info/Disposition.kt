/*
 * Holds integer flags for one media stream's disposition, each read from the matching snake_case
 * JSON key, so callers can test roles such as dub, forced or hearing_impaired on an audio or video
 * track.
 */
package com.quanotix.tvappxtream.model.content.vod_info

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Unknown JSON keys are skipped rather than failing deserialization; every flag is nullable, so an
 * explicit JSON null stays null, while Kotlin callers that omit an argument get 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class Disposition(

	@JsonProperty("dub")
    val dub: Int?  = 0,

	@JsonProperty("karaoke")
    val karaoke: Int? = 0,

	@JsonProperty("default")
    val default: Int? = 0,

	@JsonProperty("original")
    val original: Int? = 0,

	@JsonProperty("visual_impaired")
    val visualImpaired: Int? = 0,

	@JsonProperty("forced")
    val forced: Int? = 0,

	@JsonProperty("attached_pic")
    val attachedPic: Int? = 0,

	@JsonProperty("timed_thumbnails")
    val timedThumbnails: Int? =0,

	@JsonProperty("comment")
    val comment: Int? = 0,

	@JsonProperty("hearing_impaired")
    val hearingImpaired: Int? = 0,

	@JsonProperty("lyrics")
    val lyrics: Int? = 0,

	@JsonProperty("clean_effects")
    val cleanEffects: Int? = 0
)
