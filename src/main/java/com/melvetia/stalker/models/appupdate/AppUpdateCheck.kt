/*
 * Jackson maps an update-check JSON object onto this data class and skips any unknown keys.
 */
package com.melvetia.stalker.models.appupdate

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * The JSON key "enable" fills the enabled property, releaseNotes has no default, and its entries
 * may be null.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class AppUpdateCheck(
    @JsonProperty("releaseNotes") val releaseNotes: List<String?>?,
    @JsonProperty("latestVersion") val latestVersion: String? = "",
    @JsonProperty("latestVersionCode") val latestVersionCode: Int? = 0,
    @JsonProperty("forceUpdate") val forceUpdate: Boolean? = false,
    @JsonProperty("enable") val enabled: Boolean? = true,
    @JsonProperty("time") val time: String? = "",
    @JsonProperty("url") val url: String? = ""
)
