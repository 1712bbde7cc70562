/*
 * Holds the server details read from a JSON response, mapping each snake_case key to a nullable
 * Kotlin property; the ports are kept as strings, while timestampNow is an Int.
 */
package com.quanotix.tvappxtream.model.user

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.fasterxml.jackson.annotation.JsonProperty

/**
 * Extra JSON keys are skipped instead of causing a failure.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class ServerInfo(
    @JsonProperty("https_port")
    val httpsPort: String? = "",
    @JsonProperty("timestamp_now")
    val timestampNow: Int? = 0,
    @JsonProperty("port")
    val port: String? = "",
    @JsonProperty("timezone")
    val timezone: String? = "",
    @JsonProperty("time_now")
    val timeNow: String? = "",
    @JsonProperty("rtmp_port")
    val rtmpPort: String? = "",
    @JsonProperty("url")
    val url: String? = "",
    @JsonProperty("server_protocol")
    val serverProtocol: String? = ""
)
